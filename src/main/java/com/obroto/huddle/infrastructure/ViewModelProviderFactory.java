package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.handlers.SyncComponentsHolder;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelProviderFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<ProfileCache> repositoryProvider;

  private final Provider<HttpClient> gatewayProvider;

  private final Provider<EventBusWrapper> executorProvider;

  /**
   * Supplies the TaskCache passed as the holder's fifth argument.
   */
  private final Provider<TaskCache> mapperProvider;

  public ViewModelProviderFactory(RepositoryModule module,
      Provider<HuddleApplication> applicationProvider, Provider<ProfileCache> repositoryProvider,
      Provider<HttpClient> gatewayProvider, Provider<EventBusWrapper> executorProvider,
      Provider<TaskCache> mapperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.gatewayProvider = gatewayProvider;
    this.executorProvider = executorProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Every provider is resolved before the RepositoryModule check, so a null module still triggers
   * five lookups before the NullPointerException.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    ProfileCache repository = repositoryProvider.get();
    HttpClient gateway = gatewayProvider.get();
    EventBusWrapper executor = executorProvider.get();
    TaskCache mapper = mapperProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    SyncComponentsHolder holder =
        new SyncComponentsHolder(application, repository, gateway, executor, mapper);
    // A new expression cannot yield null, so this check only passes the holder through.
    Objects.requireNonNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
