package com.pspdfkit.ui.signatures;

import static com.pspdfkit.framework.utilities.Preconditions.checkArgumentNotNull;
import static com.pspdfkit.framework.utilities.Preconditions.checkArgumentNotNullWithDetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obroto.huddle.util.AppHelpers;
import com.pspdfkit.StringResources;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.forms.FormField;
import com.pspdfkit.framework.DocumentState;
import com.pspdfkit.framework.FrameworkUtils;
import com.pspdfkit.framework.ParcelableReference;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.ui.dialog.signatures.PasswordDialogView;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.listeners.DocumentSigningListener;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;
import com.pspdfkit.signatures.signers.PasswordSigner;
import com.pspdfkit.signatures.signers.Signer;
import com.pspdfkit.signatures.signers.SigningParameters;

import io.reactivex.Single;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Dialog for digitally signing PDF documents.
 * <Maybe>
 * Show dialog with {@link SignatureSignerDialog#showSignerDialog(FragmentManager, SignerOptions, DocumentSigningListener)},
 * alter options in the {@link SignerOptions.Builder}.
 */
public class SignatureSignerDialog extends DialogFragment {
    /**
     * Tag under which the dialog is added. The static helpers look up an existing instance by it,
     * so a fragment manager reuses at most one dialog.
     */
    private static final String TAG = "com.pspdfkit.ui.dialog.SignatureSignerDialog.FRAGMENT_TAG";
    /**
     * Bundle argument keys. onCreate reads each value back under the same key, so a renamed key
     * must change on both sides.
     */
    private static final String ARG_FORM_FIELD = "PSPDFKit.FormField";
    private static final String ARG_SIGNER_IDENTIFIER = "PSPDFKit.SignerIdentifier";
    private static final String ARG_BIOMETRIC_SIGNATURE_DATA = "PSPDFKit.BiometricSignatureData";
    private static final String ARG_SIGNATURE_APPEARANCE = "PSPDFKit.SignatureAppearance";
    private static final String ARG_SIGNATURE_METADATA = "PSPDFKit.SignatureMetadata";
    private static final String ARG_SAVE_DOCUMENT_BEFORE_SIGNING = "PSPDFKit.SaveDocumentBeforeSigning";

    private ParcelableReference formField;
    private Signer signer;
    private boolean saveDocumentBeforeSigning;
    private DocumentSigningListener signingListener;
    private DocumentState document;
    private FormField signatureFormField;
    private PasswordDialogView passwordDialog;
    private SignatureMetadata signatureMetadata;
    private SignatureAppearance signatureAppearance;
    private BiometricSignatureData biometricSignatureData;
    /**
     * True only between onStart and onStop. onDismiss uses it to decide whether to report a
     * cancellation.
     */
    private boolean started = false;
    /**
     * Set once the signing chain is subscribed. While it is non-null, onDismiss treats the
     * dismissal as the end of a started signing, not a cancellation.
     */
    private io.reactivex.disposables.Disposable signingDisposable = null;

    /**
     * Contains preferences for opening {@link SignatureSignerDialog}.
     * <Maybe>
     * Construct it through {@link SignerOptions.Builder} and show
     * with {@link SignatureSignerDialog#showSignerDialog(FragmentManager, SignerOptions, DocumentSigningListener)}.
     */
    public static class SignerOptions {
        public final PdfDocument document;
        public final FormField formField;
        public final String signerIdentifier;
        public final BiometricSignatureData biometricSignatureData;
        public final SignatureAppearance signatureAppearance;
        public final SignatureMetadata signatureMetadata;
        public final boolean saveDocumentBeforeSigning;

        /**
         * Document, form field and signer identifier are required. Biometric data, appearance and
         * metadata may be null and are passed on unchanged.
         */
        SignerOptions(PdfDocument document,
                      FormField formField,
                      String signerIdentifier,
                      BiometricSignatureData biometricSignatureData,
                      SignatureAppearance signatureAppearance,
                      SignatureMetadata signatureMetadata,
                      boolean saveDocumentBeforeSigning) {
            checkArgumentNotNull(document, "document");
            checkArgumentNotNull(formField, "formField");
            checkArgumentNotNull((Object) signerIdentifier, "signerIdentifier");
            this.document = document;
            this.formField = formField;
            this.signerIdentifier = signerIdentifier;
            this.biometricSignatureData = biometricSignatureData;
            this.signatureAppearance = signatureAppearance;
            this.signatureMetadata = signatureMetadata;
            this.saveDocumentBeforeSigning = saveDocumentBeforeSigning;
        }

        public static class Builder {
            private final PdfDocument document;
            private final FormField formField;
            private final String signerIdentifier;
            private BiometricSignatureData biometricSignatureData;
            private SignatureAppearance signatureAppearance;
            private SignatureMetadata signatureMetadata;
            /**
             * Unless this is turned off, signing waits for saveIfModifiedAsync on the document
             * first.
             */
            private boolean saveDocumentBeforeSigning = true;

            /**
             * Creates a new builder for signer options.
             * <Maybe>
             * Before creating the builder the signer needs to be registered with the
             * {@link com.pspdfkit.signatures.SignatureManager}.
             *
             * @param document     Document to sign.
             * @param formField    Form field to target for signing.
             * @param signer       Signer registered with the {@link com.pspdfkit.signatures.SignatureManager} to sign the document.
             */
            public Builder(@NonNull PdfDocument document, @NonNull FormField formField, @NonNull Signer signer) {
                checkArgumentNotNull(document, "document");
                checkArgumentNotNull(formField, "formField");
                checkArgumentNotNull(signer, "signer");

                // Stays null if no registered entry holds this exact instance, and the check below
                // then throws.
                String identifier = null;

                // Signers are registered by identity, so look up the identifier of this exact instance.
                for (Map.Entry<String, Signer> entry : AppHelpers.getSigners().entrySet()) {
                    // Compared with == rather than equals, so a separate but equal signer is not
                    // found. If the instance is registered under several identifiers, the first
                    // one met wins.
                    if (entry.getValue() == signer) {
                        identifier = entry.getKey();
                        break;
                    }
                }

                checkArgumentNotNullWithDetail(identifier, "signerIdentifier", "The provided signer must be registered with the SignatureManager using SignatureManager#addSigner.");

                this.document = document;
                this.formField = formField;
                this.signerIdentifier = identifier;
            }

            /**
             * Sets biometric signature data to include in the signature.
             */
            @NonNull
            public Builder setBiometricSignatureData(@Nullable BiometricSignatureData biometricSignatureData) {
                this.biometricSignatureData = biometricSignatureData;
                return this;
            }

            /**
             * Build options to start signing dialog.
             */
            @NonNull
            public SignerOptions build() {
                return new SignerOptions(document, formField, signerIdentifier, biometricSignatureData, signatureAppearance, signatureMetadata, saveDocumentBeforeSigning);
            }

            /**
             * Set this to {@code true} to save the given document before signing
             * or {@code false} otherwise. Defaults to {@code true}.
             */
            public Builder setSaveDocumentBeforeSigning(boolean save) {
                this.saveDocumentBeforeSigning = save;
                return this;
            }

            /**
             * Defaults to {@code null}.
             * <Maybe>
             * Sets signature appearance, which designates how the signature field looks when signing a document.
             */
            public Builder setSignatureAppearance(@NonNull SignatureAppearance signatureAppearance) {
                this.signatureAppearance = signatureAppearance;
                return this;
            }

            /**
             * Sets signature metadata. Defaults to {@code null}.
             */
            public Builder setSignatureMetadata(@NonNull SignatureMetadata signatureMetadata) {
                this.signatureMetadata = signatureMetadata;
                return this;
            }

            /**
             * Accepted for callers that pass the configured type; these options carry no signature
             * type, so the value is not used.
             */
            public Builder digitalSignatureType(int digitalSignatureType) {
                return this;
            }
        }
    }

    /**
     * Builds the signing step that signDocument runs after the save result arrives. The saved flag
     * is not read, so signing goes ahead whether or not anything was written. It throws before
     * building anything when the signer is gone or the license lacks the digital signature
     * feature.
     */
    private CompletableSource createSignObservable(@NonNull final SigningParameters requestData, Boolean saved) throws Exception {
        final Signer signer = this.signer;
        if (signer == null) {
            throw new NullPointerException();
        }

        if (!ServiceLocator.getFileHelper().hasDigitalSignatureFeature()) {
            throw new InvalidPSPDFKitLicenseException("Signing form fields requires digital signature feature in your license!");
        }

        return io.reactivex.Completable.create(emitter -> Signer.sign(signer, requestData, emitter)).subscribeOn(ServiceLocator.getThreadUtils().getCompletable(5));
    }

    /**
     * Starts signing only when the password view, document and signer are all present and no
     * signing has started yet. It is called from showSignerDialog, attachDocument, onCreateDialog
     * and on password entry, so it returns quietly otherwise.
     */
    private void signDocument() {
        if (passwordDialog == null || document == null || signer == null || signingDisposable != null) {
            return;
        }

        // If it's null here we load it
        if (signatureFormField == null) {
            Maybe annotationObservable = formField.getAnnotationAsync(document);
            if (annotationObservable == null) {
                throw new NullPointerException();
            }
            BlockingMultiObserver annotationObserver = new BlockingMultiObserver<>();
            annotationObservable.subscribe(annotationObserver);
            WidgetAnnotation annotation = (WidgetAnnotation) annotationObserver.blockingGet();
            FormElementTask formElement = annotation.getFormElement();
            // A widget without a form element gives nothing to sign, so the dialog closes instead.
            if (formElement == null) {
                dismissAllowingStateLoss();
                return;
            }

            signatureFormField = (FormField) (formElement.getFormField());
        }

        try {
            // The signed result goes to a fresh temporary .pdf file. Its Uri is what
            // onDocumentSigned receives.
            String filePath = AppUtils.createTempFilePath(getContext(), "pdf");
            if (filePath == null) {
                throw new IOException("Could not create temporary file for document signing.");
            }
            File outputFile = new File(filePath);
            FileOutputStream outputStream = new FileOutputStream(outputFile);

            // For password signers, the view's first listener is replaced. Later password entries
            // then go to the signer and no longer re-run signDocument.
            if (signer instanceof PasswordSigner) {
                PasswordSigner passwordSigner = (PasswordSigner) signer;
                passwordSigner.setListener(new NoOpSigningListener(this));
                passwordDialog.setListener(new PasswordDialogListener(this, passwordSigner));
            }

            // When saving is off, the chain starts from the value true instead of a save.
            Single<Boolean> saveObservable = saveDocumentBeforeSigning ? document.saveIfModifiedAsync() : Single.just(true);

            SigningParameters.Builder requestBuilder = new SigningParameters.Builder(signatureFormField, outputStream);
            requestBuilder.setBiometricSignatureData(biometricSignatureData);
            requestBuilder.setSignatureAppearance(signatureAppearance);
            requestBuilder.setSignatureMetadata(signatureMetadata);
            final SigningParameters requestData = requestBuilder.build();

            // Both outcomes dismiss first and then notify the listener. The listener may be null
            // if none was given or it was cleared through setSigningListener.
            signingDisposable = saveObservable.flatMapCompletable(saved -> createSignObservable(requestData, saved))
                    .doFinally(() -> FrameworkUtils.closeQuietly(outputStream))
                    .subscribeOn(document.getPriorityScheduler(3))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        dismiss();
                        if (signingListener != null) {
                            signingListener.onDocumentSigned(Uri.fromFile(outputFile));
                        }
                    }, (Throwable throwable) -> {
                        dismiss();
                        if (signingListener != null) {
                            signingListener.onDocumentSigningError(throwable);
                        }
                    });
        } catch (Exception e) {
            // Failures before the chain is subscribed, such as having no temp file path, reach the
            // same error callback. The dialog is not dismissed on this path.
            if (signingListener != null) {
                signingListener.onDocumentSigningError(e);
            }
        }
    }

    /**
     * Set document to receive signing actions.
     */
    public static void attachDocument(@NonNull FragmentManager fragmentManager, @NonNull PdfDocument document) {
        // Retained dialog, may already exist.
        SignatureSignerDialog signatureSignerDialog = (SignatureSignerDialog) fragmentManager
                .findFragmentByTag(TAG);
        // Only an existing dialog is updated; with none present this does nothing. Signing may
        // start right away if the password view already exists.
        if (signatureSignerDialog != null) {
            signatureSignerDialog.document = (DocumentState) document;
            signatureSignerDialog.signDocument();
        }
    }

    /**
     * Set the signing listener.
     *
     * @param fragmentManager The fragment manager that manages the dialog.
     * @param listener        The listener to use.
     */
    public static void setSigningListener(@NonNull FragmentManager fragmentManager, @Nullable DocumentSigningListener listener) {
        // Retained dialog, may already exist.
        SignatureSignerDialog signatureSignerDialog = (SignatureSignerDialog) fragmentManager
                .findFragmentByTag(TAG);
        // No dialog under TAG means the listener is not stored anywhere.
        if (signatureSignerDialog != null) {
            signatureSignerDialog.signingListener = listener;
        }
    }

    /**
     * Convenience method to show the signature dialog and sign the document. This is equivalent to manually adding the fragment
     * with the right set of parameters to the activity's fragment manager.
     *
     * @param fragmentManager The fragment manager that manages the dialog.
     * @param options         Options specifying parameters for this signing action.
     * @param listener        A listener that listens for signer events.
     */
    public static void showSignerDialog(@NonNull FragmentManager fragmentManager,
                                        @NonNull SignerOptions options,
                                        @Nullable DocumentSigningListener listener) {
        SignatureSignerDialog signatureSignerDialog = (SignatureSignerDialog) fragmentManager
                .findFragmentByTag(TAG);

        // An existing dialog is reused with its earlier arguments, listener and document. The
        // options and listener passed to this call are then ignored.
        if (signatureSignerDialog == null) {
            signatureSignerDialog = new SignatureSignerDialog();

            Bundle bundle = new Bundle();
            // The form field's annotation is stored as a parcelable reference so it survives
            // fragment recreation. signDocument resolves it against the document.
            bundle.putParcelable(ARG_FORM_FIELD, new ParcelableReference(options.formField.getFormElement().getAnnotation()));
            // Only the identifier is stored; onCreate looks the signer up again by it.
            bundle.putString(ARG_SIGNER_IDENTIFIER, options.signerIdentifier);
            bundle.putParcelable(ARG_BIOMETRIC_SIGNATURE_DATA, options.biometricSignatureData);
            bundle.putParcelable(ARG_SIGNATURE_APPEARANCE, options.signatureAppearance);
            bundle.putParcelable(ARG_SIGNATURE_METADATA, options.signatureMetadata);
            bundle.putBoolean(ARG_SAVE_DOCUMENT_BEFORE_SIGNING, options.saveDocumentBeforeSigning);
            signatureSignerDialog.setArguments(bundle);

            signatureSignerDialog.signingListener = listener;

            signatureSignerDialog.document = (DocumentState) options.document;
            // On a new instance passwordDialog is still null, so this call returns early. Signing
            // actually begins in onCreateDialog.
            signatureSignerDialog.signDocument();
        }

        // Avoids adding the same dialog twice when this is called repeatedly.
        if (!signatureSignerDialog.isAdded()) {
            signatureSignerDialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ensure the form field reference is given.
        checkArgumentNotNullWithDetail(formField = getArguments().getParcelable(ARG_FORM_FIELD), "parceledAnnotation",
                "Make sure to only start this dialog using SignatureSignerDialog#show(FragmentManager, Options, DocumentSigningListener)");

        // If the identifier is no longer found, signer is null and the dialog is dismissed. The
        // remaining arguments are still read.
        signer = AppHelpers.getSigners().get(getArguments().getString(ARG_SIGNER_IDENTIFIER));
        biometricSignatureData = getArguments().getParcelable(ARG_BIOMETRIC_SIGNATURE_DATA);
        signatureAppearance = getArguments().getParcelable(ARG_SIGNATURE_APPEARANCE);
        signatureMetadata = getArguments().getParcelable(ARG_SIGNATURE_METADATA);
        if (signer == null) {
            dismissAllowingStateLoss();
        }
        saveDocumentBeforeSigning = getArguments().getBoolean(ARG_SAVE_DOCUMENT_BEFORE_SIGNING);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        passwordDialog = new PasswordDialogView(getContext());
        // This first listener re-runs signDocument on password entry. signDocument replaces it
        // when the signer is a PasswordSigner.
        passwordDialog.setListener(new PasswordDialogView.PasswordListener() {
            @Override
            public void onPasswordCanceled() {
                dismiss();
            }

            @Override
            public void onPasswordEntered(@NonNull String password) {
                signDocument();
            }
        });

        // Runs after passwordDialog is assigned, so the early-return check passes once a document
        // and signer are present.
        signDocument();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setTitle(StringResources.pspdf__certificate);
        builder.setView(passwordDialog);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dispose of a signing operation that is still in progress.
        FrameworkUtils.disposeQuietly(signingDisposable);
        signingDisposable = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Notify listener of the cancellation if no signing operation was started.
        if (!started || signingDisposable != null) {
            return;
        }

        if (signingListener != null) {
            signingListener.onSigningCancelled();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dismissal while stopped therefore reports no cancellation.
        started = false;
    }
}
