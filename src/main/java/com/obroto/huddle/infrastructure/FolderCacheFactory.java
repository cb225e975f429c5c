/*
 * Builds a FolderCache on top of two entity caches, one for Note and one for Message, both
 * obtained from providers on each get(). The StorageModule is stored only to be null-checked
 * before construction.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class FolderCacheFactory implements Factory<FolderCache> {
  private final StorageModule module;

  private final Provider<EntityCache<Note>> notesProvider;

  private final Provider<EntityCache<Message>> messagesProvider;

  public FolderCacheFactory(
      StorageModule module,
      Provider<EntityCache<Note>> notesProvider,
      Provider<EntityCache<Message>> messagesProvider) {
    this.module = module;
    this.notesProvider = notesProvider;
    this.messagesProvider = messagesProvider;
  }

  /**
   * The Note cache is fetched before the Message cache, and both before the module check, so a
   * null module still triggers both providers.
   */
  @Override
  public FolderCache get() {
    EntityCache<Note> notes = notesProvider.get();
    EntityCache<Message> messages = messagesProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Notes go first and messages second, in the order FolderCache's constructor takes them.
    FolderCache foldersCache = new FolderCache(notes, messages);
    // Fails if the provided instance is null
    Objects.requireNonNull(foldersCache, "Cannot return null from a non-@Nullable @Provides method");
    return foldersCache;
  }
}
