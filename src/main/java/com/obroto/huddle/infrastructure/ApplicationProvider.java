package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.HuddleApplication;

/**
 * Each get() returns the instance held by ApplicationHolder. Its field is final, so every call
 * yields the same object.
 */
public final class ApplicationProvider implements dagger.internal.Factory {
    private final ApplicationHolder applicationHolder;

    public ApplicationProvider(ApplicationHolder applicationHolder) {
        this.applicationHolder = applicationHolder;
    }

    @Override
    public Object get() {
        HuddleApplication application = applicationHolder.getApplication();
        MediaSessionCompat.v(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
