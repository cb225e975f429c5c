/*
 * Holds one text string with a getter. Two values are equal when their strings are equal by
 * content, or when both are null.
 */
package com.obroto.huddle.events;

public class TextValue {
    private final String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An object of any other class, including a subclass, is never equal.
        if (o == null || TextValue.class != o.getClass()) return false;

        TextValue textValue = (TextValue) o;

        return text != null ? text.equals(textValue.text) : textValue.text == null;

    }

    @Override
    public int hashCode() {
        // Uses the string's hash, or 0 when the text is null, which matches equals.
        return text != null ? text.hashCode() : 0;
    }

}
