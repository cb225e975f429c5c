// Stand-in for the obfuscated device-year-class helper b (outside code that no registry serves): the
// year class of the device, worked out from its total memory only.
package b.b.c.a;

import android.app.ActivityManager;
import android.content.Context;

public class b {

    private static final long MB = 1024L * 1024L;

    /**
     * The year in which a device like this one was high end, from its total memory; -1 when
     * unknown.
     */
    public static int c(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        long totalMem = info.totalMem;
        if (totalMem <= 0) {
            return -1;
        }
        if (totalMem <= 192 * MB) {
            return 2008;
        }
        if (totalMem <= 290 * MB) {
            return 2009;
        }
        if (totalMem <= 512 * MB) {
            return 2010;
        }
        if (totalMem <= 1024 * MB) {
            return 2011;
        }
        if (totalMem <= 1536 * MB) {
            return 2012;
        }
        if (totalMem <= 2048 * MB) {
            return 2013;
        }
        return 2014;
    }
}
