/*
 * Builds a ThumbnailHandler from an event bus wrapper, an ImageCache, a RemoteFetcher and a
 * NamedItem cache. Each get() asks all four providers, checks the RepositoryModule reference and
 * returns a freshly constructed handler.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.handlers.ThumbnailHandler;
import com.obroto.huddle.model.NamedItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ThumbnailHandlerFactory implements Factory<ThumbnailHandler> {

  private final RepositoryModule module;

  private final Provider<EventBusWrapper> contextProvider;

  /**
   * Image cache, passed second; wiring is by position, not by field name.
   */
  private final Provider<ImageCache> repositoryProvider;

  /**
   * RemoteFetcher, the same dependency type DocumentDownloadHandlerFactory takes, passed third.
   */
  private final Provider<RemoteFetcher> serviceProvider;

  private final Provider<EntityCache<NamedItem>> listProvider;

  public ThumbnailHandlerFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> contextProvider,
      Provider<ImageCache> repositoryProvider,
      Provider<RemoteFetcher> serviceProvider,
      Provider<EntityCache<NamedItem>> listProvider) {

      this.module = module;
      this.contextProvider = contextProvider;
      this.repositoryProvider = repositoryProvider;
      this.serviceProvider = serviceProvider;
      this.listProvider = listProvider;
  }

  /**
   * As in the sibling factories, every provider is called before a null module raises a
   * NullPointerException with no message.
   */
  @Override
  public ThumbnailHandler get() {
    EventBusWrapper context = contextProvider.get();
    ImageCache repository = repositoryProvider.get();
    RemoteFetcher service = serviceProvider.get();
    EntityCache<NamedItem> list = listProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Constructor order is context, repository, service, list, matching the field order.
    ThumbnailHandler thumbnailHandler = new ThumbnailHandler(context, repository, service, list);
    // Fails if the provided instance is null
    Objects.requireNonNull(thumbnailHandler, "Cannot return null from a non-@Nullable @Provides method");
    return thumbnailHandler;
  }
}
