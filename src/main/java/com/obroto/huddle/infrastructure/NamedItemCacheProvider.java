/*
 * Creates a repository EntityCache for NamedItem records, building a new mapper, store and cache
 * on each get(). Its EntityStore pairs a LastModifiedMapper with the application. Its database
 * manager is the com.obroto.huddle.cache.EntityCache from the injected provider.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.database.mapper.LastModifiedMapper;
import com.obroto.huddle.model.NamedItem;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NamedItemCacheProvider implements Factory {
  private final StorageModule module;

  private final Provider<com.obroto.huddle.cache.EntityCache> databaseProvider;

  private final Provider<HuddleApplication> applicationProvider;

  public NamedItemCacheProvider(StorageModule module,
      Provider<com.obroto.huddle.cache.EntityCache> databaseProvider,
      Provider<HuddleApplication> applicationProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    com.obroto.huddle.cache.EntityCache databaseManager = databaseProvider.get();
    HuddleApplication application = applicationProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The raw Class, EntityStore and EntityCache types mean the compiler does not check that
    // LastModifiedMapper belongs with NamedItem, so keep the two paired when editing.
    Class itemClass = NamedItem.class;
    EntityStore accessor = new EntityStore<>(new LastModifiedMapper(), application);
    EntityCache cache = new EntityCache<>(itemClass, databaseManager, accessor);
    Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
