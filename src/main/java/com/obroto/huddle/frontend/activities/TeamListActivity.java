/*
 * Lets the user pick team members to share a document with, then hands them to ShareActivity.
 * onCreate reads the document from the intent, restores whether the forward arrow is enabled and
 * posts FetchFileTeams on the bus. Member lists, load errors and the loss or deletion of the
 * document come back as bus events. TeamListFragment holds the selection: onSelectionChanged
 * enables the toolbar's forward arrow only while that selection is non-empty, and tapping the
 * arrow builds the User array for ShareActivity. A successful share result closes this screen too.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.FetchFileTeams;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.TypedError;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.User;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.TeamMemberAdapter;
import com.obroto.huddle.frontend.fragments.TeamListFragment;
import com.obroto.huddle.frontend.model.SelectableItem;

import java.util.ArrayList;

public class TeamListActivity extends AbstractHuddleActivity implements View.OnClickListener, TeamMemberAdapter.SelectionListener {

    private Message document;
    private TeamListFragment teamListFragment;
    private ImageView forwardArrow;
    /**
     * Mirrors the arrow's enabled state so it survives recreation through onSaveInstanceState.
     */
    private boolean forwardEnabled = false;

    private void disableForwardArrow(){
        // White at alpha 64 of 255; with MULTIPLY this leaves the arrow at about a quarter of its
        // opacity.
        int colour = Color.argb(64,
                Color.red(Color.WHITE),
                Color.green(Color.WHITE),
                Color.blue(Color.WHITE));
        forwardArrow.setColorFilter(colour, PorterDuff.Mode.MULTIPLY);
        // A disabled view does not deliver clicks, so onClick cannot fire while nothing is
        // selected.
        forwardArrow.setEnabled(false);
    }

    public static Intent createIntent(Context context, Message document) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra("team_list_extra_document", document);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the ShareActivity launch from onClick, and an OK result closes this
        // list as well.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // getItems is the same list that onSelectionChanged tests; its users are copied into the
        // array in order.
        ArrayList<SelectableItem> shareList = teamListFragment.getItems();
        User[] shareUsers = new User[shareList.size()];
        for(int i = 0; i < shareList.size(); i++) {
            shareUsers[i] = shareList.get(i).getUser();
        }
        Intent intent = ShareActivity.createIntent(this, shareUsers, document);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        setupToolbar(R.id.activity_team_list_toolbar);
        enableHomeAsUp();
        document = (Message)getIntent().getSerializableExtra("team_list_extra_document");
        FragmentManager fragmentManager = getFragmentManager();
        teamListFragment = (TeamListFragment) fragmentManager.findFragmentById(R.id.team_list_fragment);

        forwardArrow = (ImageView) findViewById(R.id.toolbar_team_list_forward_arrow);
        forwardArrow.setOnClickListener(this);

        if(savedInstanceState != null) {
            // Restored before the arrow's look is set below, so a recreated screen keeps an
            // enabled arrow.
            forwardEnabled = savedInstanceState.getBoolean("forward_enabled_state_key");
        }

        if(forwardEnabled) {
            forwardArrow.clearColorFilter();
            forwardArrow.setEnabled(true);
        } else {
            disableForwardArrow();
        }

        // The document's hint and id go into the request, and loaded member lists are matched back
        // by the hint.
        FetchFileTeams request = new FetchFileTeams(document.getHint(), document.getId());
        bus.post(request);
    }

    public void onEventMainThread(ShareList member) {
        // Lists for other documents are ignored.
        if(!member.getName().equals(document.getHint())) {
            return;
        }
        teamListFragment.onMembersLoaded(member.getEntries());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("forward_enabled_state_key", forwardEnabled);
    }

    @Override
    public void onSelectionChanged() {
        // An empty selection greys out and disables the arrow; any selection clears the tint and
        // enables it.
        if(teamListFragment.getItems().isEmpty()) {
            forwardEnabled = false;
            disableForwardArrow();
        } else {
            forwardEnabled = true;
            forwardArrow.clearColorFilter();
            forwardArrow.setEnabled(true);
        }
    }

    public void onEventMainThread(TypedError error) {
        int errorString;
        // Not filtered by document: a lost connection gets its own message, anything else gets the
        // share-load error, and retry repeats the original request.
        if(error.getError() == NetworkError.NETWORK_UNAVAILABLE) {
            errorString = R.string.error_bad_connection;
        } else {
            errorString = R.string.error_cant_load_share;
        }

        LoadingStateController.OnRetryListener retryListener = new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View v) {
                FetchFileTeams request = new FetchFileTeams(document.getHint(), document.getId());
                bus.post(request);
            }
        };
        teamListFragment.showErrorState(errorString, retryListener);
    }

    public void onEventMainThread(DocumentEvents.DocumentPermissionLostEvent event) {
        // Only events for this document's id count; the user is sent to the folder intent built
        // from the document's label, and this screen finishes.
        if(!event.getDocumentId().equals(document.getId())) {
            return;
        }

        Toast.makeText(
                this,
                getString(R.string.lost_permissions_file_toast),
                Toast.LENGTH_SHORT
        ).show();

        Intent intent = FolderActivity.folderIntent(this, document.getLabel());
        startActivity(intent);
        finish();
    }

    public void onEventMainThread(DocumentEvents.DocumentDeletedEvent event) {
        // Handled like a loss of permission, but with a deleted-document message.
        if(!event.getDocumentId().equals(document.getId())) {
            return;
        }

        Toast.makeText(
                this,
                getString(R.string.document_deleted_toast),
                Toast.LENGTH_SHORT
        ).show();

        Intent intent = FolderActivity.folderIntent(this, document.getLabel());
        startActivity(intent);
        finish();
    }
}
