/*
 * Hosts the full list of recent files and opens a tapped item in the document screen, logging its
 * rank with location "recentFullList" first. It also shows the force-update dialog when that event
 * arrives and returns to the previous screen from the toolbar home arrow.
 */
package com.obroto.huddle.frontend.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.frontend.fragments.RecentsListFragment;
import com.segment.analytics.Properties;

public class RecentsListActivity extends AbstractHuddleActivity implements RecentsListFragment.RecentItemListener {

    @Override
    public void onRecentOpened(String documentId, int rank) {
        Properties properties = new Properties();
        properties.put("location", "recentFullList");
        // The rank is logged exactly as the fragment gives it, without the +1 the search screen
        // adds.
        properties.put("rank", rank);
        analytics.track("Android - Workspaces - Files - Open File", properties);

        // The same 0 third argument is passed by the search screen, while routed links pass 1.
        startActivity(DocumentActivity.createIntent(this, documentId, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recents);
        setupToolbar(R.id.activity_recents_toolbar);
        setTitle(R.string.activity_recents_title);
        enableHomeAsUp();
    }

    /**
     * Display the force update dialog.
     * @param event emitted when forced update is received
     */
    public void onEventMainThread(ForceUpdateEvent event) {
        // Do not allow dialog to be opened twice
        if(!(dialog != null && dialog.isShowing())) {
            // Keeping the shown dialog in the inherited dialog field is what lets the check above
            // ignore a second event while it is open.
            dialog = new ForceUpdateDialog(this, bus, analytics).show();
            analytics.track("Android - AppNotification - Seen force update", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts like the back key and consumes the selection.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
