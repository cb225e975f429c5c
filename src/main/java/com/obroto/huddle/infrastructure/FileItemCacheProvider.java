/*
 * Creates a repository-level EntityCache for FileItem records, a new one on each get(). Its
 * EntityStore pairs a TaskMetadataTable mapper with the application. Its database manager is the
 * lower-level com.obroto.huddle.cache.EntityCache from the injected provider.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.TaskMetadataTable;
import com.obroto.huddle.model.FileItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileItemCacheProvider implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * This is com.obroto.huddle.cache.EntityCache, a different type from the imported repository
   * EntityCache with the same simple name, hence the full qualification.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> databaseProvider;

  public FileItemCacheProvider(StorageModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> databaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache databaseManager = databaseProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // FileItem.class and TaskMetadataTable must name the same entity; raw types let a mismatch
    // compile.
    Class itemClass = FileItem.class;
    // A fresh TaskMetadataTable is made for each store and is not held anywhere else in this
    // class.
    EntityStore accessor = new EntityStore<>(new TaskMetadataTable(), application);
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
