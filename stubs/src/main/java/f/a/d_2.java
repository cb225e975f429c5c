// Stand-in: the one-time-flags library ("Once") under its obfuscated name (outside code that no registry serves).
package f.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers tags marked done. Scope 0 counts since install, 1 since the app was last installed or
 * updated, 2 within this process. A mark is the time it was made, kept in SharedPreferences.
 */
public class d_2 {
    private static final String PREFS_NAME = "OnceFlags";

    private static SharedPreferences preferences;
    private static long lastUpdateTime;
    private static final Set<String> sessionDone = new HashSet<>();

    /** Must run once, in Application.onCreate, before the other calls. */
    public static void e(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            lastUpdateTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            lastUpdateTime = 0;
        }
    }

    /** Whether tag has been marked done within scope. */
    public static boolean a(int scope, String tag) {
        if (scope == 2) {
            return sessionDone.contains(tag);
        }
        long doneAt = preferences.getLong(tag, -1);
        if (scope == 1) {
            return doneAt >= lastUpdateTime;
        }
        return doneAt >= 0;
    }

    /** Marks tag done now. */
    public static void f(String tag) {
        preferences.edit().putLong(tag, System.currentTimeMillis()).apply();
        sessionDone.add(tag);
    }

    /** Forgets every mark. */
    public static void d() {
        preferences.edit().clear().apply();
        sessionDone.clear();
    }
}
