/*
 * Creates the native JavaScript virtual machine, first unpacking the bundled "dist" assets into a
 * directory and passing that directory's absolute path as the machine's init path. If there is no
 * application context, or extraction throws IOException, the path stays null, a warning is logged,
 * and the machine is still created without it.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.framework.jni.NativeJSVirtualMachine;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.utils.PdfLog;

import java.io.File;
import java.io.IOException;

public final class JavaScriptEngine {
    private final NativeJSVirtualMachine virtualMachine;

    public JavaScriptEngine() {
        File jsApiJsDirectory;
        try {
            Context applicationContext = ServiceLocator.getApplicationContext();
            // The context is null until ServiceLocator.setApplicationContext runs, and again after
            // ServiceLocator.reset, so no assets can be read then.
            if (applicationContext != null) {
                jsApiJsDirectory = AppUtils.extractAssetsToDirectory(applicationContext, AppUtils.prefixWithPspdfkitPath("dist"), "dist");
            } else {
                jsApiJsDirectory = null;
            }
        } catch (IOException e) {
            jsApiJsDirectory = null;
        }

        if (jsApiJsDirectory == null) {
            PdfLog.w("PSPDFKit.JavaScript", "The JavaScript API minified bundle is not available on this platform. PDFs containing JavaScript may not work correctly.");
        }

        String initPath;
        if (jsApiJsDirectory != null) {
            initPath = jsApiJsDirectory.getAbsolutePath();
        } else {
            initPath = null;
        }

        // A null initPath still creates the machine, so getVirtualMachine never returns null from
        // a failed extraction.
        this.virtualMachine = NativeJSVirtualMachine.create(initPath);
    }

    public final NativeJSVirtualMachine getVirtualMachine() {
        return this.virtualMachine;
    }
}
