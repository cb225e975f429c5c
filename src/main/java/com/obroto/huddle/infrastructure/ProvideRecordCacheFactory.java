/*
 * Supplies the typed Record cache by pairing the untyped cache from the cache package with an
 * EntityStore built from a BookmarkMapper and the application. Each get() call constructs a new
 * EntityCache; DeleteDocumentHandler and LogoutHandler both take an EntityCache<Record>.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.BookmarkMapper;
import com.obroto.huddle.model.Record;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideRecordCacheFactory implements Factory<EntityCache<Record>> {
  private final StorageModule module;

  /**
   * Fully qualified to separate the untyped cache-package EntityCache from the imported generic
   * one.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Takes the untyped cache provider before the application provider, the reverse of the Profile
   * and Timetable factories, so code calling this constructor must follow this order.
   */
  public ProvideRecordCacheFactory(
      StorageModule module,
      Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EntityCache<Record> get() {
    com.obroto.huddle.cache.EntityCache dataStore = dataStoreProvider.get();
    HuddleApplication application = applicationProvider.get();
    EntityCache<Record> cache =
        new EntityCache<>(
            Record.class, dataStore, new EntityStore<>(new BookmarkMapper(), application));
    // Throws NullPointerException with this message rather than returning a null cache.
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
