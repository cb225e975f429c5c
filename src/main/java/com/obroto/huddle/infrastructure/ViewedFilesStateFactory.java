/*
 * Supplies instances of the cache-package EntityCache, which takes no constructor arguments, so
 * the StorageModule null check is the only step before creating a new one on each get().
 * MessageCacheFactory and NoteCacheFactory take providers of this type.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.cache.EntityCache;
import dagger.internal.Factory;
import java.util.Objects;

/**
 * Uses the raw EntityCache type from the cache package, not the generic repository EntityCache.
 */
public final class ViewedFilesStateFactory implements Factory<EntityCache> {
  private final StorageModule module;

  public ViewedFilesStateFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public EntityCache get() {
    if (module == null) {
      throw new NullPointerException();
    }
    EntityCache viewedFilesState = new EntityCache();
    // Fails if the provided instance is null
    Objects.requireNonNull(viewedFilesState, "Cannot return null from a non-@Nullable @Provides method");
    return viewedFilesState;
  }
}
