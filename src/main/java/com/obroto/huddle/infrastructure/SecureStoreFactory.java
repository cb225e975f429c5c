/*
 * Provides a SecureStore created from the HuddleApplication instance. It has the same shape as
 * KeyManagerFactory: one provider, a StorageModule reference held only for its null check, and a
 * new object on each get().
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.repository.SecureStore;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class SecureStoreFactory implements Factory<SecureStore> {

  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  public SecureStoreFactory(
      StorageModule module, Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is requested before the module check, so the provider runs even when
   * construction then fails.
   */
  @Override
  public SecureStore get() {
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    SecureStore secureStore = new SecureStore(application);
    // Fails if the provided instance is null
    Objects.requireNonNull(secureStore, "Cannot return null from a non-@Nullable @Provides method");
    return secureStore;
  }
}
