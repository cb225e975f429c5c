/*
 * Defines checks for whether a feature named by a string is available or enabled, and a singleton
 * factory that builds the Context-backed implementation.
 */
package com.pspdfkit.framework;

import android.content.Context;

public interface FeatureChecker {
    public static final Factory FACTORY = Factory.INSTANCE;

    public static final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        /**
         * Each call builds a new implementation, so callers that need one shared checker must keep
         * the returned instance.
         */
        public final FeatureChecker create(Context context) {
            return new FeatureCheckerImpl(context);
        }
    }

    boolean isAvailable(String str);

    boolean isEnabled(String str);
}
