/*
 * Builds a PreviewLoader from an event bus wrapper, a file content cache, a remote fetcher, the
 * message cache and the HTTP client, plus a fixed integer argument. Every get() reads the five
 * providers in that order and null-checks the RepositoryModule. It then constructs a new loader.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.handlers.PreviewLoader;
import com.obroto.huddle.model.Message;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagerProvider implements Factory {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> stateProvider;

  /**
   * Despite its name, supplies the FileContentCache, the second PreviewLoader argument.
   */
  private final Provider<FileContentCache> mapperProvider;

  /**
   * Despite its name, supplies the RemoteFetcher.
   */
  private final Provider<RemoteFetcher> helperProvider;

  private final Provider<EntityCache<Message>> storeProvider;

  private final Provider<HttpClient> sourceProvider;

  public ManagerProvider(RepositoryModule module, Provider<EventBusWrapper> stateProvider,
      Provider<FileContentCache> mapperProvider, Provider<RemoteFetcher> helperProvider,
      Provider<EntityCache<Message>> storeProvider, Provider<HttpClient> sourceProvider) {
    this.module = module;
    this.stateProvider = stateProvider;
    this.mapperProvider = mapperProvider;
    this.helperProvider = helperProvider;
    this.storeProvider = storeProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Object get() {
    EventBusWrapper stateHolder = stateProvider.get();
    FileContentCache fileContentCache = mapperProvider.get();
    RemoteFetcher remoteFetcher = helperProvider.get();
    EntityCache<Message> messageCache = storeProvider.get();
    HttpClient httpClient = sourceProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The 15 is fixed in this call rather than injected, so every PreviewLoader from this factory
    // gets the same value, and changing it means editing this line.
    PreviewLoader loader = new PreviewLoader(stateHolder, fileContentCache, remoteFetcher,
        messageCache, httpClient, 15);
    Objects.requireNonNull(loader, "Cannot return null from a non-@Nullable @Provides method");
    return loader;
  }
}
