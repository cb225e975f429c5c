/*
 * Creates a repository EntityCache for NotificationItem records, building a new mapper, store and
 * cache per get(). Its EntityStore uses a RecentItemTable mapper and the application, with the
 * injected com.obroto.huddle.cache.EntityCache as database manager. ComboRepositoryProvider
 * consumes the same EntityCache<NotificationItem> type.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.RecentItemTable;
import com.obroto.huddle.model.NotificationItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationItemCacheProvider implements Factory {
  private final StorageModule module;

  private final Provider<com.obroto.huddle.cache.EntityCache> databaseProvider;

  private final Provider<HuddleApplication> applicationProvider;

  public NotificationItemCacheProvider(StorageModule module,
      Provider<com.obroto.huddle.cache.EntityCache> databaseProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    com.obroto.huddle.cache.EntityCache databaseManager = databaseProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    Class itemClass = NotificationItem.class;
    EntityStore accessor =
        new EntityStore<>(new RecentItemTable(), application);
    // Raw types mean nothing checks that RecentItemTable maps NotificationItem, so keep the class
    // and mapper matched.
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
