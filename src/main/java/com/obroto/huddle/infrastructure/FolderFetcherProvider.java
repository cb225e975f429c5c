/*
 * Assembles a FolderFetcher from six dependencies: the folder cache, an event bus wrapper, the
 * HTTP client, the named-item and choice caches, and the profile cache. On each get() every
 * provider is queried once in that order and the RepositoryModule is null-checked. A new
 * FolderFetcher then receives the values in the same order. Adding or reordering a FolderFetcher
 * constructor parameter means changing the field, this constructor and the call together.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.handlers.FolderFetcher;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FolderFetcherProvider implements Factory {
  private final RepositoryModule module;

  /**
   * Despite its name, supplies the FolderCache, the first FolderFetcher argument.
   */
  private final Provider<FolderCache> factoryProvider;

  private final Provider<EventBusWrapper> stateProvider;

  private final Provider<HttpClient> sourceProvider;

  private final Provider<EntityCache<NamedItem>> storeProvider;

  /**
   * Supplies the EntityCache<Choice>; TaskFetchHandlerProvider takes the same type.
   */
  private final Provider<EntityCache<Choice>> choiceCacheProvider;

  private final Provider<ProfileCache> repositoryProvider;

  public FolderFetcherProvider(RepositoryModule module, Provider<FolderCache> factoryProvider,
      Provider<EventBusWrapper> stateProvider, Provider<HttpClient> sourceProvider,
      Provider<EntityCache<NamedItem>> storeProvider,
      Provider<EntityCache<Choice>> choiceCacheProvider,
      Provider<ProfileCache> repositoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.stateProvider = stateProvider;
    this.sourceProvider = sourceProvider;
    this.storeProvider = storeProvider;
    this.choiceCacheProvider = choiceCacheProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    FolderCache folderCache = factoryProvider.get();
    EventBusWrapper stateHolder = stateProvider.get();
    HttpClient httpClient = sourceProvider.get();
    EntityCache<NamedItem> namedItemCache = storeProvider.get();
    EntityCache<Choice> choiceCache = choiceCacheProvider.get();
    ProfileCache profileCache = repositoryProvider.get();
    // All six providers have run before this check, so a null module still triggers their work.
    if (module == null) {
      throw new NullPointerException();
    }
    FolderFetcher fetcher = new FolderFetcher(folderCache, stateHolder, httpClient,
        namedItemCache, choiceCache, profileCache);
    Objects.requireNonNull(fetcher, "Cannot return null from a non-@Nullable @Provides method");
    return fetcher;
  }
}
