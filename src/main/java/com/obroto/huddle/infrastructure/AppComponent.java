/*
 * Component contract that merges three inherited interfaces and adds getters for an
 * AuthPreferences, an EntityCache and a ProfileCache instance.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.cache.EntityCache;

public interface AppComponent extends InfrastructureComponent, InjectionComponent, RoutingActivityInjector {
  AuthPreferences getRepositoryComponent();

  EntityCache getDatabaseHelper();

  ProfileCache getSessionStore();
}
