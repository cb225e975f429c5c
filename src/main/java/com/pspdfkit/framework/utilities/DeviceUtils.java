/*
 * Static helpers that read device traits from a Context and from the runtime: screen orientation,
 * smallest screen side in dp, the debuggable flag, memory class, and a pixel budget for bitmaps.
 * Two results are cached in static fields for the life of the process, the high-end flag and the
 * bitmap pixel budget, so the Context passed on the first call fixes them. shouldShowDoublePages
 * combines the orientation and tablet checks with the scroll and layout modes of a configuration.
 */
package com.pspdfkit.framework.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.zoom.LayoutMode;
import com.pspdfkit.configuration.zoom.ScrollMode;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.utils.PdfLog;

public class DeviceUtils {
    /**
     * Pixel budget computed by the first getMaxBitmapPixels call; null until then and never
     * cleared in this class.
     */
    @Nullable
    private static Integer cachedMaxPixels;
    /**
     * Result of the first isHighEndDevice call; null until then and never cleared in this class.
     */
    static Boolean cachedHasLargeMemory;

    public static boolean shouldShowDoublePages(Context context, PdfDocument pdfDocument, PdfConfiguration configuration) {
        // Double pages are only considered when paging one page at a time; any other scroll mode
        // returns false before the document or screen is looked at.
        if (configuration.getScrollMode() != ScrollMode.PER_PAGE) {
            return false;
        }

        // A null document counts as having pages, so the answer then rests only on layout mode and
        // screen; a document with exactly one page always gets false.
        boolean hasPages = pdfDocument == null || pdfDocument.getPageCount() > 1;
        boolean hasForcedDoublePages = configuration.getLayoutMode() == LayoutMode.DOUBLE;
        boolean hasLandscapeTablet = DeviceUtils.isLandscape(context) && DeviceUtils.isTablet(context);
        // AUTO yields double pages only on a landscape tablet, while DOUBLE forces them on any
        // screen; for example DOUBLE on a portrait phone with 10 pages returns true.
        boolean hasPreferredDoublePages = hasLandscapeTablet && configuration.getLayoutMode() == LayoutMode.AUTO;
        return hasPages && (hasForcedDoublePages || hasPreferredDoublePages);
    }

    public static boolean isDebuggable(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLandscape(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLowMemoryDevice(@NonNull Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system low-RAM flag decides first; only when it is false does the heap size get
        // checked.
        if (activityManager.isLowRamDevice()) {
            return true;
        }

        // Devices with a small heap are treated as low memory devices as well.
        long heapSize = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // maxMemory is in bytes and integer division floors it to whole MiB, so a heap of 95.9 MiB
        // counts as 95 and is treated as low memory.
        if (heapSize < 96) {
            // If this triggered on an emulator, we should warn about the fact that it's easy to run out of memory.
            if (Build.FINGERPRINT.startsWith("generic")) {
                PdfLog.e("PSPDFKit", "================ WARNING - Heap size in your emulator is set unrealistically low and might" +
                        " cause OOM issues which will not appear on actual devices. ================");
            }
            return true;
        }

        return false;
    }

    public static boolean isTablet(@NonNull Context context) {
        // The 540 dp threshold applies to the smaller screen side, measured as in
        // isScreenSizeAtLeast.
        return isScreenSizeAtLeast(context, 540);
    }

    public static boolean isHighEndDevice(@NonNull Context context) {
        // Once computed, the cached answer is returned without touching the Context.
        if (DeviceUtils.cachedHasLargeMemory != null) {
            return DeviceUtils.cachedHasLargeMemory;
        }

        try {
            // Class.forName throws when b.b.c.a.b is absent; that, and any failure in the call
            // below, falls through to the total memory check.
            Class.forName("b.b.c.a.b");
            DeviceUtils.cachedHasLargeMemory = b.b.c.a.b.c(context) >= 2013;
        } catch (Throwable ignored) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                // totalMem is in bytes, so the threshold is 2048 MiB: a device reporting
                // 2,147,483,648 bytes or more counts as high end.
                DeviceUtils.cachedHasLargeMemory = info.totalMem >= 2048L * 1024 * 1024;
            } else {
                // Without an ActivityManager the device is treated as not high end, and that
                // answer is cached as well.
                DeviceUtils.cachedHasLargeMemory = false;
            }

        }
        return DeviceUtils.cachedHasLargeMemory;
    }

    public static boolean isScreenSizeAtLeast(@NonNull Context context, int smallestDimensionInDp) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Each side is converted to dp by dividing by density and truncating, then the smaller
        // side is compared; for example 1080x1920 at density 3.0 gives 360x640 dp, so the minimum
        // 360 fails the 540 tablet check.
        return Math.min((int)(metrics.widthPixels / metrics.density), (int)(metrics.heightPixels / metrics.density)) >= smallestDimensionInDp;
    }

    public static int getMaxBitmapPixels(@NonNull Context context) {
        if (cachedMaxPixels != null) {
            return cachedMaxPixels;
        }

        try {
            Class.forName("b.b.c.a.b");
            final int apiLevel = b.b.c.a.b.c(context);
            final boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            int maxPixels = 2048 * 2048;
            // Tiers are tested from the highest threshold down, so the first match wins. Example
            // at 2014 or above: a 1080x1920 screen that is not large gives 2,073,600 pixels, while
            // a large 2560x1800 screen (4,608,000) is capped at 2048x2048 = 4,194,304.
            if (apiLevel >= 2014) {
                maxPixels = isLargeScreen ? Math.min(2048 * 2048, metrics.widthPixels * metrics.heightPixels) : metrics.widthPixels * metrics.heightPixels;
            } else if (apiLevel >= 2013) {
                // Limit the amount of pixels to save some memory.
                maxPixels = metrics.widthPixels * metrics.heightPixels;
                // Example: a 1440x2560 screen gives 3,686,400, which is at least 1536x1536 =
                // 2,359,296, so the budget becomes 2,359,296.
                if (maxPixels >= 1536 * 1536) maxPixels = 1536 * 1536;
            } else if (apiLevel >= 2012) {
                maxPixels = metrics.widthPixels * metrics.heightPixels;
                // Example: 800x1280 gives 1,024,000, below 1024x1024 = 1,048,576, so the full
                // screen area is kept.
                if (maxPixels >= 1024 * 1024) maxPixels = 1024 * 1024; // Limit the amount of pixels to save some space.
            } else {
                maxPixels = 512 * 512; // Limit the amount of pixels to save some space.
            }

            cachedMaxPixels = maxPixels;
            return maxPixels;
        } catch (Throwable ignored) {
            // If this fails for any reason, fall back to 1M pixels.
            cachedMaxPixels = 1024 * 1024;
            // The fallback is cached too, so a failed lookup is not retried on later calls.
            return cachedMaxPixels;
        }
    }
}
