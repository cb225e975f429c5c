/*
 * Dagger factory that builds a new TaskListHandler on each get call from the application, an HTTP
 * client and an event bus wrapper. A null repository module makes get throw NullPointerException,
 * but only after all three providers have been queried.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.TaskListHandler;

import java.util.Objects;

/**
 * Provides a {@link TaskListHandler}.
 */
public final class RouterProvider implements dagger.internal.Factory {
  private final RepositoryModule appModule;
  /**
   * Unlike the other handler factories, this one also injects the application itself.
   */
  private final javax.inject.Provider<HuddleApplication> applicationProvider;
  private final javax.inject.Provider<HttpClient> configProvider;
  private final javax.inject.Provider<EventBusWrapper> userSessionProvider;

  public RouterProvider(
      RepositoryModule appModule,
      javax.inject.Provider<HuddleApplication> applicationProvider,
      javax.inject.Provider<HttpClient> configProvider,
      javax.inject.Provider<EventBusWrapper> userSessionProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Object get() {
    RepositoryModule module = appModule;
    // Dependencies are resolved before the module null check, so their providers run even when get
    // throws.
    HuddleApplication application = applicationProvider.get();
    HttpClient httpClient = configProvider.get();
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    if (module == null) {
      throw null;
    }
    // Here the application comes first and the bus wrapper last, the reverse of the bus-first
    // order the other handler factories use.
    TaskListHandler handler = new TaskListHandler(application, httpClient, eventBusWrapper);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
