/*
 * Wires a DocumentHandler from seven dependencies: Message, NamedItem, NotificationItem and Event
 * caches, an HTTP client, an event bus wrapper and a ProfileCache. get() resolves every provider
 * in declaration order, stops if the RepositoryModule reference is null, and then builds a new
 * handler on each call. The field order, the factory constructor, the locals and the handler call
 * all line up, so a new dependency has to be added to each of them in step.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.DocumentHandler;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.NotificationItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class DocumentHandlerFactory implements Factory<DocumentHandler> {
  private final RepositoryModule module;

  /**
   * Message cache, the first of the seven dependencies and the first argument to DocumentHandler.
   */
  private final Provider<EntityCache<Message>> messagesProvider;

  private final Provider<HttpClient> clientProvider;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  private final Provider<ProfileCache> profileProvider;

  /**
   * Cache of NotificationItem entities, a different entity type from the Notification cache that
   * NotificationFeedLoaderFactory takes.
   */
  private final Provider<EntityCache<NotificationItem>> notificationItemsProvider;

  private final Provider<EntityCache<Event>> eventsProvider;

  public DocumentHandlerFactory(
      RepositoryModule module,
      Provider<EntityCache<Message>> messagesProvider,
      Provider<HttpClient> clientProvider,
      Provider<EventBusWrapper> contextProvider,
      Provider<EntityCache<NamedItem>> listProvider,
      Provider<ProfileCache> profileProvider,
      Provider<EntityCache<NotificationItem>> notificationItemsProvider,
      Provider<EntityCache<Event>> eventsProvider) {

      this.module = module;
      this.messagesProvider = messagesProvider;
      this.clientProvider = clientProvider;
      this.contextProvider = contextProvider;
      this.listProvider = listProvider;
      this.profileProvider = profileProvider;
      this.notificationItemsProvider = notificationItemsProvider;
      this.eventsProvider = eventsProvider;
  }

  /**
   * Seven provider calls happen before the module check. If the module is null, they all run and
   * then a NullPointerException with no message is thrown.
   */
  @Override
  public DocumentHandler get() {
    EntityCache<Message> messages = messagesProvider.get();
    HttpClient client = clientProvider.get();
    EventBusWrapper context = contextProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    ProfileCache profile = profileProvider.get();
    EntityCache<NotificationItem> notificationItems = notificationItemsProvider.get();
    EntityCache<Event> events = eventsProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Argument order must match DocumentHandler's constructor: messages, client, context, list,
    // profile, notificationItems, events.
    DocumentHandler documentHandler = new DocumentHandler(messages, client, context, list, profile, notificationItems, events);
    // Fails if the provided instance is null
    Objects.requireNonNull(documentHandler, "Cannot return null from a non-@Nullable @Provides method");
      return documentHandler;
  }
}
