/*
 * Builds a ProfileCache on top of SecurePreferences, creating a new cache per get(); the
 * StorageModule is only null-checked.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WrapperProvider implements Factory {
  private final StorageModule module;

  /**
   * Despite its name, supplies SecurePreferences, the type DatabaseAdapterProvider constructs and
   * LocalSourceProvider also consumes.
   */
  private final Provider<SecurePreferences> clientProvider;

  public WrapperProvider(StorageModule module, Provider<SecurePreferences> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    SecurePreferences preferences = clientProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    ProfileCache profileCache = new ProfileCache(preferences);
    Objects.requireNonNull(profileCache, "Cannot return null from a non-@Nullable @Provides method");
    return profileCache;
  }
}
