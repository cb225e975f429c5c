/*
 * Comments screen for one document, driven entirely by bus events filtered by the document id from
 * the intent. onResume requests the document; when the matching document arrives it is stored and
 * its comments are requested by path, and on the very first load a document-comment request is
 * posted as well. The comments reply fills the fragment and sets a plural title with the count.
 * Deletion or lost permission closes the screen, document and comment load errors show a retryable
 * error state that re-posts the matching stored request, and postComment sends a new comment once
 * both document and comments are known.
 */
package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.DocumentCommentRequest;
import com.obroto.huddle.actions.FollowAction;
import com.obroto.huddle.actions.InviteAction;
import com.obroto.huddle.actions.MessageAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.fragments.CommentsFragment;
import com.obroto.huddle.infrastructure.NetworkStateReceiver;
import com.segment.analytics.Properties;

public class DocumentCommentsActivity extends AbstractHuddleActivity implements CommentsFragment.PostListener {

    public static Intent createIntent(final Context context, String documentID) {
        final Intent intent = new Intent(context, DocumentCommentsActivity.class);
        intent.putExtra(INTENT_EXTRA_DOCUMENT_ID, documentID);
        return intent;
    }

    /**
     * Shared between createIntent and onCreate, so both use the same extra key.
     */
    private static final String INTENT_EXTRA_DOCUMENT_ID = "INTENT_EXTRA_DOCUMENT_ID";

    private CommentsFragment commentsFragment;
    private boolean firstLoad = true;

    private String documentId;
    private Message document;
    private PinnedHosts comments;

    private MessageAction commentsRequest;
    private FollowAction documentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setupToolbar(R.id.activity_comments_toolbar);
        enableHomeAsUp();

        documentId = getIntent().getStringExtra(INTENT_EXTRA_DOCUMENT_ID);

        commentsFragment =
                (CommentsFragment) getFragmentManager().findFragmentById(R.id.comment_list_fragment);

        // A restored instance skips the first-load request, so recreating the activity, for
        // example on rotation, does not post it again.
        if (savedInstanceState != null) {
            this.firstLoad = false;
        }
    }

    public void onEventMainThread(Message message) {
        // The bus may deliver documents for other screens; anything not matching this id is
        // ignored.
        if (!message.getId().equals(this.documentId)) return;
        // Runs only once per fresh instance: after the first matching message, document is set and
        // later messages skip it.
        if (firstLoad && document == null) {
            final NotificationItem item = new NotificationItem(message);
            DocumentCommentRequest req = new DocumentCommentRequest(item);
            bus.post(req);
        }
        this.document = message;
        // Stored so the comments error retry can re-post the same request; it is rebuilt on each
        // document update because the path may change.
        this.commentsRequest = new MessageAction(this.documentId, message.getPath());
        bus.post(this.commentsRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(DocumentActivity.createIntent(this, this.documentId, 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume and kept for the document error retry.
        this.documentRequest = new FollowAction(this.documentId);
        bus.post(this.documentRequest);
    }

    public void onEventMainThread(PinnedHosts comments) {
        // Comment lists for other documents are ignored by comparing the list's name with this
        // document id.
        if (!documentId.equals(comments.getName())) return;
        this.comments = comments;
        commentsFragment.setComments(documentId, comments.getPins(), true);
        final int size = comments.getPins().length;
        final Resources res = getResources();
        // The count is passed both to choose the plural form and to fill the title, for example 3
        // pins gives the resource's plural entry with 3 inserted.
        setTitle(res.getQuantityString(R.plurals.comment_toolbar_title, size, size));
    }

    public void onEventMainThread(final DocumentEvents.DocumentDeletedEvent event) {
        if (documentId.equals(event.getDocumentId())) {
            Toast.makeText(this, getString(R.string.document_deleted_toast), Toast.LENGTH_SHORT)
                    .show();
            // Navigates back and also finishes, so the screen closes even if back handling would
            // keep it.
            super.onBackPressed();
            finish();
        }
    }

    public void onEventMainThread(final DocumentEvents.DocumentPermissionLostEvent event) {
        if (documentId.equals(event.getDocumentId())) {
            Toast.makeText(this, getString(R.string.lost_permissions_file_toast), Toast.LENGTH_SHORT)
                    .show();
            super.onBackPressed();
            finish();
        }
    }

    public void onEventMainThread(final DocumentEvents.DocumentError error) {
        if (!error.getDocumentId().equals(this.documentId)) return;
        final int id;
        // Only NETWORK_UNAVAILABLE maps to the bad-connection text; every other error shows the
        // generic cannot-load message.
        if (error.getError() == NetworkError.NETWORK_UNAVAILABLE) {
            id = R.string.error_bad_connection;
        } else {
            id = R.string.error_cant_load_comments;
        }
        final LoadingStateController.OnRetryListener l = new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View view) {
                // Retrying a document error re-posts the stored document request; a comments error
                // below re-posts the comments request instead.
                bus.post(DocumentCommentsActivity.this.documentRequest);
            }
        };
        commentsFragment.showErrorState(id, l);
    }

    public void onEventMainThread(final DocumentEvents.CommentPostFailedEvent event) {
        if (!event.getDocumentId().equals(this.documentId)) return;
        Toast.makeText(this, getString(R.string.error_cant_post_comment), Toast.LENGTH_SHORT).show();
        this.commentsFragment.onPostFinished();
    }

    public void onEventMainThread(final DocumentEvents.CommentsErrorEvent event) {
        if (!event.getDocumentId().equals(this.documentId)) return;
        final int id;
        if (event.getError() == NetworkError.NETWORK_UNAVAILABLE) {
            id = R.string.error_bad_connection;
        } else {
            id = R.string.error_cant_load_comments;
        }
        final LoadingStateController.OnRetryListener l = new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View view) {
                bus.post(DocumentCommentsActivity.this.commentsRequest);
            }
        };
        commentsFragment.showErrorState(id, l);
    }


    public void onEventMainThread(final NetworkStateReceiver.NetworkStateEvent event) {
        // Lets the fragment re-enable or disable its controls when connectivity changes.
        this.commentsFragment.updateControls();
    }

    @Override
    public void postComment(String text) {
        // Posting is ignored until both the document and its comments have arrived, because the
        // action needs the document path.
        if (this.document == null || this.comments == null) return;
        final InviteAction action = new InviteAction(this.documentId, this.document.getPath(), text);
        bus.post(action);

        // Both analytics calls get the same properties with isMention fixed to false.
        final Properties properties = new Properties();
        properties.put("isMention", false);
        analytics.trackOnlineDocumentWith(
                "Android - Workspaces - Files - Made Comment", this.document, properties);
        analytics.trackDocumentWith("File - Comment", this.document, properties);
    }
}
