/*
 * Creates a SyncHandler from the application and a CertificateCache each time get() runs, after
 * requiring the RepositoryModule to be non-null.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.handlers.SyncHandler;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactUseCaseFactory implements Factory {
  private final RepositoryModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<CertificateCache> repositoryProvider;

  public ContactUseCaseFactory(RepositoryModule module,
      Provider<HuddleApplication> applicationProvider, Provider<CertificateCache> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Both providers are queried before the module check, so their get() side effects happen even
   * when the call ends in NullPointerException. The raw Factory return type means callers receive
   * Object and must cast to SyncHandler.
   */
  @Override
  public Object get() {
    RepositoryModule module = this.module;
    HuddleApplication application = applicationProvider.get();
    CertificateCache repository = repositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    SyncHandler handler = new SyncHandler(application, repository);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
