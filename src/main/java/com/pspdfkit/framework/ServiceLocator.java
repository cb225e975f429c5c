/*
 * Holds process-wide services in static fields, each built lazily by its synchronized getter and
 * then returned unchanged until reset or a setter replaces it. Since the null check and the
 * assignment both run under the class lock, concurrent first calls get one shared instance. The
 * application context stored by setApplicationContext must be set before getShapeDetector is
 * called and is also read by code such as the JavaScript engine. reset releases the services that
 * hold resources, then nulls only some fields, so those getters build fresh instances afterwards.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;
import com.pspdfkit.framework.jni.NativePageCache;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Service locator allowing shared access to common services.
 */
public class ServiceLocator {
    private static SessionManager sessionManager;
    /**
     * Holds the application context rather than an activity context, which is why the static-field
     * leak warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    static Context applicationContext;
    private static AnalyticsTracker analyticsTracker;
    private static com.pspdfkit.configuration.policy.ApplicationPolicy applicationPolicy;
    private static com.pspdfkit.listeners.SigningBase licenseChecker;
    private static MemoryCache memoryCache;
    private static com.pspdfkit.framework.utilities.LockStore stringUtils;
    private static BitmapPool bitmapPool;
    private static ShapeDetector shapeDetector;
    private static SchedulerProvider scheduler;
    /**
     * Package-visible; getPageCache creates it, and reset recycles it before nulling it.
     */
    static DocumentRenderer pageCache;

    /**
     * Allows you to change the configured application policy.
     *
     * @param applicationPolicy The new policy to use from now on.
     */
    public static synchronized void setApplicationPolicy(
            com.pspdfkit.configuration.policy.ApplicationPolicy applicationPolicy) {
        // A null policy is rejected here, so the default fallback in getApplicationPolicy only
        // happens when no policy was ever set or after reset.
        Preconditions.checkArgumentNotNull(applicationPolicy, "applicationPolicy");

        ServiceLocator.applicationPolicy = applicationPolicy;
    }

    public static synchronized AnalyticsTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = new AnalyticsTracker();
        }
        return analyticsTracker;
    }

    public static synchronized SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager();
        }
        return sessionManager;
    }

    public static synchronized BitmapPool getBitmapPool() {
        if (bitmapPool == null) {
            bitmapPool = new BitmapPool();
        }
        return bitmapPool;
    }

    /**
     * @see Context#getApplicationContext()
     */
    public static Context getApplicationContext() {
        // Not synchronized; returns null before setApplicationContext and again after reset.
        return applicationContext;
    }

    /**
     * The current {@link com.pspdfkit.configuration.policy.ApplicationPolicy}, falling back to
     * the default policy when none was set.
     */
    public static synchronized com.pspdfkit.configuration.policy.ApplicationPolicy getApplicationPolicy() {
        // The default is stored, so later calls return that same default object until
        // setApplicationPolicy or reset replaces it.
        if (applicationPolicy == null) {
            applicationPolicy =
                    new com.pspdfkit.configuration.policy.DefaultApplicationPolicy();
        }
        return applicationPolicy;
    }

    /**
     * The global shared page cache, created on first use.
     */
    public static synchronized DocumentRenderer getPageCache() {
        if (pageCache == null) {
            // 15 MB default page cache for SDK instance
            int maxBytesCached = 15 * 1024 * 1024;

            // 15 * 1024 * 1024 = 15,728,640 bytes is the byte limit given to the native cache.
            // After reset recycles and clears this renderer, the next call creates a new native
            // cache.
            pageCache =
                    new DocumentRenderer(NativePageCache.create(maxBytesCached));
        }
        return pageCache;
    }

    /**
     * Returns the shared {@link MemoryCache} instance.
     */
    public static synchronized MemoryCache getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }

    /**
     * Returns a {@link com.pspdfkit.framework.utilities.LockStore}.
     */
    public static synchronized com.pspdfkit.framework.utilities.LockStore getStringUtils() {
        if (stringUtils == null) {
            stringUtils = new com.pspdfkit.framework.utilities.LockStore();
        }
        return stringUtils;
    }

    /**
     * reset calls release on this instance but does not clear the field, so later getFileHelper
     * calls return the same object.
     */
    static com.pspdfkit.framework.utilities.LicenseFeatureChecker fileHelper;

    public static synchronized com.pspdfkit.framework.utilities.LicenseFeatureChecker getFileHelper() {
        if (fileHelper == null) {
            fileHelper = new com.pspdfkit.framework.utilities.LicenseFeatureChecker();
        }
        return fileHelper;
    }

    /**
     * Returns the license checker, using the default implementation unless one was set.
     */
    public static synchronized com.pspdfkit.listeners.SigningBase getLicenseChecker() {
        if (licenseChecker == null) {
            // Built only when no checker was set through setLicenseChecker, or after that setter
            // was given null.
            licenseChecker = new com.pspdfkit.listeners.DefaultSigningBase();
        }
        return licenseChecker;
    }

    static com.pspdfkit.framework.utilities.UuidGenerator settingsHelper;

    static LayoutHelper layoutHelper;

    public static synchronized com.pspdfkit.framework.views.utils.ViewUtils getViewUtils() {
        if (viewUtils == null) {
            viewUtils = new com.pspdfkit.framework.views.utils.ViewUtils();
        }
        return viewUtils;
    }

    static com.pspdfkit.framework.views.utils.ViewUtils viewUtils;

    public static synchronized ShapeDetector getShapeDetector() {
        // The context check comes before lazy creation, so the detector is always built with a
        // non-null context. After reset clears the context, this throws until
        // setApplicationContext is called again.
        if (applicationContext == null) {
            throw new PSPDFKitNotInitializedException(
                    "PSPDFKit must be initialized before working with shape detector!");
        }
        if (shapeDetector == null) {
            shapeDetector = new ShapeDetector(applicationContext);
        }
        return shapeDetector;
    }

    /**
     * Returns the LayoutHelper used throughout the application.
     *
     * @return The LayoutHelper used in the application.
     */
    public static synchronized LayoutHelper getLayoutHelper() {
        if (layoutHelper == null) {
            layoutHelper = new LayoutHelper();
        }
        return layoutHelper;
    }

    public static synchronized SchedulerProvider getScheduler() {
        if (scheduler == null) {
            scheduler = new SchedulerProvider();
        }
        return scheduler;
    }

    public static synchronized com.pspdfkit.framework.utilities.MainThread getThreadUtils() {
        if (threadUtils == null) {
            threadUtils = new com.pspdfkit.framework.utilities.MainThread();
        }
        return threadUtils;
    }

    static com.pspdfkit.framework.utilities.MainThread threadUtils;

    static SystemFontManager systemFontManager;

    public static synchronized SystemFontManager getSystemFontManager() {
        if (systemFontManager == null) {
            systemFontManager = new SystemFontManager();
        }
        return systemFontManager;
    }

    public static synchronized com.pspdfkit.framework.utilities.UuidGenerator getSettingsHelper() {
        if (settingsHelper == null) {
            settingsHelper = new com.pspdfkit.framework.utilities.UuidGenerator();
        }
        return settingsHelper;
    }

    /**
     * Same effect as calling getScheduler, except that nothing is returned.
     */
    public static synchronized void ensureScheduler() {
        if (scheduler == null) {
            getScheduler();
        }
    }

    /**
     * Services that hold resources are released or cleared first. Only pageCache, memoryCache,
     * applicationPolicy, viewUtils, applicationContext, currentActivity, bitmapPool and
     * layoutHelper are nulled. sessionManager and fileHelper keep their instances after being
     * reset or released, and the other fields are not touched.
     */
    public static synchronized void reset() {
        if (sessionManager != null) {
            sessionManager.reset();
        }
        if (fileHelper != null) {
            fileHelper.release();
        }
        if (pageCache != null) {
            pageCache.recycle();
            pageCache = null;
        }
        if (memoryCache != null) {
            memoryCache.clear();
            memoryCache = null;
        }

        applicationPolicy = null;
        viewUtils = null;
        applicationContext = null;
        currentActivity = null;
        bitmapPool = null;
        layoutHelper = null;
    }

    public static void setLicenseChecker(
            com.pspdfkit.listeners.SigningBase licenseChecker) {
        // Not synchronized and accepts null; with null, the next getLicenseChecker call builds the
        // default checker.
        ServiceLocator.licenseChecker = licenseChecker;
    }

    /**
     * Stores a weak reference to the activity behind the given context.
     * <p>
     * The stored reference is reset with {@link #reset()}.
     *
     * @return true if activity could be stored, false otherwise.
     */
    public static boolean rememberActivity(
            Context context) {
        Preconditions.checkArgumentNotNull(context, "context");
        // When no activity is found, false is returned and any previously stored reference is
        // kept.
        Activity activity = DimensionUtils.getActivity(context);

        if (activity != null) {
            // A weak reference lets the runtime collect the activity even while the locator still
            // points at it.
            currentActivity = new WeakReference<>(activity);
            return true;
        } else {
            return false;
        }
    }

    public static void setApplicationContext(Context context) {
        // Only the application-wide context is stored, so passing an activity does not keep that
        // activity referenced here.
        applicationContext = context.getApplicationContext();
    }

    /**
     * Weak reference to an {@link Activity}. Use {@link #getCurrentActivity()} to get the
     * {@link Activity} or null if it has been recycled by the Android runtime in the meanwhile.
     */
    static WeakReference<Activity> currentActivity;

    public static Activity getCurrentActivity() {
        // Returns null if no activity was ever remembered, after reset, or once the activity has
        // been garbage collected.
        return currentActivity != null ? currentActivity.get() : null;
    }
}
