/*
 * Builds the injector for RoutingActivity. The builder requires an AppComponent, initialize wires
 * a PasscodeManager provider backed by it into the activity's members injector, and
 * injectRoutingActivity applies that injector. The provider fetches the PasscodeManager from the
 * AppComponent on each get call rather than caching it.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.RoutingActivityMembersInjector;
import com.obroto.huddle.repository.PasscodeManager;

import java.util.Objects;

public final class RoutingActivityComponent implements RoutingActivityInjector {
    private dagger.MembersInjector<RoutingActivity> routingActivityInjector;
    private javax.inject.Provider<PasscodeManager> repositoryProvider;

    private RoutingActivityComponent(ComponentBuilder componentBuilder) {
        initialize(componentBuilder);
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    private void initialize(final ComponentBuilder componentBuilder) {
        // The provider must exist before the members injector, which takes it as its constructor
        // argument.
        this.repositoryProvider = new RepositoryProvider(componentBuilder.module);
        this.routingActivityInjector = new RoutingActivityMembersInjector(repositoryProvider);
    }


    @Override
    public void injectRoutingActivity(RoutingActivity activity) {
        routingActivityInjector.injectMembers(activity);
    }

    public static final class ComponentBuilder {
        private AppComponent module;

        private ComponentBuilder() {
        }

        public ComponentBuilder setModule(AppComponent module) {
            // A null module is rejected at once with a NullPointerException from throw null.
            if (module == null) throw null;
            this.module = module;
            return this;
        }

        public RoutingActivityInjector build() {
            // Calling build before setModule fails here rather than yielding a component whose
            // provider would hit a null module.
            if (module == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RoutingActivityComponent(this);
        }
    }

    private static class RepositoryProvider implements javax.inject.Provider {
        private final AppComponent module;

        RepositoryProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public Object get() {
            com.obroto.huddle.repository.PasscodeManager passcodeManager = module.getPasscodeManager();
            // A null PasscodeManager from the AppComponent fails at injection time with this
            // message.
            Objects.requireNonNull(passcodeManager, "Cannot return null from a non-@Nullable component method");
            return passcodeManager;
        }
    }
}
