/*
 * Wraps one private SharedPreferences file and sends its blocking reads through
 * FrameworkUtils.runWithDiskReadsAllowed, so both the first load and each typed getter run inside
 * that helper. The file is opened once in the constructor through SharedPreferencesProvider and
 * kept for the object's life. getAll, contains and edit go straight to the preferences without the
 * helper. Writes go through the returned Editor, which the caller must commit or apply.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PreferencesStore {
    public PreferencesStore(Context context, String name) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        // Opening the file may read it from disk, so the provider runs inside the disk-read
        // helper; its result comes back as Object and is cast.
        Object prefs = FrameworkUtils.runWithDiskReadsAllowed(new SharedPreferencesProvider(context, name));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(prefs, "ignoreDiskReadsStrictMod\u2026, Context.MODE_PRIVATE) }");
        this.preferences = (SharedPreferences)prefs;
    }

    public final Map<String, ?> getAll() {
        final Map<String, ?> map = this.preferences.getAll();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(map, "preferences.all");
        return map;
    }

    /**
     * defaultValue may be null, and it is returned whenever the key is absent.
     */
    public final String getString(final String key, final String defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        // Each getter wraps its read in a local class the helper can invoke; the class captures
        // key and defaultValue and reads through getPreferences.
        final class StringReader extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
            @Override
            public String invoke() {
                return getPreferences().getString(key, defaultValue);
            }

            StringReader() {
                super(0);
            }
        }
        return FrameworkUtils.runWithDiskReadsAllowed(new StringReader());
    }

    public final int getInt(final String key, final int defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        final class IntReader extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
            @Override
            public Integer invoke() {
                return getPreferences().getInt(key, defaultValue);
            }

            IntReader() {
                super(0);
            }
        }
        // The helper returns a boxed Integer that is unboxed here. If the key holds a value that
        // is not an int, getInt throws ClassCastException instead of returning the default.
        return (int)FrameworkUtils.runWithDiskReadsAllowed(new IntReader());
    }

    public final float getFloat(final String key, final float defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        final class FloatReader extends kotlin.jvm.internal.Lambda<Float> implements kotlin.jvm.functions.Function0<Float> {
            @Override
            public Float invoke() {
                return getPreferences().getFloat(key, defaultValue);
            }

            FloatReader() {
                super(0);
            }
        }
        return (float)FrameworkUtils.runWithDiskReadsAllowed(new FloatReader());
    }

    public final boolean getBoolean(final String key, final boolean defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        final class BooleanReader extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
            @Override
            public Boolean invoke() {
                return getPreferences().getBoolean(key, defaultValue);
            }

            BooleanReader() {
                super(0);
            }
        }
        return (boolean)FrameworkUtils.runWithDiskReadsAllowed(new BooleanReader());
    }

    public final boolean contains(final String key) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        // Unlike the typed getters, this check skips the disk-read helper.
        return this.preferences.contains(key);
    }

    public final SharedPreferences.Editor edit() {
        final SharedPreferences.Editor edit = this.preferences.edit();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(edit, "preferences.edit()");
        return edit;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    private final SharedPreferences preferences;
}
