/*
 * Supplies a new WorkspaceMembersFetcher built from an EventBusWrapper and an HttpClient each time
 * get() is called.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.WorkspaceMembersFetcher;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<HttpClient> gatewayProvider;

  public LoginUseCaseFactory(RepositoryModule module, Provider<EventBusWrapper> executorProvider,
      Provider<HttpClient> gatewayProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
  }

  /**
   * Both providers are resolved before the RepositoryModule null check, so they run even when the
   * call fails with NullPointerException; the result is returned as Object through the raw Factory
   * type.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    HttpClient gateway = gatewayProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    WorkspaceMembersFetcher fetcher = new WorkspaceMembersFetcher(executor, gateway);
    Objects.requireNonNull(fetcher, "Cannot return null from a non-@Nullable @Provides method");
    return fetcher;
  }
}
