/*
 * Opens a document from a list. The static openDocument first checks that some installed activity
 * can handle the document's open intent, then that the device is connected, then that the document
 * size fits the storage quota, and only then shows this fragment as a modal. Once started, the
 * fragment registers itself on the session's event bus and posts an ArchiveAction for the document
 * id in its arguments. A matching DocumentReady event launches a viewer with the delivered path,
 * and DocumentNotFound shows an error toast; both dismiss the dialog. onStop unregisters and posts
 * a CommandCompletedEvent for the same id.
 */
package com.obroto.huddle.frontend.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.ArchiveAction;
import com.obroto.huddle.actions.CommandCompletedEvent;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.intents.OpenDocumentIntent;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.repository.cache.FileLayout;
import com.obroto.huddle.security.KeyManager;

import java.util.List;

public class DocumentOpenDialogFragment extends DialogFragment {

    /**
     * Set in onStart from the application's session store; onStop uses it to unregister and to
     * post the completion event.
     */
    private EventBusWrapper eventBus;
    /**
     * Read from the "documentIdArgument" argument in onCreateView; both event handlers compare it
     * with the event's id so that events for other documents are ignored.
     */
    private String documentId;

    /**
     * The checks run in order and stop at the first failure, each giving the user feedback: no
     * handler app, then no connection, then size over quota. Only when all pass is a new fragment
     * built and shown on the activity's fragment manager; v is only the anchor for the snackbar.
     */
    public static void openDocument(final HuddleApplication app, final Activity activity, final Message document, final View v) {
        app.getAppDependencies().trackDocument("Android - Workspaces - Files - Open In", document);

        final ConnectivityChecker connectivityChecker = new ConnectivityChecker(app);

        final String token = document.getToken();
        final int code = document.getCode();

        // Intent used only to check whether any app can open the document
        final Intent openIntent = new OpenDocumentIntent(app, null, token, code);

        // Flags 0 returns every matching activity; an empty list means nothing can show this
        // document, which stops the flow before any connectivity or storage check.
        List<ResolveInfo> activities = app.getPackageManager().queryIntentActivities(openIntent, 0);

        final boolean isIntentSafe = activities.size() > 0;

        if (!isIntentSafe) {
            // The display alias serves as the file type in both the store search and the message;
            // for example, alias "pdf" makes the search text ".pdf file opener".
            String type = document.getDisplayAlias();

            // Documents with code 5 are searched for as text files
            if (document.getCode() == 5) {
                type = "txt";
            }

            // No application can handle this request. Presenting a snackbar with a callback to open
            // the app store, but only if there's a valid application found.

            final Intent marketSearchIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=." + type + " file opener"));

            // The snackbar with a store action appears only when some activity resolves the store
            // search intent, so the action always has something to launch; otherwise the same
            // message is shown as a plain toast.
            if (app.getPackageManager().queryIntentActivities(marketSearchIntent, 0).size() > 0) {
                // The resource takes the type as its format argument; the two spans then color the
                // whole text white and scale it to 1.2 times its size.
                final String text = String.format(app.getResources().getString(R.string.no_apps_to_open_file), type);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final Snackbar snackbar = Snackbar.make(v, spannableString, Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(app.getResources().getColor(R.color.huddle_teal));
                // OpenInListener launches the search intent from the application context rather
                // than the activity.
                snackbar.setAction("open store", new OpenInListener(marketSearchIntent, app));
                snackbar.show();
            } else {
                Toast.makeText(app, app.getResources().getString(R.string.no_apps_to_open_file, type), Toast.LENGTH_LONG).show();
            }
            return;
        }

        // This check comes after the handler check, so an offline device with no handler still
        // sees the no-app message.
        if (!connectivityChecker.isConnected()) {
            Toast.makeText(app, R.string.no_connection_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared before any download starts; a size exactly equal to the quota passes.
        if (document.getSize() > app.getStorageQuota()) {
            Toast.makeText(app, R.string.not_enough_storage_available, Toast.LENGTH_LONG).show();
            return;
        }

        // Built here only to test whether the content file for this document already exists on
        // disk.
        final FileLayout cacheFileStore = new FileLayout(
                app.getStorageDirectory(),
                new KeyManager(app));

        // Displaying the progress modal
        final DialogFragment documentContentDialog = new DocumentOpenDialogFragment();

        final Bundle args = new Bundle();
        // A true value makes onStart hide the dialog at once, so an already cached document opens
        // without a visible progress modal.
        args.putBoolean("already_downloaded", cacheFileStore.getContentFile(document).exists());
        args.putString("documentIdArgument", document.getId());
        documentContentDialog.setArguments(args);

        documentContentDialog.setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle);
        documentContentDialog.show(activity.getFragmentManager(), "openDocumentContentDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested before content is set, which is why it is done
        // here before onCreateView inflates the layout.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.dialog_document_download, container);
        // Touches outside the window do not close the modal while the document is being fetched.
        getDialog().setCanceledOnTouchOutside(false);
        documentId = args.getString("documentIdArgument");
        return view;
    }

    /**
     * Runs on the main thread for each DocumentReady posted on the bus and acts only on this
     * fragment's document id. It builds an open intent from the event's path, token and code. If
     * starting the activity throws, a short toast is shown and the error is logged; the dialog is
     * dismissed either way.
     */
    public void onEventMainThread(DocumentEvents.DocumentReady event) {
        if (!documentId.equals(event.getDocumentId())) {
            return;
        }

        final String path = event.getPath();
        final String token = event.getToken();
        final int code = event.getCode();

        final OpenDocumentIntent intent = new OpenDocumentIntent(getActivity(), path, token, code);

        try {
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), R.string.general_download_error, Toast.LENGTH_SHORT).show();
            timber.log.Timber.e(ex, "Failed to start activity to view document");
        }

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // The dialog is stretched to full width while its height follows the content.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // hide keeps the fragment alive and registered so that it still receives DocumentReady;
        // only the window stays invisible.
        if (getArguments().getBoolean("already_downloaded")) {
            dialog.hide();
        }

        // Registering before the action is posted means a reply posted while the action is handled
        // can still reach this fragment.
        final HuddleApplication context = (HuddleApplication) getActivity().getApplicationContext();
        eventBus = context.getSessionStore();
        eventBus.register(this);

        final ArchiveAction action = new ArchiveAction(documentId);
        eventBus.post(action);
    }

    @Override
    public void onStop() {
        // Leaving the screen dismisses the modal, which ends the open attempt. The loss-tolerant
        // dismiss is used because state may already be saved by now. Unregistering then stops
        // further events, and the completion event marks the ArchiveAction for this id as
        // finished.
        dismissAllowingStateLoss();
        eventBus.unregister(this);
        eventBus.post(new CommandCompletedEvent<>(new ArchiveAction(documentId)));
        super.onStop();
    }

    /**
     * Uses the same id filter as DocumentReady, shows a long error toast and closes the modal.
     */
    public void onEventMainThread(DocumentEvents.DocumentNotFound event) {
        if (!documentId.equals(event.getDocumentId())) {
            return;
        }
        Toast.makeText(getActivity(), R.string.general_download_error, Toast.LENGTH_LONG).show();
        dismiss();
    }
}
