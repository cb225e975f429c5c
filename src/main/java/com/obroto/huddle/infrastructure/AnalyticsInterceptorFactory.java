/*
 * Wraps the HttpClient from its provider in a new RemoteFetcher on every get() call, so each
 * caller receives a distinct instance.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.RemoteFetcher;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsInterceptorFactory implements Factory<RemoteFetcher> {
    private final NetworkModule module;

    private final Provider<HttpClient> httpClientProvider;

    public AnalyticsInterceptorFactory(
            NetworkModule module, Provider<HttpClient> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public RemoteFetcher get() {
        NetworkModule module = this.module;
        HttpClient httpClient = httpClientProvider.get();
        // The HttpClient is fetched before this check, so a null module throws
        // NullPointerException only after that provider has run.
        if (module == null) {
            throw null;
        }
        RemoteFetcher remoteFetcher = new RemoteFetcher(httpClient);
        Objects.requireNonNull(remoteFetcher, "Cannot return null from a non-@Nullable @Provides method");
        return remoteFetcher;
    }
}
