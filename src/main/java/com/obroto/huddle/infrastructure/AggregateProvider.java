/*
 * Builds a TaskCache from a document repository and three entity caches (profiles, file items,
 * events), making a new one each time get() is called. The four dependencies come from injected
 * javax.inject Providers and are read in constructor-argument order. They are then passed
 * unchanged to the TaskCache constructor. The StorageModule reference is only checked for null;
 * none of its methods are called.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.model.Profile;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AggregateProvider implements Factory {
  private final StorageModule module;

  private final Provider<DocumentRepository> configProvider;

  /**
   * Despite its name, supplies the EntityCache<Profile> that becomes TaskCache's second argument.
   */
  private final Provider<EntityCache<Profile>> storeProvider;

  private final Provider<EntityCache<FileItem>> fileItemCacheProvider;

  private final Provider<EntityCache<Event>> eventCacheProvider;

  public AggregateProvider(StorageModule module, Provider<DocumentRepository> configProvider,
      Provider<EntityCache<Profile>> storeProvider,
      Provider<EntityCache<FileItem>> fileItemCacheProvider,
      Provider<EntityCache<Event>> eventCacheProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.fileItemCacheProvider = fileItemCacheProvider;
    this.eventCacheProvider = eventCacheProvider;
  }

  @Override
  public Object get() {
    DocumentRepository documentRepository = configProvider.get();
    EntityCache<Profile> profileCache = storeProvider.get();
    EntityCache<FileItem> fileItemCache = fileItemCacheProvider.get();
    EntityCache<Event> eventCache = eventCacheProvider.get();
    // All four providers have already been asked by this point, so a null module throws only after
    // every dependency has been obtained.
    if (module == null) {
      throw new NullPointerException();
    }
    TaskCache taskCache =
        new TaskCache(documentRepository, profileCache, fileItemCache, eventCache);
    Objects.requireNonNull(taskCache, "Cannot return null from a non-@Nullable @Provides method");
    // Factory is implemented as a raw type, so get() returns Object and callers cast it to
    // TaskCache.
    return taskCache;
  }
}
