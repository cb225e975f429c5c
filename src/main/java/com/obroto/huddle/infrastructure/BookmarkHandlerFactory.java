package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.data.local.EntityCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.domain.loader.BookmarkHandler;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Record;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new BookmarkHandler on every get(); the module is only null-checked.
 */
public final class BookmarkHandlerFactory implements Factory<BookmarkHandler> {
  private final RepositoryModule module;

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

  @Override
  public BookmarkHandler get() {
    // Dependencies are fetched before the module check, so a null module still triggers all four
    // providers first.
    EventBusWrapper context = contextProvider.get();
    EntityCache<Record> items = itemsProvider.get();
    HttpClient client = clientProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Order matters: event bus, record cache, HTTP client, then item cache.
    BookmarkHandler bookmarkHandler = new BookmarkHandler(context, items, client, list);
    // Fails if the provided instance is null
    MediaSessionCompat.v(bookmarkHandler, "Cannot return null from a non-@Nullable @Provides method");
      return bookmarkHandler;
  }
}
