/*
 * Key whose instances equal only themselves: equals falls back to reference identity.
 */
package com.obroto.huddle.g.d.keys;

public class IdentityKey {

    @Override public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        return this == o;
    }
}
