/*
 * An action holding one flag; execute hands itself to the card service's loadNotifications, which
 * can read the flag through getSubscribed. Equality and hash depend on the flag alone.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the notifications. When {@code subscribed} the cached ones are posted first.
 */
public class SubscribeAction extends Action {
    private final boolean subscribed;

    public SubscribeAction(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getCardService().loadNotifications(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscribeAction that = (SubscribeAction) o;
        return subscribed == that.subscribed;
    }

    @Override
    public int hashCode() {
        // The boxed flag sits in a one-element array, so the hash is 31 + 1231 = 1262 for true and
        // 31 + 1237 = 1268 for false.
        return Objects.hash(subscribed);
    }
}
