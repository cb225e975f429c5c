/*
 * Bookmarks screen that loads the user's bookmarks through the event bus and shows them in an
 * embedded fragment. onCreate takes the profile from the session holder, and each onResume posts a
 * forced load using its ETag. The list adapter's callbacks either open a document or post a
 * request for the tapped id; the reply event reapplies the fragment's filter, and error events
 * show a toast or a retryable error state.
 */
package com.obroto.huddle.frontend.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.DeleteDocumentRequest;
import com.obroto.huddle.actions.SessionAction;
import com.obroto.huddle.events.ErrorCodeHolder;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.PlaceholderGamma;
import com.obroto.huddle.events.PlaceholderEta;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.RecordList;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.ItemListAdapter;
import com.obroto.huddle.frontend.fragments.BookmarksFragment;

public class BookmarksActivity extends AbstractHuddleActivity implements ItemListAdapter.ItemListener {
    private BookmarksFragment bookmarksFragment;
    private EntryRecord bookmarks;
    private String searchQuery = null;

    @Override
    public void onItemRemoved(final String itemId) {
        analytics.trackOnline("Android - Bookmarks - Home - Open File", null);
        startActivity(DocumentActivity.createIntent(this, itemId, 0));
    }

    @Override
    public void onItemTapped(String itemID) {
        // The tapped id is kept so the later reply event can reapply the fragment filter with the
        // same value.
        this.searchQuery = itemID;
        DeleteDocumentRequest req = new DeleteDocumentRequest(itemID);
        bus.post(req);
    }

    public void onEventMainThread(final RecordList bookmarks) {
        bookmarksFragment.showBookmarks(bookmarks);
    }

    /**
     * Fired after the request posted in onItemTapped; reapplies the filter using the stored id.
     */
    public void onEventMainThread(final PlaceholderEta unbookMarked) {
        bookmarksFragment.applyFilter(this.searchQuery);
    }

    public void onEventMainThread(final PlaceholderGamma error) {
        Toast.makeText(this, this.getString(R.string.unbookmark_generic_error), Toast.LENGTH_SHORT)
                .show();
    }

    public void onEventMainThread(final ErrorCodeHolder errorHolder) {
        // Only API errors get the retryable error state; other error codes leave the current view
        // unchanged. Retry forces a fresh load.
        if (errorHolder.getError() == NetworkError.API_ERROR) {
            final LoadingStateController.OnRetryListener l = new LoadingStateController.OnRetryListener() {
                @Override
                public void onClick(final View view) {
                    loadBookmarks(true);
                }
            };
            bookmarksFragment.showErrorState(l, R.string.error_cant_load_bookmarks);
        }
    }

    public void loadBookmarks(final boolean forced) {
        // Uses the profile's ETag with the forced flag; bookmarks must already be set by onCreate,
        // so calling this earlier would fail.
        final SessionAction action = new SessionAction(this.bookmarks.getEtag(), forced);
        bus.post(action);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        setupToolbar(R.id.bookmarks_toolbar);
        setTitle(getString(R.string.bookmarks_title));
        enableHomeAsUp();

        HuddleApplication app = (HuddleApplication) getApplication();
        // Read once per creation; later loads reuse this same profile object for its ETag.
        this.bookmarks = app.getSessionHolder().getProfile();
        this.bookmarksFragment = (BookmarksFragment) getFragmentManager().findFragmentById(R.id.activity_bookmarks_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forced so returning to the screen always refreshes the list.
        this.loadBookmarks(true);
    }
}
