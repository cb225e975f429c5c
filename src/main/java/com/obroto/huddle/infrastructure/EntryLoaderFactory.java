/*
 * Assembles an EntryLoader from a NamedItem cache, a ProfileCache, a Choice cache, an event bus
 * wrapper, an HTTP client and a PasscodeManager. It also passes one Marker that it creates itself
 * instead of injecting it. Every get() resolves the six providers, checks the RepositoryModule
 * reference and builds a new loader; the module is otherwise unused.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.handlers.EntryLoader;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.Marker;
import com.obroto.huddle.model.NamedItem;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class EntryLoaderFactory implements Factory<EntryLoader> {
  private final RepositoryModule module;

  private final Provider<EntityCache<NamedItem>> listProvider;

  private final Provider<ProfileCache> profileProvider;

  private final Provider<EntityCache<Choice>> choicesProvider;

  private final Provider<EventBusWrapper> contextProvider;

  private final Provider<HttpClient> clientProvider;

  /**
   * Passcode manager, passed last to the loader, after the locally built Marker.
   */
  private final Provider<PasscodeManager> passcodeProvider;

  public EntryLoaderFactory(
      RepositoryModule module,
      Provider<EntityCache<NamedItem>> listProvider,
      Provider<ProfileCache> profileProvider,
      Provider<EntityCache<Choice>> choicesProvider,
      Provider<EventBusWrapper> contextProvider,
      Provider<HttpClient> clientProvider,
      Provider<PasscodeManager> passcodeProvider) {

      this.module = module;
      this.listProvider = listProvider;
      this.profileProvider = profileProvider;
      this.choicesProvider = choicesProvider;
      this.contextProvider = contextProvider;
      this.clientProvider = clientProvider;
      this.passcodeProvider = passcodeProvider;
  }

  /**
   * Providers run before the null-module check, so every dependency is obtained even on the
   * failing path, which ends in a NullPointerException with no message.
   */
  @Override
  public EntryLoader get() {
    EntityCache<NamedItem> list = listProvider.get();
    ProfileCache profile = profileProvider.get();
    EntityCache<Choice> choices = choicesProvider.get();
    EventBusWrapper context = contextProvider.get();
    HttpClient client = clientProvider.get();
    PasscodeManager passcode = passcodeProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // A fresh Marker per call means no two loaders from this factory share one, and no other
    // Marker can be supplied through injection.
    Marker options = new Marker();
    // The Marker goes sixth, between the client and the passcode manager, matching the EntryLoader
    // constructor.
    EntryLoader entryLoader = new EntryLoader(list, profile, choices, context, client, options, passcode);
    // Fails if the provided instance is null
    Objects.requireNonNull(entryLoader, "Cannot return null from a non-@Nullable @Provides method");
      return entryLoader;
  }
}
