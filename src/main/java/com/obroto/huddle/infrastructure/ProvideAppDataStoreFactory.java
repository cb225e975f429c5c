/*
 * Supplies a BitmapCache built from the application instance, with a new cache constructed on
 * every get() call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.cache.BitmapCache;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideAppDataStoreFactory implements Factory<BitmapCache> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  public ProvideAppDataStoreFactory(
      StorageModule module, Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BitmapCache get() {
    BitmapCache cache = new BitmapCache(applicationProvider.get());
    // Throws NullPointerException with this message instead of returning null to whatever depends
    // on the cache, such as the ImageCache in ProvideRepositoryFactory.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
