package com.pspdfkit.configuration.policy;

/**
 * Decides which application events are allowed.
 */
public abstract class ApplicationPolicy {
    /**
     * Events that an application policy can restrict.
     */
    public enum ApplicationEvent {
        /**
         * A constant added here needs its own case in DefaultApplicationPolicy, or that policy
         * denies it.
         */
        TEXT_COPY_PASTE,

        ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION
    }

    /**
     * Returns if the specified {@link ApplicationEvent} is allowed.
     *
     * @param event The {@link ApplicationEvent} to check.
     * @return {@code true} if the event is allowed, {@code false} if it is not.
     */
    public abstract boolean isEventAllowed(ApplicationEvent event);
}
