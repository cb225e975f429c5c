/*
 * Starts an upload by letting the user pick a workspace for a document carried in the intent. Each
 * resume and each refresh request posts a RefreshAction on the bus, and a Choice array arriving
 * back from the bus is handed to the picker fragment for display. A tap starts the folder picker
 * for a result; only an OK result for that request finishes this screen, so a completed choice
 * closes both pickers while Back from the folder picker returns here.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.RefreshAction;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;
import com.obroto.huddle.frontend.fragments.WorkspacePickerFragment;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.PickedDocument;

/**
 * First step of an upload: lists the workspaces, and a tap opens FolderPickerActivity at that
 * workspace's root for the PickedDocument carried in the intent.
 */
public class WorkspaceActivity extends AbstractHuddleActivity implements WorkspaceAdapter.WorkspaceAdapterListener {

    private WorkspacePickerFragment pickerFragment;
    private PickedDocument target;

    /**
     * The document is written into the intent by putInto, and onCreate reads it back with
     * PickedDocument.fromIntent, so callers should build the intent here and not by hand.
     */
    public static Intent createIntent(Context context, PickedDocument target) {
        Intent intent = new Intent(context, WorkspaceActivity.class);
        target.putInto(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workspace);
        setupToolbar(R.id.activity_workspace_toolbar);

        // The fragment is declared in the layout, so this lookup only finds it after
        // setContentView has inflated that layout.
        pickerFragment = (WorkspacePickerFragment) getFragmentManager().findFragmentById(R.id.activity_workspace_fragment);
        target = PickedDocument.fromIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on every resume, not only in onCreate, reloads the list each time the screen
        // comes back to the front, for example after Back from the folder picker.
        bus.post(new RefreshAction());
    }

    /**
     * The whole array replaces what the fragment shows; the fragment's views are touched directly,
     * which relies on delivery on the main thread as the method name asks of the bus.
     */
    public void onEventMainThread(Choice[] workspaces) {
        pickerFragment.setWorkspaces(workspaces);
    }

    @Override
    public void onWorkspaceClick(Choice workspace) {
        // Code 8, as between pickers, so a finished upload choice closes this screen too.
        startActivityForResult(FolderPickerActivity.workspacePickerIntent(this, workspace.getId(),
                workspace.getNote(), target), 8);
    }

    @Override
    public void onRefresh() {
        bus.post(new RefreshAction());
    }

    @Override
    public void onRecentClick(NotificationItem notification, int index) {
        // The picker shows no recents row.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled folder pick leaves this list open so another workspace can be chosen;
        // results of any other request code are ignored.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
