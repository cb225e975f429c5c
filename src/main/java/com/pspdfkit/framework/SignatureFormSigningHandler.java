/*
 * Handles taps on signature form fields in a PDF fragment. It shows signature info for a digitally
 * signed field, selects an overlapping signature, or opens a signature picker for an unsigned
 * field. A picked signature becomes an ink annotation scaled into the field and recorded in the
 * history. When a signer is registered for the signature's identifier, a signer dialog starts
 * digital signing, and the ink annotation is kept so that a cancel can remove it. The field and
 * ink annotation being signed go into a Bundle and are resolved again on the next document load so
 * signing can resume.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.inspector.InspectorController;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obroto.huddle.util.AppHelpers;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.forms.FormElementType;
import com.pspdfkit.forms.SignatureFormElementViewModel;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.DocumentListenerAdapter;
import com.pspdfkit.listeners.DocumentSigningListener;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.signers.Signer;
import com.pspdfkit.ui.PdfActivity;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.forms.manager.FormManager;
import com.pspdfkit.ui.signatures.SignatureInfoDialog;
import com.pspdfkit.ui.signatures.SignatureOptions;
import com.pspdfkit.ui.signatures.SignaturePickerDialog;
import com.pspdfkit.ui.signatures.SignatureSignerDialog;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SignatureFormSigningHandler  implements FormManager.FormElementClickListener,
        DocumentSigningListener, SignaturePickerDialog.SignaturePickerListener {

    @NonNull
    private final PdfFragment pdfFragment;

    /**
     * Receives an AnnotationCreatedEvent for each signature annotation placed.
     */
    private final InspectorController historyManager;

    /**
     * Registered by attach and removed by detach. The cast assumes the fragment's loaded documents
     * are AnnotationDocument instances.
     */
    @NonNull
    private final DocumentListener documentListener = new DocumentListenerAdapter() {
        @Override
        public void onDocumentLoaded(PdfDocument document) {
            subscribeToDocument((AnnotationDocument) document);
        }
    };


    /**
     * Optional listener supplied by the caller. Where it is null, this handler serves as its own
     * signing listener.
     */
    @Nullable
    private DocumentSigningListener signatureListener;

    /**
     * Set only in subscribeToDocument. onSignaturePicked and onSigningCancelled depend on it
     * having been set by a document load.
     */
    @Nullable
    private AnnotationDocument document;
    /**
     * The field the picker was opened for. It is set on a click or by startSigning, and cleared
     * once a signature is placed.
     */
    @Nullable
    private SignatureFormElementViewModel formElement;
    /**
     * The single live subscription created by subscribeToDocument. It is disposed on dismiss, on
     * detach and before each new subscription.
     */
    @Nullable
    private io.reactivex.disposables.Disposable subscription;
    /**
     * Restored from the Bundle and consumed once on the next document load, after which it is set
     * to null.
     */
    @Nullable
    private AnnotationHolder formElementBeingSigned;
    /**
     * The ink annotation placed for a pending digital signing. It is cleared on success, error or
     * cancel.
     */
    @Nullable
    private InkAnnotation signingAnnotation;
    @Nullable
    private AnnotationHolder inkAnnotationBeingSigned;


    /**
     * Only pdfFragment is checked for null.
     */
    public SignatureFormSigningHandler(@NonNull PdfFragment pdfFragment, InspectorController historyManager) {
        Preconditions.checkArgumentNotNull(pdfFragment, "pdfFragment");
        this.pdfFragment = pdfFragment;
        this.historyManager = historyManager;
    }

    @Override
    public void onSignatureCreated(@NonNull Signature signature, boolean isDrawn) {
    }

    /**
     * With the subscription dropped, the next document load builds a fresh one.
     */
    @Override
    public void onDismiss() {
        // Dispose the current subscription so that we can attach again.
        DisposableUtils.disposeQuietly(subscription);
        subscription = null;
    }

    /**
     * Reopens the signed file with the current source's password, but only when the host is a
     * PdfActivity. A null activity returns early and leaves signingAnnotation set.
     */
    @Override
    public void onDocumentSigned(@NonNull Uri signedDocument) {
        FragmentActivity activity = pdfFragment.getActivity();
        if (activity == null) {
            return;
        }

        // If this is the PdfActivity, reload the document.
        if (activity instanceof PdfActivity) {
            ((PdfActivity) activity).setDocumentFromUri(signedDocument, document.getDocumentSource().getPassword());
        }

        signingAnnotation = null;
    }

    /**
     * Clearing signingAnnotation means a later cancel will not remove the ink annotation, so it
     * stays in the document.
     */
    @Override
    public void onDocumentSigningError(@NonNull Throwable throwable) {
        // Signing errors are only logged.
        PdfLog.e("PSPDFKit.Signatures", throwable, "Error while signing a document.");

        signingAnnotation = null;
    }

    /**
     * Any signature element is consumed (returns true) once a document is loaded, even if signing
     * is disabled or no fragment manager exists. Other element types return false and fall back to
     * default handling.
     */
    @Override
    public boolean onFormElementClicked(@NonNull FormElementTask formElement) {
        if (formElement.getType() == FormElementType.SIGNATURE && pdfFragment.getDocument() != null) {
            SignatureFormElementViewModel elementViewModel = (SignatureFormElementViewModel) formElement;
            FragmentManager fragmentManager = pdfFragment.getFragmentManager();
            if (fragmentManager != null) {
                boolean isSigningEnabled = ServiceLocator.getFileHelper().isSigningEnabled();
                boolean isDigitalSigningAvailable = ServiceLocator.getFileHelper().isDigitalSigningAvailable();

                if (isSigningEnabled) {
                    // If digital signing is available and the field is digitally signed,
                    // show the document signature info dialog.
                    if (isDigitalSigningAvailable && elementViewModel.getFormField().getSignatureInfo().isSigned()) {
                        SignatureInfoDialog.show(fragmentManager, elementViewModel.getFormField().getSignatureInfo());
                    } else if (elementViewModel.getOverlappingSignature() != null) {
                        // The user touched an already signed signature form element.
                        pdfFragment.setSelectedAnnotation(elementViewModel.getOverlappingSignature());
                    } else {
                        // Remembered so that onSignaturePicked knows which field to fill.
                        this.formElement = elementViewModel;

                        // Show the signature picker for the unsigned field.
                        final PdfConfiguration configuration = pdfFragment.getConfiguration();
                        final FragmentManager fMgr = pdfFragment.requireFragmentManager();
                        // The picker's colors, creation modes and saving strategy are copied from
                        // the fragment configuration.
                        SignatureOptions.Builder builder = new SignatureOptions.Builder();
                        builder.signatureColorOptions(configuration.getSignatureColorOptions());
                        builder.signatureCreationModes(configuration.getSignatureCreationModes());
                        builder.signatureSavingStrategy(configuration.getSignatureSavingStrategy());
                        SignatureOptions signatureOptions = builder.build();
                        SignaturePickerDialog.show(fMgr, this, signatureOptions, pdfFragment.getSignatureStorage());
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isFormElementClickable(@NonNull FormElementTask formElement) {
        // All form elements are clickable in SignatureFormSigningHandler.
        return true;
    }

    /**
     * Returns immediately if no field is pending. Otherwise it places the signature as ink in the
     * field, records it in the history and, if a signer is found, starts digital signing.
     */
    @Override
    public void onSignaturePicked(@Nullable Signature signature) {
        final SignatureFormElementViewModel formElement = this.formElement;
        if (formElement == null) {
            return;
        }

        Annotation formElementAnnotation = formElement.getAnnotation();

        // Create a new annotation.
        final RectF targetRect = formElementAnnotation.getBoundingBox();
        final int pageIndex = formElementAnnotation.getPageIndex();
        final AnnotationDocument document = this.document;
        Preconditions.checkArgumentNotNull(document, "document");
        Preconditions.checkArgumentNotNull(targetRect, "targetRect");
        // The ink annotation starts centered on the field's bounding-box center.
        final InkAnnotation annotation = signature.toInkAnnotation(document, pageIndex, AppUtils
                .getRectCenter(targetRect));

        // Scale up the annotation bounding box to match the form field size.
        final RectF properBoundingBox = AppUtils.calculateFitRect(targetRect, annotation.getBoundingBox(), true);
        annotation.fitToBoundingBox(properBoundingBox, annotation.getBoundingBox());
        annotation.setBoundingBox(properBoundingBox);
        annotation.setCreator(pdfFragment.getAnnotationPreferences().getAnnotationCreator());

        // A Signer is looked up only when digital signing is available and the signature has a
        // signer identifier. Otherwise picKey stays null and the result is a plain ink signature.
        String signatureId = null;
        if (ServiceLocator.getFileHelper().isDigitalSigningAvailable()) {
            signatureId = signature.getSignerIdentifier();
        }
        Signer picKey = null;
        if (signatureId != null) {
            picKey = AppHelpers.getSigners().get(signatureId);
        }

        // Add the annotation to the document.
        PdfDocument pdfDocument = pdfFragment.getDocument();
        // With no loaded document the annotation is neither added nor recorded, but the pending
        // field is still cleared below.
        if (pdfDocument != null) {
            pdfDocument.getAnnotationProvider().addAnnotationToPage(annotation);
            pdfFragment.notifyAnnotationHasChanged(annotation);

            // Record the annotation creation in the history.
            AnnotationCreatedEvent event = AnnotationCreatedEvent.forAnnotation(annotation);
            historyManager.addEvent(event);
            // Select the annotation to give feedback to the user.
            if (picKey != null) {
                // Selected only when digital signing will follow.
                pdfFragment.setSelectedAnnotation(annotation);
            }
        }

        // The field now holds the placed signature, so it is no longer remembered.
        this.formElement = null;

        // Show the signer dialog if a signer is registered for the signature.
        if (picKey != null) {
            // If the user did not provide their own listener for handling signing, we'll handle it ourselves.
            DocumentSigningListener listener = signatureListener == null ? this : signatureListener;
            // Save the annotation, we'll need to remove it from the document in case the signing is cancelled.
            signingAnnotation = annotation;

            final FragmentManager fMgr = pdfFragment.requireFragmentManager();
            // Uses the local formElement captured at entry, which still holds the field after
            // this.formElement was cleared.
            SignatureSignerDialog.SignerOptions.Builder signerBuilder = new SignatureSignerDialog.SignerOptions.Builder(document, formElement.getFormField(), picKey);
            signerBuilder.setBiometricSignatureData(signature.getBiometricData());
            signerBuilder.setSignatureAppearance(pdfFragment.getConfiguration().getSignatureAppearance());
            signerBuilder.digitalSignatureType(pdfFragment.getConfiguration().getDigitalSignatureType());
            signerBuilder.setSignatureMetadata(pdfFragment.getSignatureMetadata());
            SignatureSignerDialog.showSignerDialog(fMgr, signerBuilder.build(), listener);

            // Deselect the signature field.
            this.formElement = null;

            // The signing success / error callbacks reset the signing annotation.
        }
    }

    /**
     * Removes the ink annotation from the document stored by subscribeToDocument and notifies the
     * fragment so the page redraws.
     */
    @Override
    public void onSigningCancelled() {
        // Remove the signature annotation on cancellation.
        if (signingAnnotation != null) {
            document.getAnnotationProvider().removeAnnotationFromPage(signingAnnotation);
            pdfFragment.notifyAnnotationHasChanged(signingAnnotation);
        }
        signingAnnotation = null;
    }

    /**
     * Must be called for subscribeToDocument to run on document loads.
     */
    public void attach() {
        pdfFragment.addDocumentListener(documentListener);
    }

    /**
     * Disposing before removing the listener stops any pending restore callbacks from reaching the
     * picker.
     */
    public void detach() {
        DisposableUtils.disposeQuietly(subscription);
        subscription = null;
        pdfFragment.removeDocumentListener(documentListener);
    }

    /**
     * The keys must match saveInstanceState. This must run before the document loads, because
     * subscribeToDocument consumes these holders.
     */
    public void restoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            formElementBeingSigned = (AnnotationHolder) savedInstanceState.get("SignatureFormSigningHandler.FormElementBeingSigned");
            inkAnnotationBeingSigned = (AnnotationHolder) savedInstanceState.get("SignatureFormSigningHandler.InkAnnotationUsedForSigning");
        }
    }

    /**
     * Only non-null state is written, so a missing key restores as null.
     */
    public void saveInstanceState(@NonNull Bundle savedInstanceState) {
        if (formElement != null) {
            savedInstanceState.putParcelable("SignatureFormSigningHandler.FormElementBeingSigned", new AnnotationHolder(formElement.getAnnotation()));
        }
        if (signingAnnotation != null) {
            savedInstanceState.putParcelable("SignatureFormSigningHandler.InkAnnotationUsedForSigning", new AnnotationHolder(signingAnnotation));
        }
    }

    /**
     * Runs when the restored form-element Maybe completes empty. It passes the listener (if an ink
     * annotation is pending) and the current document to a signer dialog that may already be
     * showing.
     */
    private void showSignaturePicker(@NonNull AnnotationDocument document) throws Exception {
        // Inform the lower layer if we already have an annotation ready for signing.
        if (signingAnnotation != null) {
            DocumentSigningListener listener = signatureListener == null ? this : signatureListener;
            SignatureSignerDialog.setSigningListener(pdfFragment.requireFragmentManager(), listener);
        }

        // Pass the current document to the signer dialog.
        FragmentManager fMgr = pdfFragment.requireFragmentManager();
        SignatureSignerDialog.attachDocument(fMgr, document);
    }

    /**
     * Stores the document, resolves any restored ink annotation and field, then subscribes so that
     * a found field reopens the picker and a missing one reattaches the signer dialog. Nothing
     * happens if signing is disabled or the fragment is no longer added.
     */
    private void subscribeToDocument(@NonNull AnnotationDocument document) {
        if (!ServiceLocator.getFileHelper().isSigningEnabled()) {
            // Only subscribe to document loading events if signing is enabled.
            return;
        }
        Preconditions.checkArgumentNotNull(document, "document");

        // Make sure the fragment is still attached.
        if (!pdfFragment.isAdded()) {
            return;
        }

        this.document = document;

        // See if we have an outstanding ink annotation to continue signing.
        if (inkAnnotationBeingSigned != null) {
            io.reactivex.Maybe<Annotation> inkAnnotationMaybe = inkAnnotationBeingSigned.getAnnotationAsync(document);
            // blockingGet blocks the calling thread until the lookup finishes, and yields null if
            // no annotation is found.
            signingAnnotation = (InkAnnotation) inkAnnotationMaybe.blockingGet();
            inkAnnotationBeingSigned = null;
        }

        // See if we have an outstanding signature form element to select.
        io.reactivex.Maybe formElementObservable;
        if (formElementBeingSigned != null) {
            io.reactivex.Maybe<Annotation> widgetMaybe = formElementBeingSigned.getAnnotationAsync(document);
            WidgetAnnotation widget = (WidgetAnnotation) widgetMaybe.blockingGet();
            // A missing widget leaves an empty Maybe, which leads to the completion branch.
            formElementObservable = widget != null ? widget.getFormElementAsync() : io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE;
            formElementBeingSigned = null;
        } else {
            formElementObservable = io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE;
        }

        // Cancel previous subscription so that there's no chance of having more than one.
        DisposableUtils.disposeQuietly(subscription);
        // Delivers the result on the main thread, where dialogs can be shown.
        io.reactivex.Maybe formElementOnMainThread = new io.reactivex.internal.operators.maybe.MaybeObserveOn(formElementObservable, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Show the signature picker on completion and start signing for an emitted form element.
        subscription = new io.reactivex.internal.operators.maybe.MaybePeek(formElementOnMainThread,
                io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer(),
                () -> showSignaturePicker(document), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                .subscribe(formElementTask -> startSigning((FormElementTask) formElementTask), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    /**
     * Reopens the picker for a field restored from the Bundle, and onSignaturePicked then
     * continues as after a click.
     */
    private void startSigning(@NonNull final FormElementTask formElementTask) throws Exception {
        formElement = (SignatureFormElementViewModel) formElementTask;
        if (formElement != null) {
            SignaturePickerDialog.showForStorage(pdfFragment.requireFragmentManager(), this, pdfFragment.getSignatureStorage());
        }
    }

    /**
     * Also pushes the listener to any signer dialog already showing. requireFragmentManager throws
     * IllegalStateException if the fragment has no fragment manager.
     */
    public void setSignatureListener(DocumentSigningListener signatureListener) {
        this.signatureListener = signatureListener;
        SignatureSignerDialog.setSigningListener(pdfFragment.requireFragmentManager(), signatureListener);
    }
}
