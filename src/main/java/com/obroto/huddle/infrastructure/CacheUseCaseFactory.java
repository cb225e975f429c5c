/*
 * Builds a TaskGroupSyncHandler on each get() call from four providers: an EventBusWrapper, a
 * RemoteFetcher, an ItemTreeCache and an EntityCache of NamedItem. The RepositoryModule is
 * consulted only through a null check, and every call yields a fresh handler.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ItemTreeCache;
import com.obroto.huddle.handlers.TaskGroupSyncHandler;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<RemoteFetcher> gatewayProvider;

  private final Provider<ItemTreeCache> repositoryProvider;

  private final Provider<EntityCache<NamedItem>> entityRepositoryProvider;

  public CacheUseCaseFactory(RepositoryModule module, Provider<EventBusWrapper> executorProvider,
      Provider<RemoteFetcher> gatewayProvider, Provider<ItemTreeCache> repositoryProvider,
      Provider<EntityCache<NamedItem>> entityRepositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
    this.repositoryProvider = repositoryProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
  }

  /**
   * Resolves all four providers before the module null check, so a null module still triggers each
   * provider's get() before the NullPointerException is thrown.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    RemoteFetcher gateway = gatewayProvider.get();
    ItemTreeCache repository = repositoryProvider.get();
    EntityCache<NamedItem> entityRepository = entityRepositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    TaskGroupSyncHandler handler =
        new TaskGroupSyncHandler(executor, gateway, repository, entityRepository);
    // A new expression never yields null, so this check passes whenever the constructor returns;
    // the message is Dagger's wording for a non-@Nullable provision.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
