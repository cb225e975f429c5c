/*
 * Produces a TaskFetchHandler from an event bus wrapper, the HTTP client, a TaskCache and the
 * choice cache, one new handler per get(). TaskCache is the type AggregateProvider assembles from
 * a document repository and the profile, file-item and event caches. The RepositoryModule is only
 * null-checked, after every provider was read.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.handlers.TaskFetchHandler;
import com.obroto.huddle.model.Choice;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskFetchHandlerProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> stateProvider;

  private final Provider<HttpClient> sourceProvider;

  /**
   * Despite its name, supplies the TaskCache, the third handler argument.
   */
  private final Provider<TaskCache> helperProvider;

  /**
   * Supplies the EntityCache<Choice>, the fourth handler argument.
   */
  private final Provider<EntityCache<Choice>> storeProvider;

  public TaskFetchHandlerProvider(RepositoryModule module, Provider<EventBusWrapper> stateProvider,
      Provider<HttpClient> sourceProvider, Provider<TaskCache> helperProvider,
      Provider<EntityCache<Choice>> storeProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    EventBusWrapper stateHolder = stateProvider.get();
    HttpClient httpClient = sourceProvider.get();
    TaskCache taskCache = helperProvider.get();
    EntityCache<Choice> choiceCache = storeProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    TaskFetchHandler handler =
        new TaskFetchHandler(stateHolder, httpClient, taskCache, choiceCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
