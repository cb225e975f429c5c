/*
 * Answers whether licensed features are usable by asking the native license once per feature and
 * memoising each answer in a nullable Boolean field. The ...Supported methods read or fill that
 * cache; the ...Enabled and can... methods combine those answers with a PdfConfiguration, document
 * permissions or device support. The gates near the end are thin aliases over the same checks.
 * resetCache, or release, clears every cached answer so the next call queries native again; every
 * method except canUseSpecialMode is synchronized on the instance, so the lazy fills and the
 * clearing share one lock.
 */
package com.pspdfkit.framework.utilities;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.clipboard.ClipboardMode;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.FeatureChecker;
import com.pspdfkit.framework.MagicInkSupport;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.jni.NativeLicense;
import com.pspdfkit.framework.jni.NativeLicenseFeatures;
import com.pspdfkit.ui.special_mode.controller.SpecialMode;

import java.util.EnumSet;
import java.util.List;

/**
 * Contains logic for checking if certain features are enabled based on the provided configuration
 * and license feature list.
 */
public class LicenseFeatureChecker {
    // Each query to native is cached until the cache is reset.
    private Boolean annotationEditing;
    /**
     * Each field stays null until its feature is first queried, then holds the native answer;
     * resetCache sets all eleven back to null.
     */
    private Boolean textSelection;
    private Boolean indexedFts;
    private Boolean pdfCreation;
    private Boolean documentEditing;
    private Boolean acroForms;
    private Boolean digitalSignatures;
    private Boolean annotationReplies;
    private Boolean imageDocument;
    private Boolean redaction;
    private Boolean comparison;

    public synchronized boolean isAnnotationEditingEnabled(@NonNull PdfConfiguration configuration) {
        // The license check runs first and fills its cache even when the configuration then says
        // no.
        return isAnnotationEditingSupported() && configuration.isAnnotationEditingEnabled();
    }

    public synchronized boolean isAnnotationRepliesEnabled(@NonNull PdfConfiguration configuration) {
        // Replies need the license feature and any clipboard mode other than DISABLED; no other
        // configuration flag is consulted.
        return isAnnotationRepliesSupported() && configuration.getClipboardMode() != ClipboardMode.DISABLED;
    }

    public synchronized boolean isFormEditingEnabled(@NonNull PdfConfiguration configuration) {
        return isAcroFormsSupported() && configuration.isFormEditingEnabled();
    }

    public synchronized boolean isDigitalSignaturesSupported() {
        if (digitalSignatures == null) {
            // Only the first call after a reset reaches native code, with a one-feature set; later
            // calls unbox the stored Boolean.
            digitalSignatures = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.DIGITAL_SIGNATURES));
        }
        return digitalSignatures;
    }

    public synchronized boolean isAnnotationEditingSupported() {
        if (annotationEditing == null) {
            annotationEditing = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.ANNOTATION_EDITING));
        }
        return annotationEditing;
    }

    public synchronized boolean isDocumentEditingSupported() {
        if (documentEditing == null) {
            documentEditing = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.DOCUMENT_EDITING));
        }
        return documentEditing;
    }

    public synchronized boolean isAcroFormsSupported() {
        if (acroForms == null) {
            acroForms = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.ACRO_FORMS));
        }
        return acroForms;
    }

    public synchronized boolean isImageDocumentSupported() {
        if (imageDocument == null) {
            imageDocument = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.IMAGE_DOCUMENT));
        }
        return imageDocument;
    }

    public synchronized boolean isRedactionSupported() {
        if (redaction == null) {
            redaction = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.REDACTION));
        }
        return redaction;
    }

    public synchronized boolean isTextSelectionSupported() {
        if (textSelection == null) {
            textSelection = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.TEXT_SELECTION));
        }
        return textSelection;
    }

    public synchronized boolean isAnnotationRepliesSupported() {
        if (annotationReplies == null) {
            annotationReplies = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.ANNOTATION_REPLIES));
        }
        return annotationReplies;
    }

    public synchronized boolean isIndexedFtsSupported() {
        if (indexedFts == null) {
            indexedFts = NativeLicense.license().supportsFeatures(EnumSet.of(
                    NativeLicenseFeatures.INDEXED_FTS));
        }
        return indexedFts;
    }

    /**
     * Runs under the same instance lock as the lazy fills above.
     */
    public synchronized void resetCache() {
        annotationEditing = null;
        textSelection = null;
        indexedFts = null;
        pdfCreation = null;
        documentEditing = null;
        acroForms = null;
        digitalSignatures = null;
        annotationReplies = null;
        imageDocument = null;
        redaction = null;
        comparison = null;
    }

    /**
     * Checks in order: annotation editing must be enabled, REDACT also needs the redaction
     * license, then the type must be allowed by the configuration. An empty enabled-types list
     * allows every type; for example with [INK], INK passes and HIGHLIGHT fails.
     */
    public synchronized boolean canUseProcessingMode(
            @NonNull PdfConfiguration configuration, @NonNull AnnotationType annotationType) {
        if (!isAnnotationEditingEnabled(configuration)) {
            return false;
        }
        if (annotationType == AnnotationType.REDACT && !isRedactionSupported()) {
            return false;
        }
        List<AnnotationType> enabledAnnotationTypes = configuration.getEnabledAnnotationTypes();
        return enabledAnnotationTypes.isEmpty() ||
                enabledAnnotationTypes.contains(annotationType);
    }

    public synchronized boolean isPdfCreationSupported() {
        if (pdfCreation == null) {
            pdfCreation = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.PDF_CREATION));
        }
        return pdfCreation;
    }

    /**
     * Not synchronized itself, but each license query it makes goes through a synchronized method;
     * any failing check returns false at once.
     */
    public boolean canUseSpecialMode(@NonNull PdfConfiguration configuration, @NonNull SpecialMode specialMode) {
        if (!isAnnotationEditingEnabled(configuration)) {
            return false;
        }

        List<AnnotationType> enabledAnnotationTypes = configuration.getEnabledAnnotationTypes();
        // The annotation-type filter is skipped for modes whose type is NONE, so such modes pass
        // it even when the list is non-empty.
        if (!enabledAnnotationTypes.isEmpty() &&
                specialMode.getAnnotationType() != AnnotationType.NONE && !enabledAnnotationTypes.contains(specialMode.getAnnotationType())) {
            return false;
        }
        if (specialMode == SpecialMode.REDACTION && !isRedactionSupported()) {
            return false;
        }

        if (specialMode == SpecialMode.MAGIC_INK && !MagicInkSupport.isSupported()) {
            return false;
        }

        // Sound needs an application context and RECORD_AUDIO to be available; a null context
        // returns false.
        if (specialMode == SpecialMode.SOUND) {
            Context context = ServiceLocator.getApplicationContext();
            if (! (context != null && FeatureChecker.FACTORY.create(context).isAvailable(Manifest.permission.RECORD_AUDIO))) {
                return false;
            }
        }

        // An empty list of special modes allows every mode that reached this point.
        List<SpecialMode> enabledSpecialModes = configuration.getEnabledSpecialModes();
        return enabledSpecialModes.isEmpty() || enabledSpecialModes.contains(specialMode);
    }

    public synchronized boolean canAnnotateOrFillForms(@NonNull PdfConfiguration configuration, @Nullable PdfDocument document) {
        // A null document returns false without consulting the license; either permission
        // suffices, and form editing must also be enabled by license and configuration.
        return document != null &&
                (document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS) ||
                        document.hasPermission(DocumentPermissions.FILL_FORMS)) &&
                isFormEditingEnabled(configuration);
    }

    public synchronized boolean isComparisonSupported() {
        if (comparison == null) {
            comparison = NativeLicense.license().supportsFeatures(EnumSet.of(NativeLicenseFeatures.COMPARISON));
        }
        return comparison;
    }

    /**
     * The gates below are asked by callers across the SDK; each answers from the same native
     * license as the checks above.
     */
    public synchronized boolean allowsAnnotationEditing() {
        return isAnnotationEditingSupported();
    }

    public synchronized boolean hasRedactionLicense() {
        return isRedactionSupported();
    }

    /**
     * Inverse of isRedactionSupported: true when the license lacks redaction.
     */
    public synchronized boolean isRedactionRestricted() {
        return !isRedactionSupported();
    }

    public synchronized boolean hasDocumentEditorLicense() {
        return isDocumentEditingSupported();
    }

    public synchronized boolean hasDigitalSignatureFeature() {
        return isDigitalSignaturesSupported();
    }

    /**
     * Gives the same answer as hasDigitalSignatureFeature.
     */
    public synchronized boolean isDigitalSigningAvailable() {
        return isDigitalSignaturesSupported();
    }

    /**
     * Signing a signature form field places an ink annotation on a form, so it needs both
     * features.
     */
    public synchronized boolean isSigningEnabled() {
        return isAcroFormsSupported() && isAnnotationEditingSupported();
    }

    /**
     * Depends on the AcroForms license only, with no configuration check.
     */
    public synchronized boolean isFormHighlightEnabled() {
        return isAcroFormsSupported();
    }

    /**
     * Overload that adds the document and its permissions on top of
     * isFormEditingEnabled(configuration).
     */
    public synchronized boolean isFormEditingEnabled(@NonNull PdfConfiguration configuration, @Nullable PdfDocument document) {
        return canAnnotateOrFillForms(configuration, document);
    }

    /**
     * Same rules as canUseProcessingMode, including the extra license check for REDACT.
     */
    public synchronized boolean isAnnotationTypeEditable(@NonNull PdfConfiguration configuration, @NonNull AnnotationType annotationType) {
        return canUseProcessingMode(configuration, annotationType);
    }

    public synchronized boolean isAnnotationReviewEnabled(@NonNull PdfConfiguration configuration) {
        return isAnnotationRepliesEnabled(configuration);
    }

    /**
     * The sharing dialog lets pages be picked and processed into a new document.
     */
    public synchronized boolean isDialogEnabled() {
        return isDocumentEditingSupported();
    }

    /**
     * Chains through isDialogEnabled, so it answers from the document editing license.
     */
    public synchronized boolean isEnabled() {
        return isDialogEnabled();
    }

    /**
     * Drops the cached answers, so the next checks ask the native license again.
     */
    public synchronized void release() {
        resetCache();
    }
}
