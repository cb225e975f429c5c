/*
 * Produces a PinningRefresher from an EventBusWrapper, an HttpClient and a CertificateCache; each
 * get() constructs a new refresher after the RepositoryModule null check.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.handlers.PinningRefresher;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<HttpClient> gatewayProvider;

  /**
   * CertificateCache, the same type ContactUseCaseFactory hands to SyncHandler, here given to the
   * refresher as its third argument.
   */
  private final Provider<CertificateCache> repositoryProvider;

  public SearchUseCaseFactory(RepositoryModule module, Provider<EventBusWrapper> executorProvider,
      Provider<HttpClient> gatewayProvider, Provider<CertificateCache> repositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Providers are queried first and the module second, so provider side effects happen even when
   * get() ends in NullPointerException.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    HttpClient gateway = gatewayProvider.get();
    CertificateCache repository = repositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    PinningRefresher refresher = new PinningRefresher(executor, gateway, repository);
    Objects.requireNonNull(refresher, "Cannot return null from a non-@Nullable @Provides method");
    return refresher;
  }
}
