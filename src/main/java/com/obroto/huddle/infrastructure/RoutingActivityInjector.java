/*
 * Declares one injection call that takes a RoutingActivity as its target.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.frontend.activities.RoutingActivity;

public interface RoutingActivityInjector {
  void injectRoutingActivity(RoutingActivity target);
}
