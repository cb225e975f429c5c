/*
 * Wraps the application object in a new SecurePreferences on each get(); the StorageModule is only
 * null-checked.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseAdapterProvider implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  public DatabaseAdapterProvider(StorageModule module, Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Fetched before the null check, so the application is requested even when the module is null.
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // A new instance per call; nothing in this class caches it.
    SecurePreferences preferences = new SecurePreferences(application);
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
