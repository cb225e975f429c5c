/*
 * Dagger factory that builds an EntityCache for Event objects, pairing an injected remote cache
 * source with a local database-backed EntityStore. Each get call resolves the remote source, the
 * DocumentRepository and the application, then wraps the repository in a CommentMapper that the
 * store uses. Every call yields a new mapper, store and cache. The storage module serves only as a
 * null check that makes get throw NullPointerException.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.CommentMapper;
import com.obroto.huddle.model.Event;

import java.util.Objects;

/**
 * Provides an {@link EntityCache} for {@link Event}s, backed by a database store.
 */
public final class DatabaseRepositoryProvider implements dagger.internal.Factory {
  private final StorageModule serviceModule;
  /**
   * Remote side of the cache. It is a different EntityCache type from the one returned.
   */
  private final javax.inject.Provider<com.obroto.huddle.cache.EntityCache> remoteSourceProvider;
  private final javax.inject.Provider<DocumentRepository> documentRepositoryProvider;
  private final javax.inject.Provider<HuddleApplication> applicationProvider;

  public DatabaseRepositoryProvider(
      StorageModule serviceModule,
      javax.inject.Provider<com.obroto.huddle.cache.EntityCache> remoteSourceProvider,
      javax.inject.Provider<DocumentRepository> documentRepositoryProvider,
      javax.inject.Provider<HuddleApplication> applicationProvider) {
    this.serviceModule = serviceModule;
    this.remoteSourceProvider = remoteSourceProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    StorageModule module = serviceModule;
    // All three dependencies are resolved before the module check, so their providers run even
    // when the module is null.
    com.obroto.huddle.cache.EntityCache remoteSource = remoteSourceProvider.get();
    DocumentRepository documentRepository = documentRepositoryProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw null;
    }
    // A raw Class literal fixes the element type to Event, and the generic store and cache below
    // are then built as raw types.
    Class eventClass = Event.class;
    // The store reads and writes rows through a CommentMapper built on the repository, and it gets
    // the application as its second argument.
    EntityStore store = new EntityStore<>(new CommentMapper(documentRepository), application);
    // The cache gets the element type, then the remote source, then the local store.
    EntityCache cache = new EntityCache<>(eventClass, remoteSource, store);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
