/*
 * Builds a new ItemExistenceHandler from an EventBusWrapper and an HttpClient whenever get() is
 * called, after the RepositoryModule null check.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.ItemExistenceHandler;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<HttpClient> gatewayProvider;

  public SyncUseCaseFactory(RepositoryModule module, Provider<EventBusWrapper> executorProvider,
      Provider<HttpClient> gatewayProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
  }

  /**
   * The two providers are resolved first, so they run even when a null module makes this throw;
   * the handler is returned as Object through the raw Factory type.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    HttpClient gateway = gatewayProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    ItemExistenceHandler handler = new ItemExistenceHandler(executor, gateway);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
