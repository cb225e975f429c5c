package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Runs {@code delegate}. As a different class it is not a duplicate of the delegate, so it runs
 * even while an equal request is still pending.
 */
public class DelegatingAction extends Action {
    private final Action delegate;

    public DelegatingAction(Action delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(AppComponent3 graph) throws Exception {
        delegate.execute(graph);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DelegatingAction that = (DelegatingAction) o;
        return Objects.equals(delegate, that.delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(delegate);
    }
}
