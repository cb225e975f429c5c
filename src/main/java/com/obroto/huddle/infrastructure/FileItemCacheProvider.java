package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseAccessor;
import com.obroto.huddle.data.repository.EntityCache;
import com.obroto.huddle.data.repository.database.DatabaseManager;
import com.obroto.huddle.data.repository.mapper.FileItemMapper;
import com.obroto.huddle.model.FileItem;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new EntityCache for FileItem on each get() call; its constructor takes the application
 * provider before the database one, unlike the sibling cache factories.
 */
public final class FileItemCacheProvider implements Factory {
  private final AppModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<DatabaseManager> databaseProvider;

  public FileItemCacheProvider(AppModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<DatabaseManager> databaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    HuddleApplication application = applicationProvider.get();
    DatabaseManager databaseManager = databaseProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // FileItem.class and FileItemMapper must name the same entity; raw types let a mismatch
    // compile.
    Class itemClass = FileItem.class;
    DatabaseAccessor accessor = new DatabaseAccessor<>(new FileItemMapper(), application);
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    MediaSessionCompat.v(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
