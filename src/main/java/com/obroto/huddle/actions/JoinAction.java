/*
 * Wraps one string and passes itself to the draft service's loadFolder method, which reads it
 * through getCode.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the folder at {@code code}.
 */
public class JoinAction extends Action {
    private final String code;

    public JoinAction(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getDraftService().loadFolder(this);
    }

    /**
     * Requests with the same string are duplicates, and a null code equals only another null code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JoinAction that = (JoinAction) o;
        return Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}
