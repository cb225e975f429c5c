/*
 * Holds the single database gateway used by the content provider, choosing a plain SQLite store
 * when a JUnit frame is on the call stack and the SQLCipher gateway otherwise. getStoreAndNotify
 * also posts a RootDetector call to the main thread, while getStore does not.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.Context;
import android.os.Handler;

import com.obroto.huddle.backend.storage.database.gateway.DatabaseGateway;
import com.obroto.huddle.backend.storage.database.gateway.sqlcipher.SqlCipherDatabaseGateway;
import com.obroto.huddle.backend.storage.database.sqlite.SqliteStore;
import com.obroto.huddle.root.RootDetector;

import java.util.Arrays;
import java.util.List;

public class DatabaseManager {
    private DatabaseGateway store;

    private Context context = null;
    public DatabaseManager(Context context) {
        // Under JUnit the plain SqliteStore is used instead of the default gateway
        List<StackTraceElement> list = Arrays.asList(Thread.currentThread().getStackTrace());
        boolean test = false;
        // Every frame is checked without breaking early; any class name starting with "org.junit."
        // marks a test run.
        for (StackTraceElement element : list) {
            if (element.getClassName().startsWith("org.junit.")) {
                test = true;
            }
        }
        if(test) {
            store = new SqliteStore(context);
        } else {
            store = new SqlCipherDatabaseGateway(context);
        }
        this.context = context;
    }

    public void reset() {
        this.store.resetJournal();
    }

    /**
     * The Runnable runs later on the main looper, after the store has already been returned; with
     * no context nothing is posted.
     */
    synchronized DatabaseGateway getStoreAndNotify() {
        // Schedules the device check on the main thread before handing out the store
        if (context != null) {
            new Handler(context
                    .getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RootDetector.createInstance(context);
                }
            });
        }
        return this.store;
    }

    /**
     * Synchronized on the same instance as getStoreAndNotify, so calls to the two never run at the
     * same time.
     */
    synchronized DatabaseGateway getStore() {
        return this.store;
    }
}
