/*
 * Constructs a LoadCommentsHandler from the HTTP client, an event bus wrapper, and the event and
 * named-item caches, one new handler per get(). The providers are read in that order and the
 * RepositoryModule is null-checked only afterward. The handler receives the values in fetch order.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.LoadCommentsHandler;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GroupedRepositoryProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<HttpClient> sourceProvider;

  private final Provider<EventBusWrapper> stateProvider;

  /**
   * Despite its name, supplies the EntityCache<Event>, not a list.
   */
  private final Provider<EntityCache<Event>> listProvider;

  private final Provider<EntityCache<NamedItem>> namedItemCacheProvider;

  public GroupedRepositoryProvider(RepositoryModule module, Provider<HttpClient> sourceProvider,
      Provider<EventBusWrapper> stateProvider, Provider<EntityCache<Event>> listProvider,
      Provider<EntityCache<NamedItem>> namedItemCacheProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.listProvider = listProvider;
    this.namedItemCacheProvider = namedItemCacheProvider;
  }

  @Override
  public Object get() {
    HttpClient httpClient = sourceProvider.get();
    EventBusWrapper stateHolder = stateProvider.get();
    EntityCache<Event> eventCache = listProvider.get();
    EntityCache<NamedItem> namedItemCache = namedItemCacheProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The HttpClient comes first here, whereas DocumentCommentsHandler takes the bus wrapper
    // first.
    LoadCommentsHandler handler =
        new LoadCommentsHandler(httpClient, stateHolder, eventCache, namedItemCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
