/*
 * Shares a PDF document from a FragmentActivity, either at once or through a sharing dialog, and
 * keeps that flow alive while the activity is recreated. showSharingDialog either builds a
 * whole-document SharingConfiguration and passes it to shareDocument, or shows a dialog whose
 * SharingDialogListener is given this helper. shareDocument starts a SharingController and keeps
 * it in a field. detach drops the activity and forwards onDetach to that controller. attach takes
 * the new activity and either reattaches the controller or reconnects a dialog still showing in
 * its fragment manager; until attach runs, the sharing methods return early.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.document.sharing.SharingConfiguration;
import com.pspdfkit.document.sharing.SharingController;
import com.pspdfkit.document.sharing.SharingLauncher;
import com.pspdfkit.document.sharing.SharingSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.pdf.processing.policy.SharingPolicy;
import com.pspdfkit.ui.dialog.DialogManager;
import com.pspdfkit.ui.dialog.DialogProvider;
import com.pspdfkit.ui.dialog.DocumentSharingDialogConfiguration;
import com.pspdfkit.ui.dialog.SharingDialog;

import java.util.Collections;

public class DocumentSharingHelper {
    private FragmentActivity activity;
    private final PdfDocument document;
    private final String documentName;
    /**
     * Set to true whenever a dialog is shown or restored; no method here sets it back to false.
     */
    boolean dialogShown = false;
    private DialogProvider dialogProvider;
    /**
     * Null until shareDocument runs; attach relies on this to tell a sharing already under way
     * from a dialog that may need restoring.
     */
    private DocumentSharingController sharingController;
    private final SharingSource sharingSource;
    private final int currentPage;

    public DocumentSharingHelper(FragmentActivity fragmentActivity, PdfDocument pdfDocument, DialogProvider dialogProvider, SharingSource sharingSource, int currentPage, String str) {
        this.activity = fragmentActivity;
        this.document = pdfDocument;
        this.dialogProvider = dialogProvider;
        this.sharingSource = sharingSource;
        this.currentPage = currentPage;
        this.documentName = str;
    }

    /**
     * After this call, showSharingDialog and shareDocument return without doing anything until
     * attach supplies a new activity.
     */
    public void detach() {
        this.activity = null;
        DocumentSharingController sharingController = this.sharingController;
        if (sharingController != null) {
            sharingController.onDetach();
        }
    }

    public void showSharingDialog() {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        // Without the dialog the whole document is shared right away.
        if (!ServiceLocator.getFileHelper().isDialogEnabled()) {
            // A null name is passed on as an empty string, because the configuration is built
            // directly here instead of through the dialog builder.
            String str = this.documentName;
            if (str == null) {
                str = "";
            }
            shareDocument(new SharingConfiguration(SharingPolicy.KEEP, Collections.singletonList(new Range(0, Integer.MAX_VALUE)), str));
            return;
        }
        FragmentActivity fragmentActivity2 = this.activity;
        DocumentSharingDialogConfiguration.Builder builder = new DocumentSharingDialogConfiguration.Builder(fragmentActivity2, this.sharingSource, this.document, this.currentPage);
        // A null or empty name skips this call, so the builder keeps whatever initial name it
        // starts with.
        if (!TextUtils.isEmpty(this.documentName)) {
            builder.setInitialDocumentName(this.documentName);
        }
        builder.setSavingFlowEnabled(true, fragmentActivity2);
        builder.setSharingOptionsEnabled(true);
        DialogProvider dialogProvider = this.dialogProvider;
        // Stays null when no dialogProvider was given; DialogManager.show receives that null as
        // is.
        SharingDialog sharedDialog = null;
        if (dialogProvider != null) {
            sharedDialog = dialogProvider.getDialog();
        }
        this.dialogShown = true;
        DialogManager.show(sharedDialog, this.activity.getSupportFragmentManager(), builder.build(), new SharingDialogListener(this));
    }

    public void attach(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        DocumentSharingController sharingController = this.sharingController;
        if (sharingController != null) {
            sharingController.onAttach(fragmentActivity);
        } else if (DialogManager.isShowing(fragmentActivity.getSupportFragmentManager())) {
            DialogManager.restore(fragmentActivity.getSupportFragmentManager(), new SharingDialogListener(this));
            this.dialogShown = true;
        }
    }

    void shareDocument(SharingConfiguration sharingConfiguration) {
        if (this.activity == null) {
            return;
        }
        PdfDocument pdfDocument = this.document;
        SharingSource sharingSource = this.sharingSource;
        SharingController sharingController = new SharingController(this.activity, sharingSource);
        SharingLauncher.share(sharingController, pdfDocument, sharingConfiguration);
        // Kept after sharing starts so that later detach and attach calls reach it; a later share
        // replaces the stored controller.
        this.sharingController = sharingController;
        // Sends a "share" session event whose "action" attribute is the name of the sharing
        // source.
        ServiceLocator.getSessionManager().createEvent("share").addAttribute("action", this.sharingSource.name()).send();
    }

    public boolean isDialogShown() {
        return this.dialogShown;
    }
}
