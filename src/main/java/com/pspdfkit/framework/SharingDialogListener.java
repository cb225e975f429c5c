/*
 * Passes a sharing dialog's outcome to its DocumentSharingHelper. Accepting and dismissing both
 * clear the owner's dialogShown flag, and accepting then shares the document using the chosen
 * configuration.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.sharing.SharingConfiguration;
import com.pspdfkit.ui.dialog.DialogManager;

class SharingDialogListener implements DialogManager.Listener {
    final DocumentSharingHelper owner;

    SharingDialogListener(DocumentSharingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept(SharingConfiguration sharingConfiguration) {
        owner.dialogShown = false;
        owner.shareDocument(sharingConfiguration);
    }

    @Override
    public void onDismiss() {
        owner.dialogShown = false;
    }
}
