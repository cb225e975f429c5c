/*
 * Wires a NotificationFeedLoader from a ProfileCache, an event bus wrapper, an HTTP client, a
 * Notification cache, a NamedItem cache and a NotificationStateStore. get() resolves the six
 * providers in field order, throws a NullPointerException if the RepositoryModule reference is
 * null, and constructs a new loader. The loader's constructor takes the NamedItem cache before the
 * Notification cache, the reverse of the field order, so the call does not simply follow the
 * fields.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.NotificationFeedLoader;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Notification;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class NotificationFeedLoaderFactory implements Factory<NotificationFeedLoader> {
  private final RepositoryModule module;

  private final Provider<ProfileCache> profileProvider;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<HttpClient> clientProvider;

  /**
   * Notification cache, fetched fourth but passed fifth to the loader.
   */
  private final Provider<EntityCache<Notification>> notificationsProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  /**
   * State store, passed last to the loader.
   */
  private final Provider<NotificationStateStore> stateStoreProvider;

  public NotificationFeedLoaderFactory(
      RepositoryModule module,
      Provider<ProfileCache> profileProvider,
      Provider<EventBusWrapper> contextProvider,
      Provider<HttpClient> clientProvider,
      Provider<EntityCache<Notification>> notificationsProvider,
      Provider<EntityCache<NamedItem>> listProvider,
      Provider<NotificationStateStore> stateStoreProvider) {

      this.module = module;
      this.profileProvider = profileProvider;
      this.contextProvider = contextProvider;
      this.clientProvider = clientProvider;
      this.notificationsProvider = notificationsProvider;
      this.listProvider = listProvider;
      this.stateStoreProvider = stateStoreProvider;
  }

  /**
   * All six providers are called before the module check, so a null module still pulls every
   * dependency before failing.
   */
  @Override
  public NotificationFeedLoader get() {
    ProfileCache profile = profileProvider.get();
    EventBusWrapper context = contextProvider.get();
    HttpClient client = clientProvider.get();
    EntityCache<Notification> notifications = notificationsProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    NotificationStateStore stateStore = stateStoreProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Order here is profile, context, client, list, notifications, stateStore; keep it in line
    // with the loader's constructor rather than with the fields.
    NotificationFeedLoader notificationFeedLoader = new NotificationFeedLoader(profile, context, client, list, notifications, stateStore);
    // Fails if the provided instance is null
    Objects.requireNonNull(notificationFeedLoader, "Cannot return null from a non-@Nullable @Provides method");
      return notificationFeedLoader;
  }
}
