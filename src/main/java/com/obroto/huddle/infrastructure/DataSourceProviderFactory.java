/*
 * Assembles a FolderPermissionsRepository in two steps: a PermissionRepository is built from the
 * application, then passed with a cache.EntityCache into the repository. Each get() builds both
 * objects anew.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.PermissionRepository;
import com.obroto.huddle.repository.FolderPermissionsRepository;
import com.obroto.huddle.cache.EntityCache;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataSourceProviderFactory implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Raw cache.EntityCache, passed as the first constructor argument of
   * FolderPermissionsRepository.
   */
  private final Provider<EntityCache> preferencesProvider;

  public DataSourceProviderFactory(StorageModule module, Provider<HuddleApplication> applicationProvider,
      Provider<EntityCache> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    StorageModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    EntityCache preferences = preferencesProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The PermissionRepository is created here rather than injected, so it is not shared with
    // other factories and a new one accompanies every repository.
    PermissionRepository permissionRepository = new PermissionRepository(application);
    FolderPermissionsRepository repository =
        new FolderPermissionsRepository(preferences, permissionRepository);
    Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
