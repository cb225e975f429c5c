/*
 * Supplies the typed Timetable cache by pairing the untyped cache from the cache package with an
 * EntityStore built from an ApprovalMapper and the application. A new EntityCache is built on each
 * get() call. Only two providers are needed because this mapper is constructed without arguments,
 * unlike the ActivityMapper.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.ApprovalMapper;
import com.obroto.huddle.model.Timetable;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideTimetableCacheFactory implements Factory<EntityCache<Timetable>> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Fully qualified to separate the untyped cache-package EntityCache from the imported generic
   * EntityCache this factory returns.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider;

  public ProvideTimetableCacheFactory(
      StorageModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public EntityCache<Timetable> get() {
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache dataStore = dataStoreProvider.get();
    EntityCache<Timetable> cache =
        new EntityCache<>(
            Timetable.class, dataStore, new EntityStore<>(new ApprovalMapper(), application));
    // Throws NullPointerException with this message rather than handing a null cache to its
    // dependents.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
