/*
 * Builds a repository.EntityCache for Slot entities, backed by an EntityStore whose mapper is an
 * ApproverMapper wrapping the injected DocumentRepository. The DocumentRepository therefore feeds
 * the mapper rather than the cache directly, and the cache also receives a cache.EntityCache. Each
 * get() creates a new mapper, store and cache.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.ApproverMapper;
import com.obroto.huddle.model.Slot;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModelRepositoryFactory implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  /**
   * Consumed only by the ApproverMapper, not by the EntityCache itself.
   */
  private final Provider<DocumentRepository> networkRepositoryProvider;

  private final Provider<com.obroto.huddle.cache.EntityCache> preferencesProvider;

  public ModelRepositoryFactory(StorageModule module, Provider<HuddleApplication> applicationProvider,
      Provider<DocumentRepository> networkRepositoryProvider, Provider<com.obroto.huddle.cache.EntityCache> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    StorageModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    DocumentRepository networkRepository = networkRepositoryProvider.get();
    com.obroto.huddle.cache.EntityCache preferences = preferencesProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    Class entityClass = Slot.class;
    // The store is created per call, so two caches obtained from separate get() calls do not share
    // an EntityStore instance.
    EntityStore entityStore = new EntityStore<>(new ApproverMapper(networkRepository), application);
    // Raw types here mean the compiler does not tie Slot.class to the ApproverMapper's element
    // type.
    EntityCache entityCache = new EntityCache<>(entityClass, preferences, entityStore);
    Objects.requireNonNull(entityCache, "Cannot return null from a non-@Nullable @Provides method");
    return entityCache;
  }
}
