/*
 * Supplies a CertificateCache backed by SecurePreferences, constructing a new cache on every get()
 * call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.security.prefs.SecurePreferences;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideResponseParserFactory implements Factory<CertificateCache> {
  private final StorageModule module;

  /**
   * Despite the field name, this provider yields SecurePreferences, the same type
   * ProvideHuddleServiceFactory passes to LogoutHandler.
   */
  private final Provider<SecurePreferences> httpClientProvider;

  public ProvideResponseParserFactory(
      StorageModule module, Provider<SecurePreferences> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CertificateCache get() {
    CertificateCache cache = new CertificateCache(httpClientProvider.get());
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
