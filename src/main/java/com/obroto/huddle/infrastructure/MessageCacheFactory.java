package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityTable;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.data.local.EntityCache;
import com.obroto.huddle.data.local.mapping.MessageMapper;
import com.obroto.huddle.data.local.state.ViewedFilesState;
import com.obroto.huddle.model.Message;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the Message cache: a database table mapped by MessageMapper, wrapped in an EntityCache
 * typed by Message.class.
 */
public final class MessageCacheFactory implements Factory<EntityCache<Message>> {
  private final StorageModule module;

  private final Provider<ViewedFilesState> dispatcherProvider;

  private final Provider<DocumentRepository> storeProvider;

  private final Provider<HuddleApplication> applicationProvider;

  public MessageCacheFactory(
      StorageModule module,
      Provider<ViewedFilesState> dispatcherProvider,
      Provider<DocumentRepository> storeProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EntityCache<Message> get() {
    // Providers are resolved before the module check, so their instances exist even if get()
    // throws.
    ViewedFilesState viewedFilesState = dispatcherProvider.get();
    DocumentRepository store = storeProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The mapper is built around the document repository; a new table and cache are made on every
    // call, so nothing is reused between calls.
    EntityTable<Message> table = new EntityTable<>(new MessageMapper(store), application);
    EntityCache<Message> messages = new EntityCache<>(Message.class, viewedFilesState, table);
    // Fails if the provided instance is null
    MediaSessionCompat.v(messages, "Cannot return null from a non-@Nullable @Provides method");
    return messages;
  }
}
