/*
 * Supplies a typed cache of Activity2 entities by pairing the untyped cache from the cache package
 * with an EntityStore whose ActivityMapper is built over the DocumentRepository. get() reads all
 * three providers and wraps their values into a new EntityCache on every call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.ActivityMapper;
import com.obroto.huddle.model.Activity2;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideActivityCacheFactory implements Factory<EntityCache<Activity2>> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Fully qualified because the imported simple name EntityCache already means the generic
   * repository type; this is the untyped cache class from the cache package.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider;

  private final Provider<DocumentRepository> databaseHelperProvider;

  public ProvideActivityCacheFactory(
      StorageModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider,
      Provider<DocumentRepository> databaseHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public EntityCache<Activity2> get() {
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache dataStore = dataStoreProvider.get();
    DocumentRepository databaseHelper = databaseHelperProvider.get();
    // Unlike the Profile, Record and Timetable caches, this mapper takes the DocumentRepository,
    // so all three providers are needed.
    EntityCache<Activity2> cache =
        new EntityCache<>(
            Activity2.class,
            dataStore,
            new EntityStore<>(new ActivityMapper(databaseHelper), application));
    // Throws NullPointerException with this message rather than handing a null cache to its
    // dependents.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
