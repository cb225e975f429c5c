/*
 * Builds a DocumentCommentsHandler2 from an event bus wrapper, an HTTP client, an Event cache and
 * a NamedItem cache, each fetched from its provider when get() runs. The RepositoryModule is
 * stored only as a guard against building without a module, and none of its methods are invoked.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.DocumentCommentsHandler2;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

/**
 * Creates a new DocumentCommentsHandler2 on every get(); the module is only null-checked.
 */
public final class ChoiceHandlerFactory implements Factory<DocumentCommentsHandler2> {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<HttpClient> clientProvider;

  /**
   * Cache of Event entities, which the handler receives third, between the client and the
   * NamedItem cache.
   */
  private final Provider<EntityCache<Event>> eventsProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  public ChoiceHandlerFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> contextProvider,
      Provider<HttpClient> clientProvider,
      Provider<EntityCache<Event>> eventsProvider,
      Provider<EntityCache<NamedItem>> listProvider) {

      this.module = module;
      this.contextProvider = contextProvider;
      this.clientProvider = clientProvider;
      this.eventsProvider = eventsProvider;
      this.listProvider = listProvider;
  }

  /**
   * Dependencies are fetched first, in field order. The NullPointerException for a null module
   * comes only after every provider has been called.
   */
  @Override
  public DocumentCommentsHandler2 get() {
    EventBusWrapper context = contextProvider.get();
    HttpClient client = clientProvider.get();
    EntityCache<Event> events = eventsProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Nothing here keeps the handler, so two get() calls return two distinct objects.
    DocumentCommentsHandler2 choiceHandler = new DocumentCommentsHandler2(context, client, events, list);
    // Fails if the provided instance is null
    Objects.requireNonNull(choiceHandler, "Cannot return null from a non-@Nullable @Provides method");
      return choiceHandler;
  }
}
