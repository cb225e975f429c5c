/*
 * Takes a file shared in from another app and leads it to upload. onCreate takes the stream URI
 * from the incoming intent, and onResume either asks a signed-out user to sign in or shows a
 * FileShareDialog for that URI. The dialog answers through the Callbacks methods: an upload
 * request hands the file to WorkspaceActivity, and cancel, copy failure and back all end in
 * closeAndCleanUp. The dialog fragment and its state are saved and restored under one key, and the
 * shareDialogShown and wasRestored flags stop onResume from stacking a second dialog.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.dialogs.FileShareDialog;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;

public class ShareReceivingActivity extends AbstractHuddleActivity implements FileShareDialog.Callbacks {

    /**
     * Set once the details dialog has been shown; onResume runs on every return to the foreground
     * and would otherwise create it again.
     */
    boolean shareDialogShown = false;

    private FileShareDialog fileDetailsDialog;
    private Uri fileUri;
    /**
     * True when recreated from saved state, where onRestoreInstanceState brings back the existing
     * dialog instead.
     */
    private boolean wasRestored = false;
    private PickedDocument file;

    /**
     * Deletes the file stored by onUploadRequested, if any, then finishes with only a fade-out
     * exit animation.
     */
    final void closeAndCleanUp(){
        if(file != null) {
            file.getFile().delete();
        }
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onUploadRequested( PickedDocument file) {
        this.file = file;
        ((HuddleApplication) getApplication()).getAppDependencies().trackOnline("Android - Open in app - File to upload", null);
        startActivity(WorkspaceActivity.createIntent(this, file));
        finish();
    }

    @Override
    public void onDialogCancelled() {
        closeAndCleanUp();
    }

    @Override
    public void onCopyFailed() {
        closeAndCleanUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 4, an OK result shows the details dialog as onResume would; any other
        // result ends the activity through closeAndCleanUp.
        if(requestCode == 4) {
            if (resultCode == Activity.RESULT_OK){
                fileDetailsDialog = FileShareDialog.newInstance(this, fileUri, this, R.string.dialog_file_details_next);
                fileDetailsDialog.show(getFragmentManager(), "file_details_dialog_tag");
                shareDialogShown = true;
            } else {
                closeAndCleanUp();
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeAndCleanUp();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is in place while the base activity is created.
        setPassCodeRequired(true);
        super.onCreate(savedInstanceState);

        fileUri = (Uri)getIntent().getExtras().get(Intent.EXTRA_STREAM);
        // With no EXTRA_STREAM URI there is nothing to upload, so the user is told and the
        // activity ends before wasRestored is set.
        if (fileUri == null) {
            Toast.makeText(this, R.string.upload_not_possible_toast, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        wasRestored = savedInstanceState != null;
    }

    public void onEventMainThread(ForceUpdateEvent event) {
        // Only one force-update dialog is kept on screen; repeated events are ignored while it
        // shows.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new ForceUpdateDialog(this, bus, analytics).show();
        analytics.trackOnline("Android - AppNotification - Seen force update", null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The same string is the fragment tag and the bundle key written in onSaveInstanceState.
        fileDetailsDialog = (FileShareDialog) getFragmentManager().getFragment(savedInstanceState, "file_details_dialog_tag");
        if (fileDetailsDialog != null) {
            fileDetailsDialog.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile check repeats on every resume, so the prompt comes back each time the
        // activity resumes without a session.
        boolean hasSession = ((HuddleApplication) getApplication()).getSessionHolder().getProfile() != null;
        if(!hasSession) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            alertDialogBuilder.setTitle(R.string.file_share_login_dialog_title);
            alertDialogBuilder.setMessage(R.string.dialog_file_share_login_message);
            alertDialogBuilder.setPositiveButton(R.string.file_share_login_dialog_positive, new ShareSignInListener(this, this));
            alertDialogBuilder.setNegativeButton(R.string.file_share_login_dialog_negative, new ShareCancelListener(this));
            Dialog loginDialog = alertDialogBuilder.create();
            loginDialog.setOnDismissListener(new ShareDismissListener(this));
            loginDialog.show();
        } else if (!wasRestored && !shareDialogShown) {
            fileDetailsDialog = FileShareDialog.newInstance(this, fileUri, this, R.string.dialog_file_details_next);
            fileDetailsDialog.show(getFragmentManager(), "file_details_dialog_tag");
            shareDialogShown = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fileDetailsDialog != null) {
            // The fragment reference and the dialog's own state go into the same bundle, read back
            // as a pair by onRestoreInstanceState.
            getFragmentManager().putFragment(outState, "file_details_dialog_tag", fileDetailsDialog);
            fileDetailsDialog.saveState(outState);
        }
    }

}
