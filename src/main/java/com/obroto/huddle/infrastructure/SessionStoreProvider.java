package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.CreateFolderHandler;

/**
 * Provides a {@link CreateFolderHandler}.
 */
public final class SessionStoreProvider implements c.b.Factory {
  private final ServiceModule appModule;
  private final e.a.Provider<EventBusWrapper> userSessionProvider;
  private final e.a.Provider<HttpClient> configProvider;
  private final e.a.Provider<ProfileCache> userManagerProvider;

  public SessionStoreProvider(
      ServiceModule appModule,
      e.a.Provider<EventBusWrapper> userSessionProvider,
      e.a.Provider<HttpClient> configProvider,
      e.a.Provider<ProfileCache> userManagerProvider) {
    this.appModule = appModule;
    this.userSessionProvider = userSessionProvider;
    this.configProvider = configProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Object get() {
    ServiceModule module = appModule;
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    HttpClient httpClient = configProvider.get();
    ProfileCache profileCache = userManagerProvider.get();
    // All three dependencies are fetched before this check, so their providers run even when the
    // module is null. throw null then raises a NullPointerException.
    if (module == null) {
      throw null;
    }
    CreateFolderHandler handler = new CreateFolderHandler(eventBusWrapper, httpClient, profileCache);
    MediaSessionCompat.v(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
