/*
 * Runs a search screen whose query box lives in the toolbar menu and whose results and errors are
 * shown by a SearchFragment. Results and error markers arrive as bus events on the main thread,
 * and each hides the keyboard before the fragment is updated. Opening a result logs its one-based
 * rank and starts the document or folder screen. Whether the keyboard was showing is kept across
 * recreation, and the home arrow goes to the home screen when the search was opened from the
 * widget.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.SearchRequest;
import com.obroto.huddle.events.ErrorCodeMarker;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.model.ItemRefList;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.fragments.SearchFragment;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.segment.analytics.Properties;

public class SearchActivity extends AbstractHuddleActivity implements SearchFragment.SearchResultListener {

    private static final String KEY_KEYBOARD_VISIBLE = "keyboard_state";

    /**
     * Set only in onCreateOptionsMenu, so it is null until the menu exists. hideKeyboard checks
     * for that.
     */
    SearchView searchView;
    SearchFragment searchFragment;
    /**
     * The query that the error retry posts again.
     */
    String currentQuery;
    /**
     * Starts true and is rewritten after each focus change. It is saved in the instance state
     * under KEY_KEYBOARD_VISIBLE.
     */
    boolean keyboardVisible = true;
    /**
     * Fetched in onCreateOptionsMenu, so result tracking and the event handlers rely on the menu
     * having been created first.
     */
    private AnalyticsTracker analytics2;
    private boolean fromWidget;

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (searchView != null) {
            searchView.clearFocus();
            // Focus is cleared first, so the flag records false once the keyboard is dismissed,
            // and onSaveInstanceState then stores that.
            keyboardVisible = searchView.hasFocus();
            inputMethodManager.hideSoftInputFromWindow(
                    searchView.getWindowToken(),
                    0);
        }
    }

    public static Intent createIntent(Activity ctx, boolean fromWidget) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra("from_widget", fromWidget);
        return intent;
    }

    private void trackResultOpened(boolean isFile, int rank) {
        Properties properties = new Properties();
        properties.put("location", "results");
        // The fragment gives a zero-based rank, and analytics gets it one-based, so the first
        // result is reported as 1.
        properties.put("locationRank", rank + 1);

        if (isFile) {
            analytics2.track("Android - Search - Open File", properties);
        } else {
            analytics2.track("Android - Search - Open Folder", properties);
        }
    }

    @Override
    public void onResultOpened(String documentId, int rank) {
        trackResultOpened(true, rank);

        // The third argument 0 matches the recents list.
        startActivity(DocumentActivity.createIntent(this, documentId, 0));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setupToolbar(R.id.activity_search_toolbar);
        enableHomeAsUp();

        fromWidget = getIntent().getBooleanExtra("from_widget", false);

        // The state is restored here because onCreateOptionsMenu runs after onCreate and acts on
        // it.
        if (savedInstanceState != null) {
            keyboardVisible = savedInstanceState.getBoolean(KEY_KEYBOARD_VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchFragment = (SearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
        analytics2 = ((HuddleApplication) getApplication()).getAppDependencies();

        // If the keyboard was hidden before recreation, it is hidden again. The requestFocus below
        // then resets the flag from the view's actual focus.
        if (!keyboardVisible) {
            hideKeyboard();
        }

        // Expands the search view so its text box shows at once.
        searchView.setIconified(false);

        searchView.requestFocus();
        keyboardVisible = searchView.hasFocus();


        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return super.onCreateOptionsMenu(menu);
    }


    public void onEventMainThread(ItemRefList results) {

        // An empty list still reaches the fragment, and only the analytics event differs.
        if (results.size() == 0) {
            analytics2.track("Android - Search - No Results", null);

        } else {
            analytics2.track("Android - Search - Results Returned", null);
        }
        hideKeyboard();
        searchFragment.showResults(results);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                //If activity was started from widget then go home
                if (fromWidget){
                    // Starts home explicitly and finishes this screen instead of going back.
                    startActivity(HomeActivity.createIntent(this));
                    finish();
                }
                else {
                    onBackPressed();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key as onCreate, and both set the same value on recreation.
        keyboardVisible = savedInstanceState.getBoolean(KEY_KEYBOARD_VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_KEYBOARD_VISIBLE, keyboardVisible);
    }

    @Override
    public void onFolderOpened(String folderId, int rank) {
        trackResultOpened(false, rank);

        startActivity(FolderActivity.folderIntent(this, folderId));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onEventMainThread(ErrorCodeMarker response) {
        hideKeyboard();
        // Only NETWORK_UNAVAILABLE gets the connection message. Every other error code shows the
        // generic search failure.
        int message = response.getError() == NetworkError.NETWORK_UNAVAILABLE
                ? R.string.error_bad_connection
                : R.string.error_cant_load_search;

        searchFragment.showError(message, new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View v) {
                // Retry reposts the last query as a new SearchRequest on the bus.
                bus.post(new SearchRequest(currentQuery));
            }
        });
    }

}
