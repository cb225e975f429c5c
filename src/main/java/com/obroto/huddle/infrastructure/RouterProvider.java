package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.TaskListHandler;

/**
 * Provides a {@link TaskListHandler}.
 */
public final class RouterProvider implements c.b.Factory {
  private final ServiceModule appModule;
  private final e.a.Provider<HuddleApplication> applicationProvider;
  private final e.a.Provider<HttpClient> configProvider;
  private final e.a.Provider<EventBusWrapper> userSessionProvider;

  public RouterProvider(
      ServiceModule appModule,
      e.a.Provider<HuddleApplication> applicationProvider,
      e.a.Provider<HttpClient> configProvider,
      e.a.Provider<EventBusWrapper> userSessionProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Object get() {
    ServiceModule module = appModule;
    HuddleApplication application = applicationProvider.get();
    HttpClient httpClient = configProvider.get();
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    // The providers have already run by this point. A null module raises a NullPointerException.
    if (module == null) {
      throw null;
    }
    TaskListHandler handler = new TaskListHandler(application, httpClient, eventBusWrapper);
    MediaSessionCompat.v(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
