package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.security.KeyManager;

/**
 * Provides a {@link FileContentCache}.
 */
public final class ScreenModelProvider implements c.b.Factory {
  private final AppModule serviceModule;
  private final e.a.Provider<HuddleApplication> applicationProvider;
  private final e.a.Provider<ToastHelper> frontendProvider;
  private final e.a.Provider<KeyManager> keyManagerProvider;

  public ScreenModelProvider(
      AppModule serviceModule,
      e.a.Provider<HuddleApplication> applicationProvider,
      e.a.Provider<ToastHelper> frontendProvider,
      e.a.Provider<KeyManager> keyManagerProvider) {
    this.serviceModule = serviceModule;
    this.applicationProvider = applicationProvider;
    this.frontendProvider = frontendProvider;
    this.keyManagerProvider = keyManagerProvider;
  }

  @Override
  public Object get() {
    AppModule module = serviceModule;
    HuddleApplication application = applicationProvider.get();
    ToastHelper frontend = frontendProvider.get();
    KeyManager keyManager = keyManagerProvider.get();
    // The application, toast helper and key manager are fetched before this check. A null module
    // then raises a NullPointerException.
    if (module == null) {
      throw null;
    }
    FileContentCache cache = new FileContentCache(
        application.getCacheDirectory(),
        application.getCacheSettings(),
        frontend,
        keyManager);
    MediaSessionCompat.v(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
