/*
 * Builds a WorkspaceListFetcher whose first argument is an EntityCache of Choice, followed by an
 * EventBusWrapper and an HttpClient; each get() call returns a new fetcher.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.WorkspaceListFetcher;
import com.obroto.huddle.model.Choice;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EntityCache<Choice>> entityRepositoryProvider;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<HttpClient> gatewayProvider;

  public ProfileUseCaseFactory(RepositoryModule module,
      Provider<EntityCache<Choice>> entityRepositoryProvider, Provider<EventBusWrapper> executorProvider,
      Provider<HttpClient> gatewayProvider) {
    this.module = module;
    this.entityRepositoryProvider = entityRepositoryProvider;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
  }

  /**
   * All three providers are called before the RepositoryModule null check, so their side effects
   * happen even when get() then throws NullPointerException.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EntityCache<Choice> entityRepository = entityRepositoryProvider.get();
    EventBusWrapper executor = executorProvider.get();
    HttpClient gateway = gatewayProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    WorkspaceListFetcher fetcher = new WorkspaceListFetcher(entityRepository, executor, gateway);
    // A successful new never yields null, so this check cannot fail here.
    Objects.requireNonNull(fetcher, "Cannot return null from a non-@Nullable @Provides method");
    return fetcher;
  }
}
