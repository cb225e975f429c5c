/*
 * Connects native document processing to RxJava and builds the native security settings for a
 * save. The delegate turns native callbacks into emitter events: progress becomes onNext,
 * completion becomes onComplete and an error becomes onError. The native side polls isCanceled()
 * to learn when the subscriber has gone. The security options are built only when the save changes
 * the password, PDF version or permissions, and building them requires the document editor
 * license.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.framework.jni.NativePDFVersion;
import com.pspdfkit.framework.jni.NativeProcessorDelegate;
import com.pspdfkit.framework.jni.NativeProcessorErrorType;
import com.pspdfkit.framework.utilities.ColorFormatUtils;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.FlowableEmitter;

public class NativeProcessorFactory {
    public static NativeProcessorDelegate createProcessorDelegate(final FlowableEmitter<? super PdfProcessor.ProcessorProgress> emitter) {
        return new NativeProcessorDelegate() {
            @Override
            public void completion(boolean z, String str) {
                // The success flag and message are ignored, so every completion ends the stream
                // normally.
                emitter.onComplete();
            }

            @Override
            public void error(NativeProcessorErrorType nativeProcessorErrorType, String str) {
                // Once the subscriber has cancelled, the error is dropped and not logged, so no
                // error reaches a disposed stream.
                if (!emitter.isCancelled()) {
                    PdfLog.w("PSPDFKit.Processor", FormatUtils.stringBuilder("Error while processing document [").append(nativeProcessorErrorType.toString()).append("] ").append(str).toString());
                    emitter.onError(new PdfProcessorException(str));
                }
            }

            @Override
            public boolean isCanceled() {
                // The native processor asks this to stop early when the Flowable is cancelled.
                return emitter.isCancelled();
            }

            @Override
            public void progress(int i, int i2) {
                // The two counts are passed straight through as a ProcessorProgress, for example 3
                // and 10 for the third page of ten.
                emitter.onNext(new PdfProcessor.ProcessorProgress(i, i2));
            }
        };
    }

    public static NativeDocumentSecurityOptions createSecurityOptions(DocumentState documentState, DocumentSaveOptions documentSaveOptions) {
        // With no loaded document state there is nothing to compare against, so no security
        // options are made.
        if (documentState == null) {
            return null;
        }
        // Nothing to change when password, PDF version and permissions are unchanged.
        if (ColorFormatUtils.areEqual(documentState.getPassword(), documentSaveOptions.getPassword()) && documentSaveOptions.getPdfVersion().getMajorVersion() == documentState.getPdfVersion().getMajorVersion() && documentSaveOptions.getPdfVersion().getMinorVersion() == documentState.getPdfVersion().getMinorVersion() && documentSaveOptions.getPermissions().equals(documentState.getPermissions())) {
            // For example, an unchanged password, version 1.7 on both sides and equal permissions
            // return null; saving as 2.0 differs in the major version and goes on.
            return null;
        }
        if (ServiceLocator.getFileHelper().hasDocumentEditorLicense()) {
            // The save password fills both of the first two arguments. The key length comes from
            // the target PDF version, and the version numbers are narrowed to bytes for the native
            // type.
            return new NativeDocumentSecurityOptions(documentSaveOptions.getPassword(), documentSaveOptions.getPassword(), documentSaveOptions.getPdfVersion().getMaxEncryptionKeyLength(), RenderConfigFactory.toNativePermissions(documentSaveOptions.getPermissions()), new NativePDFVersion((byte) documentSaveOptions.getPdfVersion().getMajorVersion(), (byte) documentSaveOptions.getPdfVersion().getMinorVersion()), null);
        }
        // Reached only when a change was requested without the licensed feature, so the save fails
        // rather than silently keeping the old settings.
        throw new InvalidPSPDFKitLicenseException("Changing document password, permissions or PDF version requires document editor feature in your license!");
    }
}
