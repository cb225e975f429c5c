// Stand-in for the PDF SDK's InstantDownloader (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.instant.client.AnnotationSyncResult;
import com.pspdfkit.instant.framework.jni.NativeInstantError;

public class InstantDownloader {
    public static AnnotationSyncResult COMPLETED_PROGRESS;

    public static void access$800(InstantDownloader instantDownloader, boolean enabled) {}

    public static Throwable access$900(InstantDownloader instantDownloader, NativeInstantError nativeInstantError) { return null; }
}
