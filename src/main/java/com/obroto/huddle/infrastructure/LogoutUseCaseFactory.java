/*
 * Builds a new SearchHandler from an HttpClient and an EventBusWrapper on every get() call, after
 * confirming the RepositoryModule is non-null.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.SearchHandler;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LogoutUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<HttpClient> gatewayProvider;

  private final Provider<EventBusWrapper> executorProvider;

  public LogoutUseCaseFactory(RepositoryModule module, Provider<HttpClient> gatewayProvider,
      Provider<EventBusWrapper> executorProvider) {
    this.module = module;
    this.gatewayProvider = gatewayProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Providers run before the module check, so a null module still costs two provider lookups.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    HttpClient gateway = gatewayProvider.get();
    EventBusWrapper executor = executorProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Unlike WorkspaceMembersFetcher, SearchHandler takes the HttpClient before the
    // EventBusWrapper, so the argument order here differs from LoginUseCaseFactory.
    SearchHandler handler = new SearchHandler(gateway, executor);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
