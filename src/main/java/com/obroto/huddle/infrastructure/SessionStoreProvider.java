/*
 * Dagger factory that builds a new CreateFolderHandler on each get call from an event bus wrapper,
 * an HTTP client and a ProfileCache. The repository module is held only so that a null module
 * makes get throw NullPointerException.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.CreateFolderHandler;

import java.util.Objects;

/**
 * Provides a {@link CreateFolderHandler}.
 */
public final class SessionStoreProvider implements dagger.internal.Factory {
  private final RepositoryModule appModule;
  private final javax.inject.Provider<EventBusWrapper> userSessionProvider;
  private final javax.inject.Provider<HttpClient> configProvider;
  /**
   * Despite its name, this provider yields the ProfileCache that becomes the handler's third
   * argument.
   */
  private final javax.inject.Provider<ProfileCache> userManagerProvider;

  public SessionStoreProvider(
      RepositoryModule appModule,
      javax.inject.Provider<EventBusWrapper> userSessionProvider,
      javax.inject.Provider<HttpClient> configProvider,
      javax.inject.Provider<ProfileCache> userManagerProvider) {
    this.appModule = appModule;
    this.userSessionProvider = userSessionProvider;
    this.configProvider = configProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Object get() {
    RepositoryModule module = appModule;
    // All three providers are queried before the module check, so their work happens even when get
    // then throws.
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    HttpClient httpClient = configProvider.get();
    ProfileCache profileCache = userManagerProvider.get();
    if (module == null) {
      throw null;
    }
    // The order bus wrapper, client, profile cache matches the other handler factories that take a
    // bus and a client first.
    CreateFolderHandler handler = new CreateFolderHandler(eventBusWrapper, httpClient, profileCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
