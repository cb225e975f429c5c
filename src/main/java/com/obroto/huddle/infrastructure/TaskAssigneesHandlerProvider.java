/*
 * Builds a TaskAssigneesHandler from an event bus wrapper, the HTTP client, the document
 * repository and the named-item cache, creating a new handler on each get(). Providers are read in
 * constructor order and the RepositoryModule is null-checked afterward. The values go to the
 * constructor unchanged.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.TaskAssigneesHandler;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskAssigneesHandlerProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> stateProvider;

  private final Provider<HttpClient> sourceProvider;

  /**
   * Supplies the DocumentRepository, the same type AggregateProvider and NotificationCacheProvider
   * take.
   */
  private final Provider<DocumentRepository> configProvider;

  private final Provider<EntityCache<NamedItem>> storeProvider;

  public TaskAssigneesHandlerProvider(RepositoryModule module, Provider<EventBusWrapper> stateProvider,
      Provider<HttpClient> sourceProvider, Provider<DocumentRepository> configProvider,
      Provider<EntityCache<NamedItem>> storeProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    EventBusWrapper stateHolder = stateProvider.get();
    HttpClient httpClient = sourceProvider.get();
    DocumentRepository documentRepository = configProvider.get();
    EntityCache<NamedItem> namedItemCache = storeProvider.get();
    // Reached only after all four providers ran, so they are queried even when the module is null.
    if (module == null) {
      throw new NullPointerException();
    }
    TaskAssigneesHandler handler = new TaskAssigneesHandler(stateHolder, httpClient,
        documentRepository, namedItemCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
