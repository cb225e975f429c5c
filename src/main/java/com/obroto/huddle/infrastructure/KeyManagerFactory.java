/*
 * Provides a KeyManager built from the HuddleApplication instance, its only dependency. get() asks
 * the application provider, checks the StorageModule reference, then creates a new KeyManager on
 * each call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.security.KeyManager;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class KeyManagerFactory implements Factory<KeyManager> {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  public KeyManagerFactory(
      StorageModule module, Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is fetched even when the module is null; the exception, which has no message,
   * is thrown afterwards.
   */
  @Override
  public KeyManager get() {
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    KeyManager keyManager = new KeyManager(application);
    // Fails if the provided instance is null
    Objects.requireNonNull(keyManager, "Cannot return null from a non-@Nullable @Provides method");
    return keyManager;
  }
}
