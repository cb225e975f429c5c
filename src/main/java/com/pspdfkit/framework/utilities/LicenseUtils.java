/*
 * Reads a license string from the application's manifest metadata and, when one is present, passes
 * it to the license initializer. readLicenseFromManifest yields a Maybe that is empty when no
 * usable string exists. extractLicense maps that value into the initialization call and drops the
 * result, so its Completable finishes whether or not a license was found.
 */
package com.pspdfkit.framework.utilities;

import java.util.concurrent.Callable;

public final class LicenseUtils {
    public static final io.reactivex.Completable extractLicense(final android.content.Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // The initializer runs only when the Maybe emits; an exception it throws reaches
        // subscribers as an error.
        io.reactivex.Maybe initialization = readLicenseFromManifest(context).map(new io.reactivex.functions.Function() {
            @Override
            public final Object apply(Object obj) {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "licenseString");
                com.pspdfkit.LicenseInitializer.initialize(context, str);
                return kotlin.Unit.INSTANCE;
            }
        });
        // Ignoring the element turns the Maybe into a Completable that completes after
        // initialization, or at once when the Maybe is empty.
        io.reactivex.internal.operators.maybe.MaybeIgnoreElementCompletable completable = new io.reactivex.internal.operators.maybe.MaybeIgnoreElementCompletable<>(initialization);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completable, "extractLicenseFromManife\u2026g) }\n    .ignoreElement()");
        return completable;
    }

    @KeepAllowObfuscation
    public static final io.reactivex.Maybe<String> readLicenseFromManifest(final android.content.Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // Deferring makes each subscription read the manifest anew, rather than reading it once
        // when this method is called.
        io.reactivex.Maybe<String> licenseMaybe = io.reactivex.Maybe.defer(new Callable<io.reactivex.Maybe<String>>() {
            @Override
            public final io.reactivex.Maybe<String> call() {
                android.content.pm.ApplicationInfo applicationInfo;
                try {
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    // A missing package is logged and treated like absent metadata, so the result
                    // is empty rather than an error.
                    com.pspdfkit.utils.PdfLog.e("PSPDFKit.LicenseUtils", e, "Error trying to extract PSPDFKit license from AndroidManifest.xml");
                    applicationInfo = null;
                }
                String string = null;
                if (applicationInfo != null) {
                    android.os.Bundle bundle = applicationInfo.metaData;
                    // Without a metadata bundle the string stays null and the result is the empty
                    // Maybe.
                    if (bundle != null) {
                        string = bundle.getString("pspdfkit_license_key");
                    }
                }
                // Only a license string that is not blank is emitted.
                if (string != null) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(string, "$this$isBlank");
                    // The loop looks for the first character that is neither whitespace nor a
                    // space character. For "  \t" none is found, so blank stays true and the Maybe
                    // is empty. For " key" the k ends the scan, and " key" is emitted untrimmed.
                    boolean blank = true;
                    if (string.length() != 0) {
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(string, "$this$indices");
                        kotlin.ranges.IntProgression indices = new kotlin.ranges.IntRange(0, string.length() - 1);
                        if (!(indices instanceof java.util.Collection) || !((java.util.Collection) indices).isEmpty()) {
                            java.util.Iterator it = indices.iterator();
                            while (true) {
                                if (!((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                                    break;
                                }
                                char charAt = string.charAt(((kotlin.collections.IntIterator) it).nextInt());
                                if (!(Character.isWhitespace(charAt) || Character.isSpaceChar(charAt))) {
                                    blank = false;
                                    break;
                                }
                            }
                        }
                        if (!blank) {
                            return io.reactivex.Maybe.just(string);
                        }
                    }
                }
                return (io.reactivex.Maybe) io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE;
            }
        });
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(licenseMaybe, "Maybe.defer {\n    val ap\u2026ybe.just(licenseString)\n}");
        return licenseMaybe;
    }
}
