/*
 * Builds a CreateBookmarkHandler from an EventBusWrapper, the HttpClient and the ProfileCache,
 * passing them positionally in that order. Each get() call constructs a fresh handler. Whether the
 * three collaborators are shared instances depends on how their providers are bound.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.CreateBookmarkHandler;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideEventServiceFactory implements Factory<CreateBookmarkHandler> {
  private final RepositoryModule module;

  /**
   * Despite the field name, this provider yields the EventBusWrapper, which becomes the handler's
   * first constructor argument.
   */
  private final Provider<EventBusWrapper> userSessionProvider;

  private final Provider<HttpClient> apiClientProvider;

  /**
   * Yields the ProfileCache, which the handler receives as its third and last argument.
   */
  private final Provider<ProfileCache> configStoreProvider;

  public ProvideEventServiceFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> userSessionProvider,
      Provider<HttpClient> apiClientProvider,
      Provider<ProfileCache> configStoreProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
    this.apiClientProvider = apiClientProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public CreateBookmarkHandler get() {
    CreateBookmarkHandler handler =
        new CreateBookmarkHandler(
            userSessionProvider.get(), apiClientProvider.get(), configStoreProvider.get());
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
