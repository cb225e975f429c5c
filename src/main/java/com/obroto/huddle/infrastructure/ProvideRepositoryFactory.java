/*
 * Supplies an ImageCache composed of a BitmapCache and a FileContentCache, passed in that order.
 * Both are fetched from their providers on each get() call, which also builds a new ImageCache
 * every time.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.cache.BitmapCache;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<ImageCache> {
  private final StorageModule module;

  /**
   * Yields a BitmapCache, the type ProvideAppDataStoreFactory builds from the application.
   */
  private final Provider<BitmapCache> appDataStoreProvider;

  private final Provider<FileContentCache> networkStoreProvider;

  public ProvideRepositoryFactory(
      StorageModule module,
      Provider<BitmapCache> appDataStoreProvider,
      Provider<FileContentCache> networkStoreProvider) {
    this.module = module;
    this.appDataStoreProvider = appDataStoreProvider;
    this.networkStoreProvider = networkStoreProvider;
  }

  @Override
  public ImageCache get() {
    ImageCache cache = new ImageCache(appDataStoreProvider.get(), networkStoreProvider.get());
    // Throws NullPointerException with this message rather than returning null.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
