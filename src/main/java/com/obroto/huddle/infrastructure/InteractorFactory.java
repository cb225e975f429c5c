package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.handlers.TodoTaskListLoader;
import com.obroto.huddle.model.Choice;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractorFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<ProfileCache> repositoryProvider;

  private final Provider<HttpClient> gatewayProvider;

  private final Provider<EventBusWrapper> executorProvider;

  /**
   * Supplies the TaskCache that becomes the loader's fifth constructor argument.
   */
  private final Provider<TaskCache> mapperProvider;

  /**
   * Typed EntityCache of Choice from the repository package, the same element type that
   * EntityRepositoryFactory passes as its entity class.
   */
  private final Provider<EntityCache<Choice>> entityRepositoryProvider;

  public InteractorFactory(RepositoryModule module, Provider<HuddleApplication> applicationProvider,
      Provider<ProfileCache> repositoryProvider, Provider<HttpClient> gatewayProvider,
      Provider<EventBusWrapper> executorProvider, Provider<TaskCache> mapperProvider,
      Provider<EntityCache<Choice>> entityRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.gatewayProvider = gatewayProvider;
    this.executorProvider = executorProvider;
    this.mapperProvider = mapperProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
  }

  @Override
  public Object get() {
    RepositoryModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    ProfileCache repository = repositoryProvider.get();
    HttpClient gateway = gatewayProvider.get();
    EventBusWrapper executor = executorProvider.get();
    TaskCache mapper = mapperProvider.get();
    EntityCache<Choice> entityRepository = entityRepositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    TodoTaskListLoader loader = new TodoTaskListLoader(
        application, repository, gateway, executor, mapper, entityRepository);
    Objects.requireNonNull(loader, "Cannot return null from a non-@Nullable @Provides method");
    return loader;
  }
}
