/*
 * Assembles a NotificationHandler from five dependencies: an EventBusWrapper, a ProfileCache, an
 * HttpClient, a NotificationStateStore and an EntityCache of NamedItem. get() asks each provider
 * once, checks that the RepositoryModule is non-null and then constructs a new handler, so
 * repeated calls never return the same handler.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.NotificationHandler;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<ProfileCache> repositoryProvider;

  private final Provider<HttpClient> gatewayProvider;

  /**
   * Supplies the NotificationStateStore passed as the handler's fourth argument.
   */
  private final Provider<NotificationStateStore> sessionProvider;

  /**
   * Same EntityCache of NamedItem element type that CacheUseCaseFactory passes to
   * TaskGroupSyncHandler.
   */
  private final Provider<EntityCache<NamedItem>> entityRepositoryProvider;

  public SessionUseCaseFactory(RepositoryModule module, Provider<EventBusWrapper> executorProvider,
      Provider<ProfileCache> repositoryProvider, Provider<HttpClient> gatewayProvider,
      Provider<NotificationStateStore> sessionProvider,
      Provider<EntityCache<NamedItem>> entityRepositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
    this.gatewayProvider = gatewayProvider;
    this.sessionProvider = sessionProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
  }

  /**
   * All five provider lookups happen before the module check, so a null module still triggers them
   * before the NullPointerException.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    ProfileCache repository = repositoryProvider.get();
    HttpClient gateway = gatewayProvider.get();
    NotificationStateStore session = sessionProvider.get();
    EntityCache<NamedItem> entityRepository = entityRepositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    NotificationHandler handler =
        new NotificationHandler(executor, repository, gateway, session, entityRepository);
    // Always passes after a successful constructor call; the message is Dagger's text for
    // non-@Nullable provisions.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
