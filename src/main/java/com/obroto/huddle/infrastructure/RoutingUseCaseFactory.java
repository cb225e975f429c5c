/*
 * Creates a ShareHandler from an HttpClient, a ToastHelper and a SecurePreferences instance,
 * building a new handler on every get() call once the RepositoryModule has passed its null check.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.ShareHandler;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoutingUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<HttpClient> gatewayProvider;

  private final Provider<ToastHelper> frontendProvider;

  /**
   * Supplies the SecurePreferences passed as ShareHandler's third argument.
   */
  private final Provider<SecurePreferences> syncProvider;

  public RoutingUseCaseFactory(RepositoryModule module, Provider<HttpClient> gatewayProvider,
      Provider<ToastHelper> frontendProvider, Provider<SecurePreferences> syncProvider) {
    this.module = module;
    this.gatewayProvider = gatewayProvider;
    this.frontendProvider = frontendProvider;
    this.syncProvider = syncProvider;
  }

  /**
   * Three provider lookups precede the module check, so a null module still triggers them; callers
   * receive Object and must cast to ShareHandler.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    HttpClient gateway = gatewayProvider.get();
    ToastHelper frontend = frontendProvider.get();
    SecurePreferences sync = syncProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    ShareHandler handler = new ShareHandler(gateway, frontend, sync);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
