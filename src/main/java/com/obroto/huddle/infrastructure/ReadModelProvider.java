package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.data.repository.EntityCache;
import com.obroto.huddle.handlers.LoadActivityFeedHandler;
import com.obroto.huddle.model.Activity2;

/**
 * Provides a {@link LoadActivityFeedHandler}.
 */
public final class ReadModelProvider implements c.b.Factory {
  private final ServiceModule appModule;
  private final e.a.Provider<EventBusWrapper> userSessionProvider;
  private final e.a.Provider<HttpClient> configProvider;
  private final e.a.Provider<EntityCache<Activity2>> itemsProvider;

  public ReadModelProvider(
      ServiceModule appModule,
      e.a.Provider<EventBusWrapper> userSessionProvider,
      e.a.Provider<HttpClient> configProvider,
      e.a.Provider<EntityCache<Activity2>> itemsProvider) {
    this.appModule = appModule;
    this.userSessionProvider = userSessionProvider;
    this.configProvider = configProvider;
    this.itemsProvider = itemsProvider;
  }

  @Override
  public Object get() {
    ServiceModule module = appModule;
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    HttpClient httpClient = configProvider.get();
    EntityCache<Activity2> activityCache = itemsProvider.get();
    // Dependencies are resolved first, so their providers run even when the module is null. throw
    // null then raises a NullPointerException.
    if (module == null) {
      throw null;
    }
    LoadActivityFeedHandler handler = new LoadActivityFeedHandler(eventBusWrapper, httpClient, activityCache);
    MediaSessionCompat.v(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
