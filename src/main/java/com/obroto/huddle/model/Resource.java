/*
 * Abstract base declaring label, id and enabled accessors, with a protected enabled field open to
 * subclasses.
 */
package com.obroto.huddle.model;

public abstract class Resource {
    protected boolean enabled;

    public abstract String getLabel();

    public abstract String getId();

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean state);
}
