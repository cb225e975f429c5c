/*
 * Wraps the default greenrobot EventBus and guards each call, so posting with no subscriber,
 * registering twice and unregistering an unregistered object are all skipped.
 */
package com.obroto.huddle.infrastructure;

public class EventBusWrapper {
    public void post(Object event) {
        // Events whose class has no subscriber are dropped instead of posted.
        if (de.greenrobot.event.EventBus.getDefault().hasSubscriberForEvent(event.getClass())) {
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    public void register(Object object) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(object)) {
            de.greenrobot.event.EventBus.getDefault().register(object);
        }
    }

    public void unregister(Object object) {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(object)) {
            de.greenrobot.event.EventBus.getDefault().unregister(object);
        }
    }
}
