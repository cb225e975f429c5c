/*
 * Wires the app together at startup and exposes the shared pieces afterwards. onCreate first
 * builds a thread pool for the default event bus, then creates the dependency graphs from one base
 * component and keeps the profile cache, key manager and entity cache that later calls need. It
 * then applies managed restrictions, posts a startup event, migrates public files and derives the
 * session key. The instance is published through a static field so getInstance and fromContext can
 * reach it. Storage helpers size the private storage directory and cap its quota, and a broadcast
 * receiver reapplies restrictions whenever the system reports a change.
 */
package com.obroto.huddle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.cache.EntityCache;
import com.obroto.huddle.data.repository.files.PublicFilesMigration;
import com.obroto.huddle.root.RootDetector;
import com.obroto.huddle.domain.actions.AppEvent;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.infrastructure.AppComponent;
import com.obroto.huddle.infrastructure.AppComponent3;
import com.obroto.huddle.infrastructure.ApplicationHolder;
import com.obroto.huddle.infrastructure.CommandDispatcher;
import com.obroto.huddle.infrastructure.CrashReportingTree;
import com.obroto.huddle.infrastructure.DaggerAppComponent;
import com.obroto.huddle.infrastructure.AppComponent2;
import com.obroto.huddle.infrastructure.DaggerInfrastructureComponent;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.InfrastructureComponent;
import com.obroto.huddle.infrastructure.RoutingActivityComponent;
import com.obroto.huddle.infrastructure.RoutingActivityInjector;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.security.KeyManager;
import com.pspdfkit.PSPDFKit;

import de.greenrobot.event.EventBusBuilder;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HuddleApplication extends Application {
    /**
     * Set in onCreate; null until then.
     */
    private static HuddleApplication sInstance;
    private AppComponent baseComponent;
    protected AnalyticsTracker appDependencies;
    private RoutingActivityInjector dataGraph;
    private EntityCache cacheManager;
    private InfrastructureComponent serviceGraph;
    private ProfileCache sessionHolder;
    private KeyManager sessionManager;
    protected EventBusWrapper sessionStore;
    private String sessionId;
    private boolean wrapped;

    /**
     * Sums file lengths recursively: a folder holding files of 10 and 20 bytes plus a subfolder
     * with one 5-byte file gives 35.
     */
    private static long directorySize(File directory) {
        long length = 0L;
        File[] files = directory.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += directorySize(file);
            }
        }

        return length;
    }

    /**
     * The HuddleApplication, Activity and Service checks come before ContextWrapper because all
     * three are ContextWrappers too; plain wrappers are unwrapped recursively through their base
     * context. Returns null for a null context or one that is none of these, and each branch for a
     * known context type calls RootDetector.createInstance first.
     */
    public static HuddleApplication fromContext(Context source) {
        if (source == null) {
            return null;
        } else if (source instanceof HuddleApplication) {
            RootDetector.createInstance(source);
            return (HuddleApplication) source;
        } else if (source instanceof Activity) {
            RootDetector.createInstance(source);
            return (HuddleApplication) ((Activity) source).getApplication();
        } else if (source instanceof Service) {
            RootDetector.createInstance(source);
            return (HuddleApplication) ((Service) source).getApplication();
        } else if (source instanceof ContextWrapper) {
            RootDetector.createInstance(source);
            return fromContext(((ContextWrapper) source).getBaseContext());
        } else {
            return null;
        }
    }

    public static HuddleApplication getInstance() {
        return sInstance;
    }

    /**
     * Stores the client id and redirect URI only when both keys are present in the restrictions
     * bundle; if either is missing the stored values stay as they were. Reads baseComponent, so it
     * must run after onCreate has built it.
     */
    @TargetApi(21)
    final void applyRestrictions() {
        RestrictionsManager restrictionsManager = (RestrictionsManager) this.getSystemService("restrictions");
        Bundle restrictions = restrictionsManager.getApplicationRestrictions();
        AuthPreferences authPreferences = this.baseComponent.getRepositoryComponent();
        String clientId = restrictions.getString("client_id");
        String redirectUri = restrictions.getString("redirect_uri");
        if (clientId != null && redirectUri != null) {
            authPreferences.setAuthIds(clientId, redirectUri);
        }

    }

    public RoutingActivityInjector getDataGraph() {
        return this.dataGraph;
    }

    public InfrastructureComponent getServiceGraph() {
        return this.serviceGraph;
    }

    /**
     * With no id set, asks the key manager to derive and save a key for the current profile, then
     * returns whatever the field holds; in this class the field changes only through setSessionId.
     */
    public String getSessionId() {
        if (this.sessionId == null) {
            this.sessionManager.saveDerivedKey(this.sessionHolder.getProfile());
        }

        return this.sessionId;
    }

    /**
     * Created lazily on first use, so the startup event posted in onCreate goes to the same
     * instance that later callers get.
     */
    public EventBusWrapper getSessionStore() {
        if (this.sessionStore == null) {
            this.sessionStore = new EventBusWrapper();
        }

        return this.sessionStore;
    }

    public ProfileCache getSessionHolder() {
        return this.sessionHolder;
    }

    public File getStorageDirectory() {
        File top = new File(this.getFilesDir(), "storage");
        if (!top.exists()) {
            top.mkdirs();
        }

        return top;
    }

    /**
     * Caps storage at a fifth of the volume, or less when space is short: with 100 GB total, 3 GB
     * already used and 10 GB free, the limit is 20 GB and the available space 13 GB, so 13 GB is
     * returned. Adding the used bytes back in keeps the app's own files from shrinking its quota.
     */
    public long getStorageQuota() {
        File storageDir = this.getStorageDirectory();
        long limit = storageDir.getTotalSpace() / 5L;
        long used = directorySize(storageDir);
        long available = storageDir.getFreeSpace() + used;
        return Math.min(limit, available);
    }

    public synchronized AnalyticsTracker getAppDependencies() {
        return this.appDependencies;
    }

    /**
     * Expects sessionHolder to be set already; the crash-reporting user id is set only when a
     * profile exists, and the analytics tracker is assigned last.
     */
    protected void initDependencies(AppComponent3 baseComponent) {
        // Created for its side effects; the instance is not kept.
        new CommandDispatcher(baseComponent);

        EntryRecord profile = this.sessionHolder.getProfile();
        if (profile != null) {
            String entryTitle = profile.getEntryTitle();
            FirebaseCrashlytics.getInstance()
                    .setUserId(entryTitle);
        }
        this.appDependencies = new AnalyticsTracker(this, this.sessionHolder);
    }

    public boolean isWrapped() {
        return this.wrapped;
    }

    @Override
    public void onCreate() {
        // Sizes the pool below: with 4 processors the core size is 5 and the maximum 9. Because
        // the queue holds up to Integer.MAX_VALUE tasks, ThreadPoolExecutor starts threads beyond
        // the core only once that queue is full.
        int cpus = Runtime.getRuntime().availableProcessors();

        super.onCreate();
        sInstance = this;

        ThreadFactory factory = new ExecutorThreadFactory(this);
        BlockingQueue workQueue = new LinkedBlockingQueue(Integer.MAX_VALUE);
        ThreadPoolExecutor executor;
        executor = new ThreadPoolExecutor(cpus + 1, cpus * 2 + 1, 1L, TimeUnit.SECONDS, workQueue, factory);
        // Installing the default bus makes EventBus.getDefault() deliver asynchronous events on
        // this pool; this has to happen before anything first calls getDefault.
        EventBusBuilder executorConfig = de.greenrobot.event.EventBus.builder();
        executorConfig.executorService(executor);
        executorConfig.installDefaultEventBus();
        // Every other graph, and the cache and profile holder below, come from this base
        // component, so it is built first.
        baseComponent = AppComponent2.builder().appModule(new ApplicationHolder(this)).build();

        AppComponent3 appGraph = DaggerAppComponent.builder().setConfig(baseComponent).build();

        serviceGraph = DaggerInfrastructureComponent.builder().infrastructure(baseComponent).build();
        dataGraph = RoutingActivityComponent.builder().setModule(baseComponent).build();
        cacheManager = this.baseComponent.getDatabaseHelper();
        sessionHolder = baseComponent.getSessionStore();
        sessionManager = new KeyManager(this);
        // Runs after sessionHolder is set because initDependencies reads the profile from it.
        initDependencies(appGraph);
        MultiDex.install(this);
        timber.log.Timber.plant(new CrashReportingTree());

        f.a.d_2.e(this);
        // When the wrapped system property is true, a config request intent carrying this package
        // name is sent as a service start.
        if (Boolean.parseBoolean(System.getProperty("com.mobileiron.wrapped", "false"))) {
            Intent intent = new Intent("com.mobileiron.REQUEST_CONFIG");
            intent.putExtra("packageName", this.getPackageName());
            this.startService(intent);
        }

        // Applies the current restrictions once now, then registers a receiver so each later
        // change calls applyRestrictions again.
        applyRestrictions();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        registerReceiver(new ApplicationRestrictionsReceiver(this), intentFilter);
        AppEvent appEvent = new AppEvent();
        this.getSessionStore().post(appEvent);
        // Migrates public files into the publicDocuments folder under the storage directory,
        // tracking progress in its own preferences file.
        new PublicFilesMigration(this.getSharedPreferences("public_files_prefs",
                Context.MODE_PRIVATE)).migrate(new File(HuddleApplication.getInstance().getStorageDirectory(), "publicDocuments"));
        // Derives and saves the key for the current profile at startup.
        sessionManager.saveDerivedKey(sessionHolder.getProfile());
        // Any exception from PDF library initialization is caught and startup continues.
        try {
            PSPDFKit.initialize(this, "YOUR_PSPDFKIT_LICENSE_KEY");
        } catch (Exception ex) {

        }
    }

    /**
     * Trims the entity cache at every trim level, not only the severe ones.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        this.cacheManager.trim();
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }
}
