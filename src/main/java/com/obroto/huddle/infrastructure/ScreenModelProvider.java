/*
 * Dagger factory that builds a new FileContentCache on each get call. It reads the storage
 * directory and quota from the application and adds a toast helper and a key manager. A null
 * storage module makes get throw NullPointerException after all providers have been queried.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.security.KeyManager;

import java.util.Objects;

/**
 * Provides a {@link FileContentCache}.
 */
public final class ScreenModelProvider implements dagger.internal.Factory {
  private final StorageModule serviceModule;
  private final javax.inject.Provider<HuddleApplication> applicationProvider;
  /**
   * Supplies the ToastHelper that the file cache receives as its third argument.
   */
  private final javax.inject.Provider<ToastHelper> frontendProvider;
  private final javax.inject.Provider<KeyManager> keyManagerProvider;

  public ScreenModelProvider(
      StorageModule serviceModule,
      javax.inject.Provider<HuddleApplication> applicationProvider,
      javax.inject.Provider<ToastHelper> frontendProvider,
      javax.inject.Provider<KeyManager> keyManagerProvider) {
    this.serviceModule = serviceModule;
    this.applicationProvider = applicationProvider;
    this.frontendProvider = frontendProvider;
    this.keyManagerProvider = keyManagerProvider;
  }

  @Override
  public Object get() {
    StorageModule module = serviceModule;
    // The application, toast helper and key manager are all resolved before the module check.
    HuddleApplication application = applicationProvider.get();
    ToastHelper frontend = frontendProvider.get();
    KeyManager keyManager = keyManagerProvider.get();
    if (module == null) {
      throw null;
    }
    // The directory and quota are read from the application at each get call, so each new cache
    // takes the values current at that moment rather than values captured when the factory was
    // built.
    FileContentCache cache = new FileContentCache(
        application.getStorageDirectory(),
        application.getStorageQuota(),
        frontend,
        keyManager);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
