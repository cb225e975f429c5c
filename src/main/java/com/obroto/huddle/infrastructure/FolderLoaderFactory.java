/*
 * Creates FolderLoader instances from a FolderCache, an event bus wrapper, an HTTP client, a
 * NamedItem cache and a ProfileCache. FolderCache is the type FolderCacheFactory produces, so when
 * that factory supplies it, the loader sits over the Note and Message caches. Each get() resolves
 * the five providers, throws a NullPointerException when the module is null, and otherwise
 * constructs a new loader.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.FolderLoader;
import com.obroto.huddle.model.NamedItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class FolderLoaderFactory implements Factory<FolderLoader> {
  private final RepositoryModule module;

  /**
   * Provider of the FolderCache, which becomes the first argument to the loader.
   */
  private final Provider<FolderCache> folderCacheProvider;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<HttpClient> clientProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  private final Provider<ProfileCache> profileProvider;

  public FolderLoaderFactory(
      RepositoryModule module,
      Provider<FolderCache> folderCacheProvider,
      Provider<EventBusWrapper> contextProvider,
      Provider<HttpClient> clientProvider,
      Provider<EntityCache<NamedItem>> listProvider,
      Provider<ProfileCache> profileProvider) {
    this.module = module;
    this.folderCacheProvider = folderCacheProvider;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.listProvider = listProvider;
    this.profileProvider = profileProvider;
  }

  /**
   * Fields are read through this here, but the behaviour matches the sibling factories: all
   * providers first, then the module check.
   */
  @Override
  public FolderLoader get() {
    FolderCache folderCache = this.folderCacheProvider.get();
    EventBusWrapper context = this.contextProvider.get();
    HttpClient client = this.clientProvider.get();
    EntityCache<NamedItem> list = this.listProvider.get();
    ProfileCache profile = this.profileProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Argument order follows the fields: folder cache, context, client, list, profile.
    FolderLoader folderLoader = new FolderLoader(folderCache, context, client, list, profile);
    // Fails if the provided instance is null
    Objects.requireNonNull(folderLoader, "Cannot return null from a non-@Nullable @Provides method");
    return folderLoader;
  }
}
