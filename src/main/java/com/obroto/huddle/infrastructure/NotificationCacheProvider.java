/*
 * Creates a repository EntityCache for Notification records. Unlike the other entity-cache
 * factories here, its NotificationTable mapper is built with a DocumentRepository, so this one
 * takes three providers. Each get() fetches the database manager, application and repository,
 * null-checks the StorageModule, and builds a new mapper, store and cache.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.NotificationTable;
import com.obroto.huddle.model.Notification;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationCacheProvider implements Factory {
  private final StorageModule module;

  private final Provider<com.obroto.huddle.cache.EntityCache> databaseProvider;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Supplies the DocumentRepository that is handed only to NotificationTable.
   */
  private final Provider<DocumentRepository> configProvider;

  public NotificationCacheProvider(StorageModule module,
      Provider<com.obroto.huddle.cache.EntityCache> databaseProvider,
      Provider<HuddleApplication> applicationProvider, Provider<DocumentRepository> configProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    com.obroto.huddle.cache.EntityCache databaseManager = databaseProvider.get();
    HuddleApplication application = applicationProvider.get();
    DocumentRepository documentRepository = configProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    Class itemClass = Notification.class;
    EntityStore accessor =
        new EntityStore<>(new NotificationTable(documentRepository), application);
    // Raw types here let a Notification class and a mismatched mapper compile together, so keep
    // NotificationTable and Notification.class paired.
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
