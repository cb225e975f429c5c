/*
 * Dagger factory whose get builds a new AuthPreferences from the injected application on every
 * call, failing with NullPointerException when the storage module is null.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.repository.AuthPreferences;

import java.util.Objects;

/**
 * Provides an {@link AuthPreferences}.
 */
public final class ApplicationHelperProvider implements dagger.internal.Factory {
  private final StorageModule serviceModule;
  private final javax.inject.Provider<HuddleApplication> applicationProvider;

  public ApplicationHelperProvider(
      StorageModule serviceModule,
      javax.inject.Provider<HuddleApplication> applicationProvider) {
    this.serviceModule = serviceModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // The application is taken from its provider before the module is checked, so a null module
    // still triggers that lookup before throw null raises NullPointerException.
    StorageModule module = serviceModule;
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw null;
    }
    AuthPreferences authPreferences = new AuthPreferences(application);
    Objects.requireNonNull(authPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return authPreferences;
  }
}
