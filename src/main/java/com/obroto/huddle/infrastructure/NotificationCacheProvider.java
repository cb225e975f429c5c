package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseAccessor;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.data.repository.EntityCache;
import com.obroto.huddle.data.repository.database.DatabaseManager;
import com.obroto.huddle.data.repository.mapper.NotificationMapper;
import com.obroto.huddle.model.Notification;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new EntityCache for Notification on each call; unlike the other cache factories here,
 * its mapper needs a DocumentRepository.
 */
public final class NotificationCacheProvider implements Factory {
  private final AppModule module;

  private final Provider<DatabaseManager> databaseProvider;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<DocumentRepository> configProvider;

  public NotificationCacheProvider(AppModule module,
      Provider<DatabaseManager> databaseProvider,
      Provider<HuddleApplication> applicationProvider, Provider<DocumentRepository> configProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    DatabaseManager databaseManager = databaseProvider.get();
    HuddleApplication application = applicationProvider.get();
    // Fetched before the module check, so this provider runs even when the call then fails with
    // NullPointerException.
    DocumentRepository documentRepository = configProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Raw Class and EntityCache skip generic checks; itemClass and NotificationMapper must stay on
    // the same entity type.
    Class itemClass = Notification.class;
    DatabaseAccessor accessor =
        new DatabaseAccessor<>(new NotificationMapper(documentRepository), application);
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    MediaSessionCompat.v(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
