/*
 * Dagger factory that builds a new PasscodeManager on each get call from injected
 * SecurePreferences and SecureStore instances. A null storage module makes get throw
 * NullPointerException once both providers have been queried.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.SecureStore;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

/**
 * Provides a {@link PasscodeManager}.
 */
public final class SecurePreferencesProvider implements dagger.internal.Factory {
  private final StorageModule serviceModule;
  private final javax.inject.Provider<SecureStore> secureStoreProvider;
  /**
   * Its value is passed first to the PasscodeManager, even though it is declared after the secure
   * store.
   */
  private final javax.inject.Provider<SecurePreferences> securePreferencesProvider;

  public SecurePreferencesProvider(
      StorageModule serviceModule,
      javax.inject.Provider<SecureStore> secureStoreProvider,
      javax.inject.Provider<SecurePreferences> securePreferencesProvider) {
    this.serviceModule = serviceModule;
    this.secureStoreProvider = secureStoreProvider;
    this.securePreferencesProvider = securePreferencesProvider;
  }

  @Override
  public Object get() {
    StorageModule module = serviceModule;
    // Both dependencies are fetched before the module check, so their providers run even when the
    // module is null.
    SecureStore secureStore = secureStoreProvider.get();
    SecurePreferences securePreferences = securePreferencesProvider.get();
    if (module == null) {
      throw null;
    }
    // Preferences come first and the store second, the reverse of the order in which the fields
    // and constructor parameters are declared.
    PasscodeManager passcodeManager = new PasscodeManager(securePreferences, secureStore);
    Objects.requireNonNull(passcodeManager, "Cannot return null from a non-@Nullable @Provides method");
    return passcodeManager;
  }
}
