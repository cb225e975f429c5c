// Stand-in for the crash-reporting internals' obfuscated h_2, the crash report's JSON parsers (no
// registry serves them under these names): the parsers that the seven x.*_2 method references
// call, with plain bodies.
package com.google.firebase.crashlytics.d.j.x;

import android.util.JsonReader;
import java.io.IOException;

final class h_2 {

    private h_2() {
    }

    /** Reads one part of a crash report from JSON. */
    interface a_2 {
        Object a(JsonReader reader) throws IOException;
    }

    static Object b(JsonReader reader) {
        return null;
    }

    static Object c(JsonReader reader) {
        return null;
    }

    static Object d(JsonReader reader) {
        return null;
    }

    static Object e(JsonReader reader) {
        return null;
    }

    static Object k(JsonReader reader) throws IOException {
        return null;
    }

    static Object m(JsonReader reader) throws IOException {
        return null;
    }
}
