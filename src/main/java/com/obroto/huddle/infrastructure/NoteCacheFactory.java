/*
 * Creates the repository-level EntityCache for Note by pairing a cache-package EntityCache
 * instance with an EntityStore built from a FolderMapper and the application. It follows
 * MessageCacheFactory, except that the mapper takes no repository argument.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.FolderMapper;
import com.obroto.huddle.model.Note;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class NoteCacheFactory implements Factory<EntityCache<Note>> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Supplies the cache-package EntityCache, the same type MessageCacheFactory receives through its
   * own provider.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> databaseProvider;

  public NoteCacheFactory(
      StorageModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> databaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The application and the cache instance are both obtained before the null-module check.
   */
  @Override
  public EntityCache<Note> get() {
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache viewedFilesState = databaseProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // FolderMapper is constructed with no arguments, so the application is the store's only
    // injected input.
    EntityStore<Note> table = new EntityStore<>(new FolderMapper(), application);
    EntityCache<Note> notes = new EntityCache<>(Note.class, viewedFilesState, table);
    // Fails if the provided instance is null
    Objects.requireNonNull(notes, "Cannot return null from a non-@Nullable @Provides method");
    return notes;
  }
}
