/*
 * Creates a TaskStatusHandler from an EventBusWrapper, an HttpClient, a TaskCache and an
 * EntityCache of FileItem, one new handler per get() call. The RepositoryModule contributes only a
 * null check; the four dependencies come from providers, each asked once per call in declaration
 * order.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.handlers.TaskStatusHandler;
import com.obroto.huddle.model.FileItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> executorProvider;

  private final Provider<HttpClient> gatewayProvider;

  /**
   * TaskCache handed to the handler as its third argument.
   */
  private final Provider<TaskCache> repositoryProvider;

  private final Provider<EntityCache<FileItem>> entityRepositoryProvider;

  public NotificationUseCaseFactory(RepositoryModule module,
      Provider<EventBusWrapper> executorProvider, Provider<HttpClient> gatewayProvider,
      Provider<TaskCache> repositoryProvider, Provider<EntityCache<FileItem>> entityRepositoryProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.gatewayProvider = gatewayProvider;
    this.repositoryProvider = repositoryProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
  }

  /**
   * Providers resolve before the module check, so a null module still runs each of them; the
   * result leaves as Object through the raw Factory type.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    EventBusWrapper executor = executorProvider.get();
    HttpClient gateway = gatewayProvider.get();
    TaskCache repository = repositoryProvider.get();
    EntityCache<FileItem> entityRepository = entityRepositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    TaskStatusHandler handler =
        new TaskStatusHandler(executor, gateway, repository, entityRepository);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
