/*
 * Holds one task attachment's links as rel and href pairs in a settable list that stays null until
 * setProperties runs.
 */
package com.obroto.huddle.model;

import java.util.List;

/**
 * The links of one task attachment.
 */
public class PropertyGroup {
    private List<LabelValue2> properties;

    public List<LabelValue2> getProperties() {
        return properties;
    }

    public void setProperties(List<LabelValue2> properties) {
        this.properties = properties;
    }
}
