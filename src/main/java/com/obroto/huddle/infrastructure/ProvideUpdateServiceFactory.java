/*
 * Supplies a PostCommentHandler wired with an EventBusWrapper, the HttpClient and two typed
 * caches, one for Event and one for NamedItem. Each get() call fetches all four collaborators and
 * constructs a new handler. LogoutHandler takes caches of the same two types.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.PostCommentHandler;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideUpdateServiceFactory implements Factory<PostCommentHandler> {
  private final RepositoryModule module;

  /**
   * Despite the field name, this provider yields the EventBusWrapper, the handler's first
   * argument.
   */
  private final Provider<EventBusWrapper> userSessionProvider;

  private final Provider<HttpClient> apiClientProvider;

  /**
   * Yields the EntityCache<Event>, passed third.
   */
  private final Provider<EntityCache<Event>> memberStoreProvider;

  /**
   * Yields the EntityCache<NamedItem>, passed fourth and last.
   */
  private final Provider<EntityCache<NamedItem>> reminderStoreProvider;

  public ProvideUpdateServiceFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> userSessionProvider,
      Provider<HttpClient> apiClientProvider,
      Provider<EntityCache<Event>> memberStoreProvider,
      Provider<EntityCache<NamedItem>> reminderStoreProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
    this.apiClientProvider = apiClientProvider;
    this.memberStoreProvider = memberStoreProvider;
    this.reminderStoreProvider = reminderStoreProvider;
  }

  @Override
  public PostCommentHandler get() {
    PostCommentHandler handler =
        new PostCommentHandler(
            userSessionProvider.get(),
            apiClientProvider.get(),
            memberStoreProvider.get(),
            reminderStoreProvider.get());
    // Throws NullPointerException with this message rather than returning a null handler.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
