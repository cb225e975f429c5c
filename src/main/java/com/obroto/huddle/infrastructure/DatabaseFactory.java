/*
 * Produces a new DatabaseManager bound to the application on every get() call; the StorageModule
 * is only checked for null.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseManager;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseFactory implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  public DatabaseFactory(StorageModule module, Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application provider is resolved before the module check, so it runs even when a null
   * module makes this throw NullPointerException; callers receive the manager as Object.
   */
  @Override
  public Object get() {
    StorageModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    DatabaseManager databaseManager = new DatabaseManager(application);
    Objects.requireNonNull(databaseManager, "Cannot return null from a non-@Nullable @Provides method");
    return databaseManager;
  }
}
