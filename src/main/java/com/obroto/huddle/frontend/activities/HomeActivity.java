/*
 * Runs the signed-in home screen. A tabbed ViewPager holds three pages, and each page is tracked
 * in analytics by its index. Fragments and the workspace adapter call back through the listener
 * methods, which record analytics and start other screens. Bus events update the toolbar avatar
 * and title, the notification badge, the bookmarks visibility and the force-update dialog. Several
 * fields are shared across lifecycle callbacks that can run in either order, such as a menu
 * created before or after an account record arrives. These fields are currentPage, unseenCount,
 * bookmarksHidden, menu and badgeView.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.CommandCompletedEvent;
import com.obroto.huddle.actions.FetchTasksRequest;
import com.obroto.huddle.actions.RefreshAction;
import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.core.actions.ResumeRequest;
import com.obroto.huddle.actions.SessionAction;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.OrderedLabel;
import com.obroto.huddle.frontend.adapters.TabsAdapter;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.frontend.fragments.ActivityFeedFragment;
import com.obroto.huddle.frontend.fragments.TaskListFragment;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.intents.FeedbackEmailIntent;
import com.obroto.huddle.security.prefs.SecurePreferences;
import com.segment.analytics.Properties;

/**
 * Implements three callback interfaces so the tab fragments and the workspace adapter can hand
 * navigation and analytics back to the activity.
 */
public class HomeActivity extends AbstractHuddleActivity implements ActivityFeedFragment.ActivityFeedListener, WorkspaceAdapter.WorkspaceAdapterListener, TaskListFragment.AnalyticsTracker {

    SecurePreferences preferences;
    Menu menu;
    /**
     * A value of -1 means no page is known yet: onCreate then skips selecting a tab, and the
     * add-task menu item stays hidden unless the value is 2.
     */
    int currentPage = -1;

    private View coordinatorLayout;
    private TextView title;
    private AvatarView avatar;
    private ViewPager viewPager;
    /**
     * Stays null until onCreateOptionsMenu inflates the notifications action view, so badge
     * updates that arrive earlier are only stored in unseenCount.
     */
    private TextView badgeView;
    private EventBusWrapper eventBus;
    /**
     * Kept across recreation through the saved-instance bundle and reapplied to the badge when the
     * menu is built.
     */
    private int unseenCount = 0;
    /**
     * Set by an account without an etag, so a menu created after it arrives hides bookmarks too.
     */
    private boolean bookmarksHidden = false;


    /**
     * Throws NullPointerException for a null activity and otherwise returns without doing
     * anything.
     */
    static void ensureActivity(HomeActivity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK wipes the existing task, so the home screen becomes its
     * root and pressing back leaves the app.
     */
    public static Intent createIntent(final Activity context) {
        final Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
    /**
     * The URL goes under "routing_deep_link", which onCreate reads to offer opening it in a
     * browser. No flags are set, so the screen stacks on the caller's task.
     */
    public static Intent createDeepLinkIntent(final Activity context, final String url) {
        final Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("routing_deep_link", url);
        return intent;
    }

    private void openNotifications() {
        // Clears the badge locally at once. A later OrderedLabel event can set it again.
        setBadgeCount(0);
        analytics.track("Android - Notifications - Home", null);

        startActivity(new Intent(HomeActivity.this, NotificationsActivity.class));
    }

    /**
     * The count is stored before the null check so a value that arrives before the menu exists is
     * applied later. For example, 3 shows "3", 12 shows "9+", and 0 or a negative count hides the
     * badge.
     */
    private void setBadgeCount(final int newUnseenCount) {
        unseenCount = newUnseenCount;
        if (badgeView == null) {
            return;
        }

        if (newUnseenCount > 0) {
            final String badgeCount = newUnseenCount > 9
                    ? "9+"
                    : Integer.toString(newUnseenCount);
            badgeView.setText(badgeCount);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    final void trackPageView(final int currentPage) {
        // Only indices 0, 1 and 2 send an event; any other index is silently not tracked.
        switch (currentPage) {
            case 0:
                analytics.track("Android - Workspaces - Home", null);
                break;
            case 1:
                analytics.track("Android - Activity - Home", null);
                break;
            case 2:
                analytics.track("Android - Tasks - Home", null);
                break;
        }
    }

    @Override
    public void openDocument(final String documentId) {
        // Opens the document with 2 as the third argument, whereas onRecentClick passes 0 for the
        // same screen.
        startActivity(DocumentActivity.createIntent(HomeActivity.this, documentId, 2));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onRefresh() {
        analytics.track("Android - Workspaces - Files - Recent", null);
        startActivity(new Intent(HomeActivity.this, RecentsListActivity.class));
    }

    @Override
    public void onWorkspaceClick(final Choice choice) {
        // Passes the choice's id and note to the workspace intent.
        startActivity(FolderActivity.workspaceIntent(HomeActivity.this, choice.getId(), choice.getNote()));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void sendPendingEvents() {
        // The stored count is parsed but its value is not used.
        Integer.valueOf(preferences.get("task_interaction_count", "0")).intValue();
    }

    @Override
    public void openComment(final String commentId) {
        analytics.track("Android - Activity - List Comments", null);
        startActivity(DocumentCommentsActivity.createIntent(HomeActivity.this, commentId));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onRecentClick(final NotificationItem notificationItem, final int rank) {
        // The rank from the adapter is sent with the open-file event so the position tapped in the
        // recent shortlist is recorded.
        final Properties properties = new Properties();
        properties.put("location", "recentShortlist");
        properties.put("rank", rank);
        analytics.track("Android - Workspaces - Files - Open File", properties);
        startActivity(DocumentActivity.createIntent(HomeActivity.this, notificationItem.getId(), 0));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void openWorkspace(final String analyticsEvent) {
        // Only records the given event name; it does not navigate anywhere.
        analytics.track(analyticsEvent, null);
    }

    @Override
    public void openTask(String taskId) {
        analytics.track("Android - Activity - Open Task", null);
        startActivity(TaskActivity.createIntent(HomeActivity.this, taskId, false));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupToolbar(R.id.activity_home_toolbar);

        coordinatorLayout = findViewById(R.id.activity_home_coordinator_layout);

        final TabLayout tabs = (TabLayout) findViewById(R.id.activity_home_tabs);
        viewPager = (ViewPager) findViewById(R.id.activity_home_view_pager);
        preferences = new SecurePreferences(this);
        eventBus = bus;

        // Restores the page and badge count written by onSaveInstanceState. Defaults of -1 and 0
        // apply when the keys are absent.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("current_page", -1);

            unseenCount = savedInstanceState.getInt("unseen_count", 0);
        }

        // Keeps up to two pages on each side of the current one alive, rather than the default of
        // one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabsAdapter(this, getFragmentManager()));
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        tabs.setupWithViewPager(viewPager);
        if (currentPage != -1) {
            // getTabAt returns null for an index outside the tab range, so a stale saved page is
            // ignored rather than crashing.
            final TabLayout.Tab tab = tabs.getTabAt(currentPage);
            if (tab != null) {
                tab.select();
            }
        }

        // A deep-link URL is not routed inside this screen. Instead, a snackbar offers to open it
        // with an external browsable app through an ACTION_VIEW intent.
        final String deepUrl = getIntent().getStringExtra("routing_deep_link");
        if (deepUrl != null) {
            final Intent openInBrowserIntent = new Intent();
            openInBrowserIntent.setAction(Intent.ACTION_VIEW);
            openInBrowserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            openInBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openInBrowserIntent.setData(Uri.parse(deepUrl));

            final String cantOpen = getResources()
                    .getString(R.string.cant_open_link);
            final String tryInBrowser = getResources()
                    .getString(R.string.common_open_in);

            final SpannableString cantOpenString = new SpannableString(cantOpen);
            // Both spans cover the whole message, turning it white and 1.2 times the normal text
            // size.
            cantOpenString.setSpan(new ForegroundColorSpan(Color.WHITE),
                    0, cantOpen.length(), 0);
            cantOpenString.setSpan(new RelativeSizeSpan(1.2f),
                    0, cantOpen.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            final Snackbar snackBar = Snackbar.make(coordinatorLayout, cantOpenString, Snackbar.LENGTH_LONG);
            snackBar.setActionTextColor(getResources().getColor(R.color.huddle_teal));
            // The snackbar's action hands the prepared browser intent to the click listener.
            snackBar.setAction(tryInBrowser, new NewTaskClickListener(this, openInBrowserIntent));
            snackBar.show();
        }

        avatar = (AvatarView) findViewById(R.id.toolbar_avatar);
        title = (TextView) findViewById(R.id.toolbar_title);

        // Posts a check to the main looper one second later; the Handler binds to the looper of
        // the thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ensureActivity(HomeActivity.this);
            }
        }, 1000);
        // Posted last, after avatar and title are assigned, so an EntryRecord reply handled below
        // does not find them null.
        eventBus.post(new RefreshAction());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        this.menu = menu;

        // The add-task action is shown only while the tasks page (index 2) is current.
        if (currentPage == 2) {
            menu.findItem(R.id.action_add_tasks).setVisible(true);
        } else {
            menu.findItem(R.id.action_add_tasks).setVisible(false);
        }

        // Covers an account record that arrived before the menu existed; the EntryRecord handler
        // hides the item directly when the menu is already built.
        if (bookmarksHidden) {
            menu.findItem(R.id.action_bookmarks).setVisible(false);
        }

        final Drawable search = menu.findItem(R.id.action_search).getIcon();
        // 204 of the 255 alpha range leaves the search icon at about 80% opacity.
        search.setAlpha(204);

        final View actionView = menu.findItem(R.id.action_notifications).getActionView();
        badgeView = (TextView) actionView.findViewById(R.id.notification_badge_count);
        // Applies any count that arrived before the menu was created, and also sets up the badge
        // view for later updates.
        setBadgeCount(unseenCount);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openNotifications();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Takes the avatar source from the record's url and the toolbar title from its owner id. A
     * missing etag hides bookmarks both now and, through the flag, in any menu created later. A
     * present etag starts a SessionAction with that etag and false.
     */
    public void onEventMainThread(final EntryRecord event) {
        final String name = event.getUrl();
        final String email = event.getOwnerId();
        avatar.loadAvatar(name);
        title.setText(email);
        if (event.getEtag() == null) {
            bookmarksHidden = true;
            if (menu != null) {
                menu.findItem(R.id.action_bookmarks).setVisible(false);
            }
        }
        if (event.getEtag() != null) {
            eventBus.post(new SessionAction(event.getEtag(), false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Bookmarks and notifications break out to the superclass result, while the other handled
        // items return true directly.
        switch (item.getItemId()) {
            case R.id.action_search:
                analytics.track("Android - Search", null);
                startActivity(SearchActivity.createIntent(HomeActivity.this, false));
                return true;
            case R.id.action_add_tasks:
                startActivity(new Intent(HomeActivity.this, AddTaskActivity.class));
                return true;
            case R.id.action_bookmarks:
                analytics.track("Android - Bookmarks - Home", null);
                startActivity(new Intent(HomeActivity.this, BookmarksActivity.class));
                break;
            case R.id.action_notifications:
                openNotifications();
                break;
            case R.id.action_send_feedback:
                analytics.track("Android - Send Feedback", null);
                final HuddleApplication application = (HuddleApplication) getApplication();
                final Intent sendEmail = new FeedbackEmailIntent(application);
                // Checks that at least one installed activity can handle the feedback email before
                // starting it, and shows a toast otherwise.
                if (application.getPackageManager().queryIntentActivities(sendEmail, 0).size() > 0) {
                    startActivity(sendEmail);
                } else {
                    Toast.makeText(this, R.string.no_email_app, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_about:
                startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                return true;
            case R.id.action_sign_out:
                analytics.track("Android - OAUTH - Sign Out", null);
                // Sign-out posts a RenameAction and then a CommandCompletedEvent wrapping
                // FetchTasksRequest(false), in that order.
                final RenameAction deleteAction = new RenameAction();
                final CommandCompletedEvent event = new CommandCompletedEvent<>(new FetchTasksRequest(false));
                bus.post(deleteAction);
                bus.post(event);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page comes from secure preferences rather than the saved bundle and overrides the
        // tab restored in onCreate. For example, "2" selects the tasks page, and a missing value
        // becomes "0".
        final String currentPage = preferences.get("current_page", "0");
        int current;
        try {
            current = Integer.valueOf(currentPage);
        } catch (final Exception e) {
            // Any parse failure, such as "abc", falls back to the first page.
            current = 0;
        }
        trackPageView(current);
        viewPager.setCurrentItem(current);
        this.currentPage = current;
        // ResumeRequest is posted after the page is set on every resume.
        eventBus.post(new ResumeRequest());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are read back in onCreate when the activity is recreated.
        outState.putInt("current_page", currentPage);
        outState.putInt("unseen_count", unseenCount);
    }

    @Override
    public void trackScreen(final String documementId) {
        // The stored count is parsed but its value is not used.
        Integer.valueOf(preferences.get("task_interaction_count", "0")).intValue();
        // Opens the task with the same arguments as openTask, but without its analytics event.
        startActivity(TaskActivity.createIntent(HomeActivity.this, documementId, false));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onEventMainThread(final OrderedLabel orderedLabel) {
        // Uses the label's order as the unseen notification count.
        setBadgeCount(orderedLabel.getOrder());
    }

    public void onEventMainThread(final ForceUpdateEvent forceUpdateEvent) {
        // The inherited dialog field keeps a second force-update dialog from stacking on one
        // already showing. The seen event is tracked only when a new dialog opens.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ForceUpdateDialog(HomeActivity.this, eventBus, analytics).show();
        analytics.track("Android - AppNotification - Seen force update", null);
    }
}
