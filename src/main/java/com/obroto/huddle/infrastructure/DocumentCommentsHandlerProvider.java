/*
 * Builds a DocumentCommentsHandler from an event bus wrapper, the HTTP client, and the event and
 * named-item caches, creating a new handler per get(). The four providers are read in constructor
 * order, the RepositoryModule is null-checked after that, and the values go to the constructor
 * unchanged. GroupedRepositoryProvider builds LoadCommentsHandler from the same four dependency
 * types in a different argument order.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.DocumentCommentsHandler;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DocumentCommentsHandlerProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> stateProvider;

  private final Provider<HttpClient> sourceProvider;

  /**
   * Despite its name, supplies the EntityCache<Event>, the third handler argument.
   */
  private final Provider<EntityCache<Event>> storeProvider;

  private final Provider<EntityCache<NamedItem>> namedItemCacheProvider;

  public DocumentCommentsHandlerProvider(RepositoryModule module, Provider<EventBusWrapper> stateProvider,
      Provider<HttpClient> sourceProvider, Provider<EntityCache<Event>> storeProvider,
      Provider<EntityCache<NamedItem>> namedItemCacheProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.sourceProvider = sourceProvider;
    this.storeProvider = storeProvider;
    this.namedItemCacheProvider = namedItemCacheProvider;
  }

  @Override
  public Object get() {
    EventBusWrapper stateHolder = stateProvider.get();
    HttpClient httpClient = sourceProvider.get();
    EntityCache<Event> eventCache = storeProvider.get();
    EntityCache<NamedItem> namedItemCache = namedItemCacheProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Order here is bus wrapper, client, event cache, named-item cache; LoadCommentsHandler takes
    // the client before the bus wrapper, so copy wiring between the two files carefully.
    DocumentCommentsHandler handler =
        new DocumentCommentsHandler(stateHolder, httpClient, eventCache, namedItemCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
