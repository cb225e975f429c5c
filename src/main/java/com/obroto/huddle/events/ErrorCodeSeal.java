/*
 * Wraps one NetworkError without a getter. Equality compares the wrapped error by identity.
 */
package com.obroto.huddle.events;

public class ErrorCodeSeal {
    private final NetworkError error;

    public ErrorCodeSeal(NetworkError error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ErrorCodeSeal.class != o.getClass()) return false;

        ErrorCodeSeal that = (ErrorCodeSeal) o;

        return error == that.error;

    }

    @Override
    public int hashCode() {
        // Multiplying by 31 changes the hash value but keeps equal seals hashing alike; a null
        // error still gives 0.
        return (error != null ? error.hashCode() : 0) * 31;
    }

}
