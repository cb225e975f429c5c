/*
 * Builds a repository.EntityCache for Choice entities: an EntityStore pairs a WorkspaceTable with
 * the application, and the cache combines the Choice class, a cache.EntityCache and that store.
 * Each get() returns a new cache and a new store.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.WorkspaceTable;
import com.obroto.huddle.model.Choice;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EntityRepositoryFactory implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Fully qualified because repository.EntityCache is the imported name in this file; this
   * provider supplies the other EntityCache type.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> preferencesProvider;

  public EntityRepositoryFactory(StorageModule module, Provider<HuddleApplication> applicationProvider,
      Provider<com.obroto.huddle.cache.EntityCache> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    StorageModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    com.obroto.huddle.cache.EntityCache preferences = preferencesProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Raw Class, EntityStore and EntityCache bypass generic checks, so the pairing of Choice.class
    // with a WorkspaceTable-backed store is not verified by the compiler.
    Class entityClass = Choice.class;
    EntityStore entityStore = new EntityStore<>(new WorkspaceTable(), application);
    EntityCache entityCache = new EntityCache<>(entityClass, preferences, entityStore);
    Objects.requireNonNull(entityCache, "Cannot return null from a non-@Nullable @Provides method");
    return entityCache;
  }
}
