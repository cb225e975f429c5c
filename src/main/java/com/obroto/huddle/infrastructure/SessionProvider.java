package com.obroto.huddle.infrastructure;

import dagger.internal.Factory;
import java.util.Objects;

/**
 * Factory for the event bus wrapper.
 */
public final class SessionProvider implements Factory<EventBusWrapper> {

    private final ApplicationHolder applicationHolder;

    public SessionProvider(ApplicationHolder applicationHolder) {
        this.applicationHolder = applicationHolder;
    }

    /**
     * Unscoped: each call builds a new EventBusWrapper, and AppComponent2 wraps this factory in
     * DoubleCheck. Throws NullPointerException when applicationHolder is null.
     */
    @Override
    public EventBusWrapper get() {
        // the module has to be present even though the wrapper is created directly
        if (applicationHolder == null) {
            throw new NullPointerException();
        }
        EventBusWrapper eventBusWrapper = new EventBusWrapper();
        Objects.requireNonNull(eventBusWrapper, "Cannot return null from a non-@Nullable @Provides method");
        return eventBusWrapper;
    }
}
