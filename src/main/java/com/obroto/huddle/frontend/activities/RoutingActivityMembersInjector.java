/*
 * A Dagger members injector that sets RoutingActivity's session field from a provider.
 */
package com.obroto.huddle.frontend.activities;

import com.obroto.huddle.repository.PasscodeManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills RoutingActivity's injected session from the PasscodeManager provider on every call.
 */
public final class RoutingActivityMembersInjector implements MembersInjector<RoutingActivity> {
  private final Provider<PasscodeManager> sessionProvider;

  public RoutingActivityMembersInjector(Provider<PasscodeManager> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(RoutingActivity instance) {
    // Each call makes a fresh get(), so whether activities share one PasscodeManager depends on
    // the provider's scope.
    instance.session = sessionProvider.get();
  }
}
