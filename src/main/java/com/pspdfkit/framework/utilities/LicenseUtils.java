package com.pspdfkit.framework.utilities;

import java.util.concurrent.Callable;

public final class LicenseUtils {
    /**
     * Reads the license from the manifest and initializes with it. If there is no usable license,
     * the stream completes without initializing. An exception thrown by initialize ends the stream
     * with that error.
     */
    public static final io.reactivex.c_2 extractLicense(final android.content.Context context) {
        h.q.c.h_2.c(context, "context");
        // Initialization runs only when the result is subscribed, once per subscription.
        io.reactivex.p initialization = readLicenseFromManifest(context).j(new io.reactivex.J.n() {
            @Override
            public final Object apply(Object obj) {
                String str = (String) obj;
                h.q.c.h_2.c(str, "licenseString");
                com.pspdfkit.LicenseInitializer.initialize(context, str);
                return h.m.a;
            }
        });
        io.reactivex.K.e.c.n completable = new io.reactivex.K.e.c.n<>(initialization);
        h.q.c.h_2.b(completable, "extractLicenseFromManife\u2026g) }\n    .ignoreElement()");
        return completable;
    }

    @KeepAllowObfuscation
    public static final io.reactivex.p<String> readLicenseFromManifest(final android.content.Context context) {
        h.q.c.h_2.c(context, "context");
        // Deferred, so the manifest is read again on every subscription rather than once at call
        // time.
        io.reactivex.p<String> licenseMaybe = io.reactivex.p.e(new Callable<io.reactivex.p<String>>() {
            @Override
            public final io.reactivex.p<String> call() {
                android.content.pm.ApplicationInfo applicationInfo;
                try {
                    // 128 is PackageManager.GET_META_DATA. Without it, metaData comes back null
                    // and no license is found.
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    // A missing package is logged and treated like an absent key, so the stream
                    // completes empty instead of failing.
                    com.pspdfkit.utils.PdfLog.e("PSPDFKit.LicenseUtils", e, "Error trying to extract PSPDFKit license from AndroidManifest.xml");
                    applicationInfo = null;
                }
                String string = null;
                if (applicationInfo != null) {
                    android.os.Bundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        string = bundle.getString("pspdfkit_license_key");
                    }
                }
                // Only a license string that is not blank is emitted.
                if (string != null) {
                    h.q.c.h_2.c(string, "$this$isBlank");
                    boolean blank = true;
                    if (string.length() != 0) {
                        h.q.c.h_2.c(string, "$this$indices");
                        h.r.a_2 indices = new h.r.c_2(0, string.length() - 1);
                        if (!(indices instanceof java.util.Collection) || !((java.util.Collection) indices).isEmpty()) {
                            java.util.Iterator it = indices.iterator();
                            while (true) {
                                if (!((h.r.b_2) it).hasNext()) {
                                    break;
                                }
                                char charAt = string.charAt(((h.n.i_2) it).a());
                                // Both checks count, so a string made only of no-break spaces
                                // (isSpaceChar true, isWhitespace false) is still blank.
                                if (!(Character.isWhitespace(charAt) || Character.isSpaceChar(charAt))) {
                                    blank = false;
                                    break;
                                }
                            }
                        }
                        if (!blank) {
                            return io.reactivex.p.i(string);
                        }
                    }
                }
                // Empty, so subscribers complete without a value.
                return (io.reactivex.p) io.reactivex.K.e.c.e_2.a;
            }
        });
        h.q.c.h_2.b(licenseMaybe, "Maybe.defer {\n    val ap\u2026ybe.just(licenseString)\n}");
        return licenseMaybe;
    }
}
