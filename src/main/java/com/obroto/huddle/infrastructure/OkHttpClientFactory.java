/*
 * Creates the OkHttpClient that AnalyticsClientFactory passes to HttpClient, with 15-second read
 * and connect timeouts, the CertificatePinner from its provider and three interceptors. The event
 * bus, passcode manager and auth preferences feed the AuthInterceptor, while the NamedItem cache
 * feeds the CacheInterceptor. Each get() call builds a separate client, each with its own
 * connection pool and dispatcher.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.network.AuthInterceptor;
import com.obroto.huddle.network.CacheInterceptor;
import com.obroto.huddle.network.PassthroughInterceptor;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<EventBusWrapper> eventBusProvider;

    private final Provider<PasscodeManager> passcodeManagerProvider;

    private final Provider<EntityCache<NamedItem>> namedItemCacheProvider;

    private final Provider<AuthPreferences> authPreferencesProvider;

    private final Provider<CertificatePinner> certificatePinnerProvider;

    public OkHttpClientFactory(
            NetworkModule module,
            Provider<EventBusWrapper> eventBusProvider,
            Provider<PasscodeManager> passcodeManagerProvider,
            Provider<EntityCache<NamedItem>> namedItemCacheProvider,
            Provider<AuthPreferences> authPreferencesProvider,
            Provider<CertificatePinner> certificatePinnerProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.passcodeManagerProvider = passcodeManagerProvider;
        this.namedItemCacheProvider = namedItemCacheProvider;
        this.authPreferencesProvider = authPreferencesProvider;
        this.certificatePinnerProvider = certificatePinnerProvider;
    }

    @Override
    public OkHttpClient get() {
        NetworkModule module = this.module;
        EventBusWrapper eventBusWrapper = eventBusProvider.get();
        PasscodeManager passcodeManager = passcodeManagerProvider.get();
        EntityCache<NamedItem> namedItemCache = namedItemCacheProvider.get();
        AuthPreferences authPreferences = authPreferencesProvider.get();
        CertificatePinner certificatePinner = certificatePinnerProvider.get();
        // All five providers run before this check, so a null module throws NullPointerException
        // only after they have been resolved.
        if (module == null) {
            throw null;
        }
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back. PassthroughInterceptor therefore sees each request first and AuthInterceptor sees
        // it last before the network, so moving one changes what the others see. Where
        // certificatePinner sits in this chain does not matter, because it is a client setting
        // rather than an interceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new PassthroughInterceptor())
                .certificatePinner(certificatePinner)
                .addInterceptor(new CacheInterceptor(namedItemCache))
                .addInterceptor(new AuthInterceptor(eventBusWrapper, passcodeManager,
                        authPreferences))
                .build();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return okHttpClient;
    }
}
