/*
 * Keeps the application instance given at construction so that ApplicationProvider, in this
 * package, can read it back.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;

public class ApplicationHolder {
    private final HuddleApplication application;

    public ApplicationHolder(HuddleApplication application) {
        this.application = application;
    }

    HuddleApplication getApplication() {
        return application;
    }
}
