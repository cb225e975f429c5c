package com.obroto.huddle.model;

/**
 * Notification state: order is the unseen count and label the last seen notification id.
 */
public class OrderedLabel {
    private final int order;

    private final String label;

    public OrderedLabel(int order, String label) {
        this.order = order;
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public String getLabel() {
        return label;
    }
}
