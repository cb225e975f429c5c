/*
 * Assembles a DocumentCreateHandler from the profile cache, the Message entity cache, the event
 * bus and the HttpClient. Providers are stored at construction and queried only in get(). A new
 * handler is built each time, and it shares whatever instances those providers hand out.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.handlers.DocumentCreateHandler;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatServiceFactory implements Factory<DocumentCreateHandler> {
    private final RepositoryModule module;

    private final Provider<ProfileCache> profileCacheProvider;

    /**
     * Same EntityCache<Message> type that GroupServiceFactory and ProfileServiceFactory take.
     */
    private final Provider<EntityCache<Message>> messageCacheProvider;

    private final Provider<EventBusWrapper> eventBusProvider;

    private final Provider<HttpClient> httpClientProvider;

    public ChatServiceFactory(
            RepositoryModule module,
            Provider<ProfileCache> profileCacheProvider,
            Provider<EntityCache<Message>> messageCacheProvider,
            Provider<EventBusWrapper> eventBusProvider,
            Provider<HttpClient> httpClientProvider) {
        this.module = module;
        this.profileCacheProvider = profileCacheProvider;
        this.messageCacheProvider = messageCacheProvider;
        this.eventBusProvider = eventBusProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public DocumentCreateHandler get() {
        RepositoryModule module = this.module;
        ProfileCache profileCache = profileCacheProvider.get();
        EntityCache<Message> messageCache = messageCacheProvider.get();
        EventBusWrapper eventBus = eventBusProvider.get();
        HttpClient httpClient = httpClientProvider.get();
        // Reached after all four providers have run. A null module then throws
        // NullPointerException, and the dependencies already resolved are dropped.
        if (module == null) {
            throw null;
        }
        // Every call yields a new handler, so state kept inside one handler is not seen by another
        // obtained from this factory.
        DocumentCreateHandler documentCreateHandler =
                new DocumentCreateHandler(profileCache, messageCache, eventBus, httpClient);
        Objects.requireNonNull(documentCreateHandler, "Cannot return null from a non-@Nullable @Provides method");
        return documentCreateHandler;
    }
}
