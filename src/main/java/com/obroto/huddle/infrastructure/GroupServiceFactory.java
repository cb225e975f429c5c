/*
 * Builds an ApproveHandler from the HttpClient, event bus, Message entity cache and ToastHelper.
 * It keeps only providers and calls each one inside get(), where it creates a new handler per
 * call. The ToastHelper dependency is the type FrontendFactory produces.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.handlers.ApproveHandler;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.frontend.ToastHelper;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GroupServiceFactory implements Factory<ApproveHandler> {
    private final RepositoryModule module;

    private final Provider<HttpClient> httpClientProvider;

    private final Provider<EventBusWrapper> eventBusProvider;

    /**
     * Same EntityCache<Message> type that ChatServiceFactory and ProfileServiceFactory take.
     */
    private final Provider<EntityCache<Message>> messageCacheProvider;

    private final Provider<ToastHelper> toastHelperProvider;

    public GroupServiceFactory(
            RepositoryModule module,
            Provider<HttpClient> httpClientProvider,
            Provider<EventBusWrapper> eventBusProvider,
            Provider<EntityCache<Message>> messageCacheProvider,
            Provider<ToastHelper> toastHelperProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.messageCacheProvider = messageCacheProvider;
        this.toastHelperProvider = toastHelperProvider;
    }

    @Override
    public ApproveHandler get() {
        RepositoryModule module = this.module;
        HttpClient httpClient = httpClientProvider.get();
        EventBusWrapper eventBus = eventBusProvider.get();
        EntityCache<Message> messageCache = messageCacheProvider.get();
        ToastHelper toastHelper = toastHelperProvider.get();
        // All four dependencies are resolved before this point, so a null module throws
        // NullPointerException after their providers have run.
        if (module == null) {
            throw null;
        }
        // Each call produces a distinct handler, so nothing is shared between callers through this
        // factory.
        ApproveHandler approveHandler = new ApproveHandler(httpClient, eventBus, messageCache, toastHelper);
        Objects.requireNonNull(approveHandler, "Cannot return null from a non-@Nullable @Provides method");
        return approveHandler;
    }
}
