/*
 * Builds the repository-level EntityCache for Message in two layers. First comes an EntityStore
 * that uses a DocumentMapper built over the DocumentRepository, together with the application.
 * Then an EntityCache pairs that store with a com.obroto.huddle.cache.EntityCache instance and the
 * Message class token. Two different classes are named EntityCache, so the cache-package one is
 * written with its fully qualified name.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.DocumentMapper;
import com.obroto.huddle.model.Message;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class MessageCacheFactory implements Factory<EntityCache<Message>> {
  private final StorageModule module;

  /**
   * Supplies the cache-package EntityCache that get() holds as viewedFilesState and passes to the
   * entity cache.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dispatcherProvider;

  private final Provider<DocumentRepository> storeProvider;

  private final Provider<HuddleApplication> applicationProvider;

  public MessageCacheFactory(
      StorageModule module,
      Provider<com.obroto.huddle.cache.EntityCache> dispatcherProvider,
      Provider<DocumentRepository> storeProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EntityCache<Message> get() {
    com.obroto.huddle.cache.EntityCache viewedFilesState = dispatcherProvider.get();
    DocumentRepository store = storeProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // A new DocumentMapper and EntityStore are made on every call, so each returned cache has its
    // own store even when the repository and application are shared.
    EntityStore<Message> table = new EntityStore<>(new DocumentMapper(store), application);
    // The class token is passed because the generic argument alone is erased at runtime.
    EntityCache<Message> messages = new EntityCache<>(Message.class, viewedFilesState, table);
    // Fails if the provided instance is null
    Objects.requireNonNull(messages, "Cannot return null from a non-@Nullable @Provides method");
    return messages;
  }
}
