/*
 * Shows the document and recipients chosen by the caller and sends a share request with an
 * optional comment. The comment draft is kept in SecurePreferences under a key built from the
 * document id: onCreate restores it, and both back navigation and a successful send save it. The
 * toolbar send image is handled by onClick, which logs analytics, checks connectivity, and then
 * either shows a toast or posts a ShareRequest on the bus and finishes with result -1 (RESULT_OK).
 */
package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.actions.ShareRequest;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.User;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.frontend.fragments.ShareFragment;
import com.obroto.huddle.security.prefs.SecurePreferences;
import com.segment.analytics.Properties;

import shared.util.text.builders.LogUtil;

public class ShareActivity extends AbstractHuddleActivity implements View.OnClickListener {

    /**
     * Read from the intent extra. The request sends one id per user, in this order.
     */
    private User[] users;

    private SecurePreferences commentStore;
    private ConnectivityChecker connectivity;
    private Message document;
    private ShareFragment shareFragment;

    public static Intent createIntent(Context context, User[] documentTargets, Message document) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_extra_users", documentTargets);
        intent.putExtra("share_extra_document", document);
        return intent;
    }

    private void saveComment() {
        String message = shareFragment.getMessage();

        if (message == null || message.trim().isEmpty()) {
            // A null, empty or whitespace-only message deletes the stored draft, so onCreate finds
            // nothing to restore.
            commentStore.remove(LogUtil.builderOf("share_comment_key_").append(document.getId()).toString());
        } else {
            commentStore.put(LogUtil.builderOf("share_comment_key_").append(document.getId()).toString(),
                    message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The draft is saved from the fragment's current text after the activity has started
        // finishing.
        saveComment();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    @Override
    public void onClick(View v) {
        String comment = shareFragment.getMessage();

        String[] userIds = new String[users.length];

        for (int i = 0; i < userIds.length; i++) {
            userIds[i] = users[i].getId();
        }

        // Whitespace-only text counts as no comment for analytics, yet the comment string itself
        // is still sent in the request.
        boolean hasComment = comment != null && !comment.trim().isEmpty();

        // Both events are logged on every tap, even when the missing connection stops the send.
        analytics.trackOnlineDocument("Android - Workspaces - Files - Share", document);

        Properties sharedProperties = new Properties();
        sharedProperties.putValue("hasComment", hasComment);
        sharedProperties.putValue("numberOfRecipients", userIds.length);
        analytics.track("File - Share Sent", sharedProperties);

        if(!connectivity.isConnected()){
            // Without a connection nothing is sent, the screen stays open and the draft is left
            // unchanged.
            Toast.makeText(this, R.string.no_connection_toast, Toast.LENGTH_SHORT).show();
        }
        else {
            // The draft is saved before sending, so it stays stored after a successful share.
            saveComment();
            ShareRequest request = new ShareRequest(document.getKey(), userIds, comment,
                    document.getTitle2(), document.getId());
            bus.post(request);
            // -1 is RESULT_OK, which tells the caller the request was posted.
            setResult(-1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setupToolbar(R.id.activity_share_toolbar);
        enableHomeAsUp();

        document = (Message) getIntent().getSerializableExtra("share_extra_document");
        users = (User[]) getIntent().getSerializableExtra("share_extra_users");
        shareFragment = (ShareFragment) getFragmentManager().findFragmentById(R.id.share_fragment);
        // One store holds drafts for all documents, each keyed by its document id.
        commentStore = new SecurePreferences(this);

        connectivity = new ConnectivityChecker(this);

        shareFragment.showSummary(document.getTitle2(), users);
        // The default "" means no saved draft, so the fragment's text is left as it is.
        String comment = commentStore.get(LogUtil.builderOf("share_comment_key_").append(document.getId()).toString(), "");

        if (!comment.isEmpty()) {
            shareFragment.setMessage(comment);
        }

        ImageView shareButton = (ImageView) findViewById(R.id.toolbar_share_summary_send);
        // Send taps are routed to this activity's own onClick.
        shareButton.setOnClickListener(this);
    }

    /**
     * Display the force update dialog.
     * @param event emitted when forced update is received
     */
    public void onEventMainThread(ForceUpdateEvent event) {
        // Do not allow dialog to be opened twice
        if(!(dialog != null && dialog.isShowing())) {
            dialog = new ForceUpdateDialog(this, bus, analytics).show();
            analytics.track("Android - AppNotification - Seen force update", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so the draft is saved here too.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
