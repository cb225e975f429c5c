/*
 * Builds a NotificationStateStore on top of SecurePreferences, creating a new store each time
 * get() runs; the StorageModule is only null-checked.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalSourceProvider implements Factory {
  private final StorageModule module;

  /**
   * Despite its name, supplies the SecurePreferences backing the store, the type
   * DatabaseAdapterProvider constructs.
   */
  private final Provider<SecurePreferences> clientProvider;

  public LocalSourceProvider(StorageModule module, Provider<SecurePreferences> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    SecurePreferences preferences = clientProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    NotificationStateStore stateStore = new NotificationStateStore(preferences);
    Objects.requireNonNull(stateStore, "Cannot return null from a non-@Nullable @Provides method");
    return stateStore;
  }
}
