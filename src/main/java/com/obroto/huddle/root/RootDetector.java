/*
 * A lazily created singleton that, after a random delay, runs the root checks and then a check on
 * bytes from tn.h combined with an asset's presence. When a check fails, it calls tn.sa with a
 * looked-up string and schedules a later call to tn.e after another random delay. The device
 * manufacturer and model decide whether the basic or the strict root check set is used.
 */
package com.obroto.huddle.root;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;

import java.io.InputStream;
import java.security.SecureRandom;

public class RootDetector {
    private static RootDetector instance = null;
    private tn nativeHelper = null;

    // Runs the root and signature checks after a random delay.
    public static void createInstance(final Context context) {
        // Handler binds to the calling thread's Looper, so createInstance needs a thread that has
        // one. The delay is 1000 to 2999 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set here, before the checks, because runRootChecks and verifySignature
                // dereference it directly.
                if (RootDetector.getInstance().nativeHelper == null) {
                    RootDetector.getInstance().nativeHelper = new tn();
                }
                RootDetector.getInstance().runRootChecks(context);
                RootDetector.getInstance().verifySignature(context);
            }
        }, new SecureRandom().nextInt(2000) + 1000);
    }

    public static RootDetector getInstance() {
        if (instance == null) {
            instance = new RootDetector();
        }
        return instance;
    }

    private void scheduleRecheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RootDetector.this.nativeHelper.e();
            }
        }, new SecureRandom().nextInt(1000) + 3000);
    }

    public void runRootChecks(final Context context) {
        RootChecks testHelper = new RootChecks(context);
        boolean exit = false;
        String device = Build.MANUFACTURER + " " + Build.MODEL;
        // A match on s(19) or s(20) in the uppercased manufacturer and model selects
        // isRootedBasic; all other devices use isRootedStrict.
        if (device.toUpperCase().contains(nativeHelper.s(19)) ||
                device.toUpperCase().contains(nativeHelper.s(20))) {
            if (testHelper.isRootedBasic()) {
                exit = true;
            }
        } else if (testHelper.isRootedStrict()) {
            exit = true;
        }
        if (exit) {
            if (nativeHelper != null) {
                nativeHelper.sa(nativeHelper.s(16),
                        context);
                scheduleRecheck();
            }
        }
    }

    public void verifySignature(final Context context) {
        byte[] signature = nativeHelper.h(context);

        // Colon-separated upper-case hex of the signature bytes
        String sha1 = null;
        StringBuilder hash = new StringBuilder(signature.length * 2);
        for (int i = 0; i < signature.length; i++) {
            // toHexString sign-extends negative bytes, so -1 becomes "ffffffff" and only the last
            // two digits are kept; a single digit such as "a" is padded to "0a".
            String byteStr = Integer.toHexString(signature[i]);
            int length = byteStr.length();
            if (length == 1) {
                byteStr = "0" + byteStr;
            }
            if (length > 2) {
                byteStr = byteStr.substring(length - 2, length);
            }
            hash.append(byteStr.toUpperCase());
            if (i < (signature.length - 1)) {
                hash.append(':');
            }
        }
        sha1 = hash.toString();
        // A result below 17 from i, or a missing asset named by s(18), takes the failure path
        // below.
        int stringHash = nativeHelper.i(sha1);

        AssetManager assets = context.getAssets();
        boolean apkChanged = true;
        try {
            InputStream assetStream = assets.open(nativeHelper.s(18));
            apkChanged = false;
            assetStream.close();
        } catch (Exception e) {
        }

        if (apkChanged ||
                stringHash < 17) {
            if (nativeHelper != null) {
                nativeHelper.sa(nativeHelper.s(17),
                        context);
                scheduleRecheck();
            }
        }
    }

}
