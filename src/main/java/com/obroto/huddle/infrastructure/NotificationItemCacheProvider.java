package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseAccessor;
import com.obroto.huddle.data.repository.EntityCache;
import com.obroto.huddle.data.repository.database.DatabaseManager;
import com.obroto.huddle.data.repository.mapper.NotificationItemMapper;
import com.obroto.huddle.model.NotificationItem;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new EntityCache for NotificationItem on each get() call, backed by DatabaseManager and
 * a mapper-driven DatabaseAccessor.
 */
public final class NotificationItemCacheProvider implements Factory {
  private final AppModule module;

  private final Provider<DatabaseManager> databaseProvider;

  private final Provider<HuddleApplication> applicationProvider;

  public NotificationItemCacheProvider(AppModule module,
      Provider<DatabaseManager> databaseProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Fetched before the module check, so a null module still resolves both providers.
    DatabaseManager databaseManager = databaseProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // This class and NotificationItemMapper must describe the same entity; raw types hide a
    // mismatch from the compiler.
    Class itemClass = NotificationItem.class;
    DatabaseAccessor accessor =
        new DatabaseAccessor<>(new NotificationItemMapper(), application);
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    MediaSessionCompat.v(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
