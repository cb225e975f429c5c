/*
 * Serves the held application as a dependency-injection factory result, reading it from an
 * ApplicationHolder on each get call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;

import java.util.Objects;

public final class ApplicationProvider implements dagger.internal.Factory {
    private final ApplicationHolder applicationHolder;

    public ApplicationProvider(ApplicationHolder applicationHolder) {
        this.applicationHolder = applicationHolder;
    }

    @Override
    public Object get() {
        HuddleApplication application = applicationHolder.getApplication();
        // A holder built with null makes every get call fail here.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
