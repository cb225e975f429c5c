/*
 * Static argument and state checks that throw unchecked exceptions carrying the given name or
 * message when a rule fails.
 */
package com.pspdfkit.framework.utilities;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

@KeepAllowObfuscation
public class Preconditions {
    public static void checkState(boolean isTrue, String message) {
        if (!isTrue) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Unlike checkArgumentNotNull, a null here raises NullPointerException with just the field
     * name as its message.
     */
    public static void checkNotNull(Object object, String fieldName) {
        if (object == null) {
            throw new NullPointerException(fieldName);
        }
    }

    public static void checkArgumentNotNull(Object object, String fieldName) {
        checkArgumentNotNullWithDetail(object, fieldName, null);
    }

    public static void checkCollectionNotEmpty(Collection collection, String fieldName) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(fieldName);
        }
    }

    /**
     * For fieldName "page" and detail "Index out of range." the message reads "Argument 'page' may
     * not be null. Index out of range." A null detail leaves only the first sentence.
     */
    public static void checkArgumentNotNullWithDetail(Object object, String fieldName, String detailMessage) {
        String errorMessage;
        if (object == null) {
            errorMessage = "Argument '" + fieldName + "' may not be null.";
            if (detailMessage != null) {
                errorMessage = errorMessage + " " + detailMessage;
            }
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkStringNotEmpty(CharSequence str, String name) {
        // TextUtils.isEmpty is true for null or zero length, so a string of spaces passes.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void checkArrayNotEmpty(Object[] array, String name) {
        if (array == null || array.length == 0) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void checkElementsNotNull(Collection list, String name) {
        // The collection itself must be non-null, since iterator is called on it; the scan stops
        // at the first null element.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                throw new IllegalArgumentException(name);
            }
        }
    }

    public static void checkCondition(Callable<Boolean> condition) {
    }

    @KeepAllowObfuscation
    public static void logThrowable(Throwable throwable) {
    }
}
