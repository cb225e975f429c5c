/*
 * Creates a VersionCheckHandler from the HttpClient, event bus and SecurePreferences, plus a
 * PlaceholderStub built on the spot. Providers are read only in get(), and every call yields a new
 * handler.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.handlers.VersionCheckHandler;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedServiceFactory implements Factory<VersionCheckHandler> {
    private final RepositoryModule module;

    private final Provider<HttpClient> httpClientProvider;

    private final Provider<EventBusWrapper> eventBusProvider;

    private final Provider<SecurePreferences> securePreferencesProvider;

    public FeedServiceFactory(
            RepositoryModule module,
            Provider<HttpClient> httpClientProvider,
            Provider<EventBusWrapper> eventBusProvider,
            Provider<SecurePreferences> securePreferencesProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
        this.eventBusProvider = eventBusProvider;
        this.securePreferencesProvider = securePreferencesProvider;
    }

    @Override
    public VersionCheckHandler get() {
        RepositoryModule module = this.module;
        HttpClient httpClient = httpClientProvider.get();
        EventBusWrapper eventBus = eventBusProvider.get();
        SecurePreferences securePreferences = securePreferencesProvider.get();
        // The three providers run before this check, so a null module throws NullPointerException
        // only after they have been resolved.
        if (module == null) {
            throw null;
        }
        // PlaceholderStub has no provider. A new one is created for each handler, so no two
        // handlers from this factory share it.
        VersionCheckHandler versionCheckHandler =
                new VersionCheckHandler(httpClient, eventBus, securePreferences, new PlaceholderStub());
        Objects.requireNonNull(versionCheckHandler, "Cannot return null from a non-@Nullable @Provides method");
        return versionCheckHandler;
    }
}
