/*
 * Shares a PdfDocument with other apps, either directly or after an export-options dialog. share()
 * picks the path. With the file helper disabled it shares right away with a fixed configuration. A
 * non-null configuration from the provider also skips the dialog. Otherwise DialogManager shows
 * the dialog and later calls onDocumentSharingDialogDismissed, which hands the dialog's
 * configuration to performShare. performShare starts the share through a
 * DefaultDocumentSharingController and records a "share" session event. attach and detach follow
 * the host activity: while detached, share and performShare do nothing, and the last controller
 * receives the lifecycle calls.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.sharing.DefaultDocumentSharingController;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.document.sharing.ShareTarget;
import com.pspdfkit.document.sharing.SharingConfiguration;
import com.pspdfkit.document.sharing.SharingConfigurationProvider;
import com.pspdfkit.document.sharing.SharingLauncher;
import com.pspdfkit.document.sharing.SharingSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.pdf.processing.policy.SharingPolicy;
import com.pspdfkit.ui.dialog.DialogManager;
import com.pspdfkit.ui.dialog.DialogProvider;
import com.pspdfkit.ui.dialog.DocumentSharingDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialogConfiguration;

import java.util.Collections;

public class DocumentSharingPresenter {

    /**
     * Set to null by detach; every method that needs it returns early while it is null.
     */
    @Nullable
    private FragmentActivity activity;
    private final PdfDocument document;
    private final String subject;
    /**
     * Derived in the constructor from packageTarget.getShareAction(), so the constructor
     * dereferences packageTarget.
     */
    private final SharingSource actionTarget;
    private final ShareTarget packageTarget;
    private final int sourceId;
    
    /**
     * Set to true when the dialog is shown or restored, and set back to false when it is
     * dismissed.
     */
    boolean dialogShowing;

    @Nullable
    private SharingConfigurationProvider shareInterceptor;

    private final DialogProvider dialogProvider;

    @Nullable
    private DocumentSharingController sharingController;

    public DocumentSharingPresenter(@NonNull FragmentActivity activity, @NonNull PdfDocument document, @Nullable DialogProvider dialogProvider, @Nullable SharingConfigurationProvider shareInterceptor, ShareTarget packageTarget, int sourceId, @Nullable String subject) {
        this.activity = activity;
        this.document = document;
        this.dialogProvider = dialogProvider;
        this.shareInterceptor = shareInterceptor;
        this.packageTarget = packageTarget;
        this.actionTarget = packageTarget.getShareAction();
        this.sourceId = sourceId;
        this.subject = subject;
    }

    /**
     * Indicates if the share dialog is being shown.
     */
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Drops the activity reference and tells a running share's controller that the activity is
     * gone.
     */
    public void detach() {
        activity = null;
        if (sharingController != null) {
            sharingController.onDetach();
        }
    }

    /**
     * A running share gets the new activity first. Only when no controller exists is a dialog
     * still held by the fragment manager reconnected to the dismissal callback and flagged as
     * showing.
     */
    public void attach(@NonNull FragmentActivity activity) {
        this.activity = activity;
        if (sharingController != null) {
            sharingController.onAttach(activity);
        } else if (DialogManager.isShown(activity.getSupportFragmentManager())) {
            DialogManager.restore(activity.getSupportFragmentManager(), this::onDocumentSharingDialogDismissed);
            dialogShowing = true;
        }
    }

    /**
     * Shares this document with external apps, by showing a dialog to choose the export options.
     */
    public void share() {
        if (activity == null) {
            return;
        }

        // No dialog on this path: the share uses SharingPolicy.KEEP, a single Range(0,
        // Integer.MAX_VALUE), and the subject, with null turned into "".
        if (!ServiceLocator.getFileHelper().isEnabled()) {
            String subject = this.subject == null ? "" : this.subject;
            performShare(new SharingConfiguration(
                    SharingPolicy.KEEP, Collections.singletonList(new Range(0, Integer.MAX_VALUE)), subject));
        } else {
            final DocumentSharingDialogConfiguration.Builder builder =
                new DocumentSharingDialogConfiguration.Builder(activity, actionTarget, document, sourceId);
            // A null or empty subject leaves the builder's own default subject in place.
            if (!TextUtils.isEmpty(subject)) {
                builder.setSubject(subject);
            }
            // A non-null configuration from the provider is shared at once and the dialog is never
            // shown. A null one falls through to the dialog, and the builder made above is then
            // used only on that path.
            if (shareInterceptor != null) {
                SharingConfiguration sharingConfiguration = shareInterceptor.createSharingConfiguration(document, sourceId);
                if (sharingConfiguration != null) {
                    performShare(sharingConfiguration);
                    return;
                }
            }
            DocumentSharingDialog documentSharingDialog = (dialogProvider != null) ? dialogProvider.createDialog() : null;
            // Set before showing; it is cleared again in onDocumentSharingDialogDismissed, which
            // DialogManager receives as the dismissal callback.
            dialogShowing = true;
            DialogManager.show(documentSharingDialog, activity.getSupportFragmentManager(), builder.build(), this::onDocumentSharingDialogDismissed);
        }
    }

    /**
     * Dismissal callback: always clears the flag, and shares only if the dialog produced a
     * configuration. A null configuration ends without sharing.
     */
    private void onDocumentSharingDialogDismissed(@NonNull final DocumentSharingDialog dialog) {
        dialogShowing = false;

        if (dialog.getSharingConfiguration() != null) {
            performShare(dialog.getSharingConfiguration());
        }
    }

    /**
     * Each call creates a new controller and replaces the stored one, so attach and detach reach
     * only the most recent share.
     */
    private void performShare(@NonNull final SharingConfiguration configuration) {
        if (activity == null) {
            return;
        }

        // With a package target, the controller aims at that package and the event records both
        // the package name and the action. The other branch uses the action alone.
        if (packageTarget != null) {
            final PdfDocument document = this.document;
            final DefaultDocumentSharingController sharingController = new DefaultDocumentSharingController(activity, packageTarget);
            SharingLauncher.share(sharingController, document, configuration);
            this.sharingController = sharingController;

            ServiceLocator.getSessionManager().event("share").put("package_name", packageTarget.getPackageName()).put("action", packageTarget.getShareAction().name()).send();
        } else {
            final PdfDocument document = this.document;
            final DefaultDocumentSharingController sharingController = new DefaultDocumentSharingController(activity, actionTarget);
            SharingLauncher.share(sharingController, document, configuration);
            this.sharingController = sharingController;

            ServiceLocator.getSessionManager().event("share").put("action", actionTarget.name()).send();
        }
    }

    /** Hides the document sharing dialog if shown. */
    public void hideDialog() {
        // Does nothing while detached, because the fragment manager comes from the activity.
        if (activity != null) {
            DialogManager.hide(activity.getSupportFragmentManager());
        }
    }
}
