package com.obroto.huddle.model;

/**
 * A hypermedia link as parsed: label is the rel and value the href. Where a LabelValue is
 * expected, a link is one.
 */
public class LabelValue2 extends LabelValue {

    public LabelValue2(String label, String value) {
        super(label, value);
    }
}
