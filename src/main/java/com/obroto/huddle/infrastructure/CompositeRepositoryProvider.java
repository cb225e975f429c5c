/*
 * Produces a MarkNotificationsSeenHandler from the HTTP client, the profile cache and the
 * notification state store, building a new handler on every get(). The three providers are read
 * first and the RepositoryModule is null-checked next. The handler is then constructed with the
 * values in fetch order.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.MarkNotificationsSeenHandler;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompositeRepositoryProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<HttpClient> sourceProvider;

  private final Provider<ProfileCache> repositoryProvider;

  /**
   * Supplies a NotificationStateStore, the type LocalSourceProvider builds from SecurePreferences.
   */
  private final Provider<NotificationStateStore> localProvider;

  public CompositeRepositoryProvider(RepositoryModule module, Provider<HttpClient> sourceProvider,
      Provider<ProfileCache> repositoryProvider, Provider<NotificationStateStore> localProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.localProvider = localProvider;
  }

  @Override
  public Object get() {
    HttpClient httpClient = sourceProvider.get();
    ProfileCache profileCache = repositoryProvider.get();
    NotificationStateStore stateStore = localProvider.get();
    // Checked only after the three providers were queried, so they run even when the module is
    // null.
    if (module == null) {
      throw new NullPointerException();
    }
    MarkNotificationsSeenHandler handler =
        new MarkNotificationsSeenHandler(httpClient, profileCache, stateStore);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
