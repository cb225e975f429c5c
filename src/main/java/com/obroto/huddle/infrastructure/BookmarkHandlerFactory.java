/*
 * Supplies BookmarksHandler instances by pulling an event bus wrapper, a Record cache, an HTTP
 * client and a NamedItem cache from their providers and passing them to the handler's constructor.
 * The RepositoryModule is held but never called; get() uses it only to refuse to build when it is
 * null.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.BookmarksHandler;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Record;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

/**
 * Creates a new BookmarksHandler on every get(); the module is only null-checked.
 */
public final class BookmarkHandlerFactory implements Factory<BookmarksHandler> {
  private final RepositoryModule module;

  /**
   * Each provider is asked again on every get(), so whether handlers share these instances depends
   * on how each provider is scoped.
   */
  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<EntityCache<Record>> itemsProvider;

  private final Provider<HttpClient> clientProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  public BookmarkHandlerFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> contextProvider,
      Provider<EntityCache<Record>> itemsProvider,
      Provider<HttpClient> clientProvider,
      Provider<EntityCache<NamedItem>> listProvider) {

      this.module = module;
      this.contextProvider = contextProvider;
      this.itemsProvider = itemsProvider;
      this.clientProvider = clientProvider;
      this.listProvider = listProvider;
  }

  /**
   * All four providers are resolved before the module check, so a null module still runs them all
   * and then throws a NullPointerException with no message.
   */
  @Override
  public BookmarksHandler get() {
    EventBusWrapper context = contextProvider.get();
    EntityCache<Record> items = itemsProvider.get();
    HttpClient client = clientProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Arguments go in the constructor's order: context, items, client, list. This matches the
    // field order.
    BookmarksHandler bookmarkHandler = new BookmarksHandler(context, items, client, list);
    // Fails if the provided instance is null
    Objects.requireNonNull(bookmarkHandler, "Cannot return null from a non-@Nullable @Provides method");
      return bookmarkHandler;
  }
}
