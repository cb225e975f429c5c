/*
 * Builds an HttpClient from an OkHttpClient, a PasscodeManager, AuthPreferences and the
 * EventBusWrapper. Dependencies are pulled from their providers only inside get(), and every call
 * constructs a fresh HttpClient with no caching. AnalyticsInterceptorFactory takes this type to
 * build a RemoteFetcher.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.PasscodeManager;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AnalyticsClientFactory implements Factory<HttpClient> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<PasscodeManager> passcodeManagerProvider;

    private final Provider<AuthPreferences> authPreferencesProvider;

    private final Provider<EventBusWrapper> eventBusProvider;

    /**
     * Keeps the providers without calling them, so nothing is resolved until get() runs.
     */
    public AnalyticsClientFactory(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<PasscodeManager> passcodeManagerProvider,
            Provider<AuthPreferences> authPreferencesProvider,
            Provider<EventBusWrapper> eventBusProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.passcodeManagerProvider = passcodeManagerProvider;
        this.authPreferencesProvider = authPreferencesProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public HttpClient get() {
        NetworkModule module = this.module;
        OkHttpClient okHttpClient = okHttpClientProvider.get();
        PasscodeManager passcodeManager = passcodeManagerProvider.get();
        AuthPreferences authPreferences = authPreferencesProvider.get();
        EventBusWrapper eventBus = eventBusProvider.get();
        // The four provider calls above run first, so a null module still creates those
        // dependencies before throw null raises NullPointerException. The module serves no other
        // purpose here.
        if (module == null) {
            throw null;
        }
        HttpClient httpClient = new HttpClient(okHttpClient, passcodeManager, authPreferences, eventBus);
        Objects.requireNonNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
        return httpClient;
    }
}
