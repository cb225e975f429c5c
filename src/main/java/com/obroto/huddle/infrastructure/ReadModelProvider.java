/*
 * Dagger factory that builds a new LoadActivityFeedHandler on each get call from an event bus
 * wrapper, an HTTP client and an EntityCache of Activity2 items. The repository module is held
 * only so that a null module makes get throw NullPointerException.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.LoadActivityFeedHandler;
import com.obroto.huddle.model.Activity2;

import java.util.Objects;

/**
 * Provides a {@link LoadActivityFeedHandler}.
 */
public final class ReadModelProvider implements dagger.internal.Factory {
  private final RepositoryModule appModule;
  private final javax.inject.Provider<EventBusWrapper> userSessionProvider;
  private final javax.inject.Provider<HttpClient> configProvider;
  /**
   * Supplies the cache of Activity2 entries that the handler reads and fills.
   */
  private final javax.inject.Provider<EntityCache<Activity2>> itemsProvider;

  public ReadModelProvider(
      RepositoryModule appModule,
      javax.inject.Provider<EventBusWrapper> userSessionProvider,
      javax.inject.Provider<HttpClient> configProvider,
      javax.inject.Provider<EntityCache<Activity2>> itemsProvider) {
    this.appModule = appModule;
    this.userSessionProvider = userSessionProvider;
    this.configProvider = configProvider;
    this.itemsProvider = itemsProvider;
  }

  @Override
  public Object get() {
    RepositoryModule module = appModule;
    // All three providers are queried before the module check, so they run even when the module is
    // null and get then throws.
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    HttpClient httpClient = configProvider.get();
    EntityCache<Activity2> activityCache = itemsProvider.get();
    if (module == null) {
      throw null;
    }
    // Argument order is bus wrapper, HTTP client, then cache, matching the other handler factories
    // that take a bus and a client.
    LoadActivityFeedHandler handler = new LoadActivityFeedHandler(eventBusWrapper, httpClient, activityCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
