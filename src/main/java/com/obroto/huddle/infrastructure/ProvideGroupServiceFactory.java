/*
 * Builds a DeleteDocumentHandler from an EventBusWrapper, the HttpClient and the Record cache, in
 * that order, creating a new handler on each get() call. The Record cache arrives as an
 * EntityCache<Record>, the type ProvideRecordCacheFactory produces.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.DeleteDocumentHandler;
import com.obroto.huddle.model.Record;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideGroupServiceFactory implements Factory<DeleteDocumentHandler> {
  private final RepositoryModule module;

  /**
   * Yields the EventBusWrapper that becomes the handler's first constructor argument.
   */
  private final Provider<EventBusWrapper> userSessionProvider;

  private final Provider<HttpClient> apiClientProvider;

  /**
   * Yields the typed Record cache, which the handler receives last.
   */
  private final Provider<EntityCache<Record>> syncStoreProvider;

  public ProvideGroupServiceFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> userSessionProvider,
      Provider<HttpClient> apiClientProvider,
      Provider<EntityCache<Record>> syncStoreProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
    this.apiClientProvider = apiClientProvider;
    this.syncStoreProvider = syncStoreProvider;
  }

  @Override
  public DeleteDocumentHandler get() {
    DeleteDocumentHandler handler =
        new DeleteDocumentHandler(
            userSessionProvider.get(), apiClientProvider.get(), syncStoreProvider.get());
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
