/*
 * Produces a DocumentDownloadHandler wired to an event bus wrapper, a RemoteFetcher, a
 * FileContentCache and a Message cache. Each get() resolves the four providers, checks the
 * RepositoryModule reference and constructs a fresh handler. The module contributes nothing else.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.handlers.DocumentDownloadHandler;
import com.obroto.huddle.model.Message;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

/**
 * Takes a RemoteFetcher and a FileContentCache where several sibling handler factories take an
 * HttpClient.
 */
public final class DocumentDownloadHandlerFactory implements Factory<DocumentDownloadHandler> {
  private final RepositoryModule module;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<RemoteFetcher> sourceProvider;

  /**
   * Cache of file content, handed to the handler in third position.
   */
  private final Provider<FileContentCache> daoProvider;

  private final Provider<EntityCache<Message>> listProvider;

  public DocumentDownloadHandlerFactory(
      RepositoryModule module,
      Provider<EventBusWrapper> contextProvider,
      Provider<RemoteFetcher> sourceProvider,
      Provider<FileContentCache> daoProvider,
      Provider<EntityCache<Message>> listProvider) {

      this.module = module;
      this.contextProvider = contextProvider;
      this.sourceProvider = sourceProvider;
      this.daoProvider = daoProvider;
      this.listProvider = listProvider;
  }

  /**
   * Providers are read before the module check, so a null module still pulls every dependency and
   * then fails with an exception that carries no message.
   */
  @Override
  public DocumentDownloadHandler get() {
    EventBusWrapper context = contextProvider.get();
    RemoteFetcher source = sourceProvider.get();
    FileContentCache dao = daoProvider.get();
    EntityCache<Message> list = listProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Argument order is context, source, dao, list, the same as the fields and as the constructor
    // expects.
    DocumentDownloadHandler downloadHandler = new DocumentDownloadHandler(context, source, dao, list);
    // Fails if the provided instance is null
    Objects.requireNonNull(downloadHandler, "Cannot return null from a non-@Nullable @Provides method");
      return downloadHandler;
  }
}
