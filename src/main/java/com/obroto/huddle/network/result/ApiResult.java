/*
 * Holds the outcome of one remote call: either a value or an error type, never both, plus an
 * optional message.
 */
package com.obroto.huddle.network.result;

public class ApiResult<T> {
    private final T value;
    private final String message;
    private final ErrorType errorType;

    /**
     * Exactly one of value and errorType must be non-null; passing both or neither throws
     * IllegalArgumentException. message may be null either way; RemoteFetcher, for example, stores
     * a last-modified value there.
     */
    public ApiResult(T value, String message, ErrorType errorType) {
        if (value == null && errorType == null) {
            throw new IllegalArgumentException("You must either return an object or an error");
        }
        if (value != null && errorType != null) {
            throw new IllegalArgumentException("You must either return an object or an error");
        }
        this.value = value;
        this.message = message;
        this.errorType = errorType;
    }

    public T getValue() {
        return value;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Derived from errorType alone. By the constructor's rule, getValue is null whenever this
     * returns true.
     */
    public boolean hasError() {
        return errorType != null;
    }

    public enum ErrorType {
        FORBIDDEN, DELETED, GENERIC_FAILURE, NO_INTERNET_ACCESS, NOT_MODIFIED, NOT_FOUND
    }
}
