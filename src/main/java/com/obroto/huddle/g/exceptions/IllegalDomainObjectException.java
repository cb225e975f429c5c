/*
 * Checked exception carrying a message. toString yields the class name, followed by a space and
 * the message when one is set, e.g. "IllegalDomainObjectException bad id".
 */
package com.obroto.huddle.g.exceptions;

public class IllegalDomainObjectException extends Exception {

    public IllegalDomainObjectException(String message) {
        super(message);
    }

    @Override public String toString() {
        String s = "IllegalDomainObjectException";
        if (getMessage() != null) {
            s = s + " " + getMessage();
        }
        return s;
    }
}
