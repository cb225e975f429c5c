/*
 * Supplies a DeleteItemHandler whose sole collaborator is the typed Notification cache, building a
 * new handler on each get() call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.DeleteItemHandler;
import com.obroto.huddle.model.Notification;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideListServiceFactory implements Factory<DeleteItemHandler> {
  private final RepositoryModule module;

  /**
   * Despite its generic name, this provider yields the EntityCache<Notification> that the handler
   * is constructed with.
   */
  private final Provider<EntityCache<Notification>> entityStoreProvider;

  public ProvideListServiceFactory(
      RepositoryModule module, Provider<EntityCache<Notification>> entityStoreProvider) {
    this.module = module;
    this.entityStoreProvider = entityStoreProvider;
  }

  @Override
  public DeleteItemHandler get() {
    DeleteItemHandler handler = new DeleteItemHandler(entityStoreProvider.get());
    // Throws NullPointerException with this message rather than returning null.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
