/*
 * Supplies the typed Profile cache by pairing the untyped cache from the cache package with an
 * EntityStore built from an AttachmentMapper and the application. A new EntityCache is built on
 * every get() call. Only the application and untyped-cache providers are needed because this
 * mapper is constructed without arguments.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.AttachmentMapper;
import com.obroto.huddle.model.Profile;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideProfileCacheFactory implements Factory<EntityCache<Profile>> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Fully qualified to tell the untyped cache-package EntityCache apart from the imported generic
   * EntityCache this factory produces.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider;

  public ProvideProfileCacheFactory(
      StorageModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public EntityCache<Profile> get() {
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache dataStore = dataStoreProvider.get();
    EntityCache<Profile> cache =
        new EntityCache<>(
            Profile.class, dataStore, new EntityStore<>(new AttachmentMapper(), application));
    // Throws NullPointerException with this message rather than handing a null cache to its
    // dependents.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
