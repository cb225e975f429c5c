/*
 * Produces a DocumentRepository by first building a MembershipRepository from the application and
 * then combining it with a cache.EntityCache. Every get() call constructs both objects afresh.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.MembershipRepository;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.cache.EntityCache;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkRepositoryFactory implements Factory {
  private final StorageModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<EntityCache> preferencesProvider;

  public NetworkRepositoryFactory(StorageModule module, Provider<HuddleApplication> applicationProvider,
      Provider<EntityCache> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * All providers are resolved before the StorageModule null check, so they execute even when that
   * check throws.
   */
  @Override
  public Object get() {
    StorageModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    EntityCache preferences = preferencesProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // Constructed inline rather than injected, so each DocumentRepository owns its own
    // MembershipRepository.
    MembershipRepository membershipRepository = new MembershipRepository(application);
    DocumentRepository repository = new DocumentRepository(preferences, membershipRepository);
    Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
