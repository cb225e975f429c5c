/*
 * Creates a FolderListSync wired to an event bus wrapper, the profile cache, the HTTP client and
 * the caches for named items and notification items, one new instance per get() call. Each
 * Provider is queried once per call in a fixed order. The RepositoryModule is only null-checked,
 * and the results reach the constructor in the same order they were fetched. Whether dependencies
 * are shared between calls depends on what the injected providers return; this class keeps nothing
 * between calls.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.FolderListSync;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.NotificationItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComboRepositoryProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> stateProvider;

  private final Provider<ProfileCache> repositoryProvider;

  private final Provider<HttpClient> sourceProvider;

  /**
   * Supplies the EntityCache<NamedItem>, the fourth FolderListSync argument.
   */
  private final Provider<EntityCache<NamedItem>> storeProvider;

  private final Provider<EntityCache<NotificationItem>> notificationItemCacheProvider;

  public ComboRepositoryProvider(RepositoryModule module, Provider<EventBusWrapper> stateProvider,
      Provider<ProfileCache> repositoryProvider, Provider<HttpClient> sourceProvider,
      Provider<EntityCache<NamedItem>> storeProvider,
      Provider<EntityCache<NotificationItem>> notificationItemCacheProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
    this.storeProvider = storeProvider;
    this.notificationItemCacheProvider = notificationItemCacheProvider;
  }

  @Override
  public Object get() {
    EventBusWrapper stateHolder = stateProvider.get();
    ProfileCache profileCache = repositoryProvider.get();
    HttpClient httpClient = sourceProvider.get();
    EntityCache<NamedItem> namedItemCache = storeProvider.get();
    EntityCache<NotificationItem> notificationItemCache = notificationItemCacheProvider.get();
    // A null module aborts here after all five dependencies were fetched, and no FolderListSync is
    // constructed.
    if (module == null) {
      throw new NullPointerException();
    }
    FolderListSync sync = new FolderListSync(stateHolder, profileCache, httpClient,
        namedItemCache, notificationItemCache);
    Objects.requireNonNull(sync, "Cannot return null from a non-@Nullable @Provides method");
    return sync;
  }
}
