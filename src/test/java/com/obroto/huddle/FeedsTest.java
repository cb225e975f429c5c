/*
 * Drives Home and the screens it launches (bookmarks, search, notifications, recents, the activity
 * tab, link routing) under Robolectric, against a server that SessionTest starts before each test
 * and stops after it. Each test starts a screen and clicks or queries in it. It then takes the
 * intent that screen fired with next() and starts the target screen from it, so each hop between
 * screens is checked without the system launching anything. Server state is read back through
 * SessionTest.get on the user's offline-items, notifications and recent-items paths. settle()
 * drains the event bus's executor, and must run before a screen whose load could overlap Home's
 * own loads, and before the server stops.
 */
package com.obroto.huddle;

import static com.obroto.huddle.AppStartTest.print;
import static com.obroto.huddle.DocumentsTest.start;
import static com.obroto.huddle.TasksTest.shows;
import static com.obroto.huddle.SessionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obroto.huddle.frontend.activities.*;
import com.obroto.huddle.frontend.fragments.ActivityFeedFragment;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home's feeds against the replacement server, signed in, fresh data per test: bookmarks,
 * search, notifications, recents, the activity feed, and Home's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class FeedsTest {

    @Before
    public void startServer() throws Exception {
        // The server is started and signed in before every test rather than once per class as
        // FoldersTest does, so each test starts from the server's seeded state.
        SessionTest.startServer();
        SessionTest.signIn();
    }

    /** After the app's background work, so that none of it reaches the next test's app. */
    @After
    public void stopServer() throws Exception {
        settle();
        SessionTest.stopServer();
    }

    @Test
    public void bookmarksAreListedOpenedRemovedAndAddedFromADocument() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        // The menu click only records an intent; next(home) takes it, so BookmarksActivity starts
        // with the intent Home built.
        shadowOf(home).clickMenuItem(R.id.action_bookmarks);
        BookmarksActivity bookmarks = shows(start(BookmarksActivity.class, next(home)), "Spec", "Old budget",
                "This file was deleted", "Board minutes", "You no longer have access to this file");
        FoldersTest.click(bookmarks.getWindow().getDecorView(), "Spec");
        opens(bookmarks, "102");

        TasksTest.row(bookmarks, "Old budget").findViewById(R.id.bookmark_delete).performClick();
        // The removal does not happen at once, so the row's disappearance is awaited before the
        // server's offline-items are read for documents/103.
        waitFor(() -> !print(bookmarks).contains("text: Old budget"));
        assertFalse(bookmarksOnServer().contains("documents/103"));

        DocumentActivity logo = shows(DocumentsTest.open("100"), "Logo");
        logo.findViewById(R.id.document_preview_bar_bookmark).performClick();
        // The server is polled until the bookmark request has landed; only then is a new bookmarks
        // screen started with no intent, and it must list Logo beside Spec.
        waitFor(() -> bookmarksOnServer().contains("documents/100"));
        shows(start(BookmarksActivity.class, null), "Logo", "Spec");
    }

    @Test
    public void anAccountWithoutOfflineItemsHidesBookmarksAlsoWhenItComesBeforeHomesMenu() throws Exception {
        // create() alone runs onCreate without start or resume, so the profile posted below
        // arrives before the options menu exists, which is the order the test's name describes.
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(HomeActivity.class).create();
        com.obroto.huddle.model.EntryRecord p = HuddleApplication.getInstance().getSessionHolder().getProfile();
        // The copy keeps every field of the signed-in profile except the last constructor
        // argument, which is null; per the test's name, that makes an account without offline
        // items.
        HuddleApplication.getInstance().getSessionStore().post(new com.obroto.huddle.model.EntryRecord(p.getEntryId(),
                p.getEntryTitle(), p.getUrl(), p.getOwnerId(), p.getMimeType(), p.getThumbUrl(), p.getPath(), null));
        home.start().resume().visible();
        assertFalse(shadowOf(home.get()).getOptionsMenu().findItem(R.id.action_bookmarks).isVisible());
    }

    @Test
    public void searchFindsFoldersAndDocumentsAndOpensThem() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = start(SearchActivity.class, next(home));
        SearchView view = search.findViewById(R.id.action_search);
        // Passing true submits the query as pressing search would; "campaign" must bring up the
        // Campaigns folder, which opens a FolderActivity listing Kick-off notes.
        view.setQuery("campaign", true);
        shows(search, "Campaigns");
        FoldersTest.click(search.getWindow().getDecorView(), "Campaigns");
        shows(start(FolderActivity.class, next(search)), "Kick-off notes");
        // The same search screen takes a second query, and its Logo hit must open document 100.
        view.setQuery("logo", true);
        shows(search, "Logo");
        FoldersTest.click(search.getWindow().getDecorView(), "Logo");
        opens(search, "100");
    }

    @Test
    public void theBadgeCountsUnseenNotificationsAndTheListMarksThemSeenAndRead() throws Exception {
        // The seeded data gives Home a badge of 2 unseen notifications.
        HomeActivity home = shows(start(HomeActivity.class, null), "2");
        // Home's own load of the list (it has unseen items) ends first: see settle().
        settle();
        // The badge's action view carries the listener.
        ((View) home.findViewById(R.id.notification_badge_count).getParent()).performClick();
        Intent opened = next(home);
        // The target class is checked before NotificationsActivity is started from the intent, so
        // a wrong target fails here rather than as a missing row.
        assertEquals(NotificationsActivity.class.getName(), opened.getComponent().getClassName());
        NotificationsActivity list = shows(start(NotificationsActivity.class, opened), "Ben Okafor shared Spec");
        // Showing the list marks its items seen, which is proved by polling the server's
        // unseen-count until it reads 0.
        waitFor(() -> notificationsOnServer("/unseen-count").contains("\"unseenCount\":0"));

        String approval = "Ben Okafor updated the approval of Logo";
        // Row backgrounds tell read from unread: unread_notification_background before the click,
        // basic_bg_selector once the click has marked the row read.
        assertEquals(R.drawable.unread_notification_background, background(list, approval));
        FoldersTest.click(list.getWindow().getDecorView(), approval);
        waitFor(() -> background(list, approval) == R.drawable.basic_bg_selector);
        opens(list, "100");

        // A notification with a message shows it first.
        FoldersTest.click(list.getWindow().getDecorView(), "Ben Okafor shared Spec");
        // Pending work is drained before the latest dialog is read, so the message dialog from the
        // click is the one returned.
        DocumentsTest.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please read", ((TextView) dialog.findViewById(R.id.notifications_dialog_message)).getText().toString());
        dialog.findViewById(R.id.notifications_dialog_go_to).performClick();
        opens(list, "102");
    }

    @Test
    public void recentsListWhatWasOpenedLast() throws Exception {
        HomeActivity home = shows(start(HomeActivity.class, null), "Kick-off notes");
        shows(DocumentsTest.open("100"), "Logo");
        // Opening Logo must reach the server's recent-items, so that the full recents list, opened
        // afterwards, shows Logo together with Kick-off notes.
        waitFor(() -> SessionTest.get("api.teamspace.example", "/users/42/recent-items", TasksTest.token()).contains("documents/100"));
        home.findViewById(R.id.see_all_recents).performClick();
        RecentsListActivity recents = shows(start(RecentsListActivity.class, next(home)), "Logo", "Kick-off notes");
        FoldersTest.click(recents.getWindow().getDecorView(), "Kick-off notes");
        opens(recents, "101");
    }

    @Test
    public void theActivityTabIsRememberedRefreshesAndOpensCommentsTasksAndDocuments() throws Exception {
        ((TabLayout) start(HomeActivity.class, null).findViewById(R.id.activity_home_tabs)).getTabAt(1).select();
        HomeActivity home = shows(start(HomeActivity.class, null), "Ben Okafor commented on Logo");
        // Tab 1 was picked on an earlier Home instance; this new instance opening its ViewPager on
        // item 1 shows the choice outlives the screen.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.activity_home_view_pager)).getCurrentItem());

        FoldersTest.click(home.getWindow().getDecorView(), "Ben Okafor commented on Logo");
        DocumentCommentsActivity comments = shows(start(DocumentCommentsActivity.class, next(home)), "Is this the final colour?");
        ((EditText) comments.findViewById(R.id.comment_list_new_comment)).setText("Teal it is");
        comments.findViewById(R.id.comment_list_post_btn).performClick();
        shows(comments, "Teal it is");
        // Clicks go back to the first Home's decor view; each click records one intent, and
        // next(home) takes those intents in the order they were started.
        FoldersTest.click(home.getWindow().getDecorView(), "Ada Lovelace updated task Prepare launch deck");
        shows(start(TaskActivity.class, next(home)), "Ten slides");
        FoldersTest.click(home.getWindow().getDecorView(), "Ben Okafor created Logo");
        opens(home, "100");
        // Pulled down: the new comment comes in at the top.
        ActivityFeedFragment feed = (ActivityFeedFragment) home.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActivityFeedFragment).findFirst().get();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                feed.getView().findViewById(R.id.fragment_recycler_view_pull_to_refresh), "mListener")).onRefresh();
        // After the refresh, the comment posted above appears as a new entry with its text in
        // quotes.
        shows(home, "Ada Lovelace commented on Logo", "\"Teal it is\"");
    }

    @Test
    public void anUnsupportedLinkOpensHomeWhichOffersTheBrowser() throws Exception {
        String link = "https://team.workhub.example/calendar";
        // A VIEW intent for a link the app does not route goes through RoutingActivity to Home,
        // whose browser offer must fire an intent whose data is that same link.
        RoutingActivity routing = start(RoutingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        HomeActivity home = shows(start(HomeActivity.class, next(routing)), "Can't open this link.");
        FoldersTest.click(home.getWindow().getDecorView(), "Open in browser");
        assertEquals(link, next(home).getDataString());
    }

    @Test
    public void aNotModifiedRecentsListIsKeptAndASearchWithoutHitsSaysSo() throws Exception {
        HomeActivity home = shows(start(HomeActivity.class, null), "Kick-off notes");
        // Home's recents load finishes first, so the recents screen's own request comes second and
        // finds nothing changed.
        settle();
        // Nothing changed since Home's load: the server answers 304 and the cached list stays.
        home.findViewById(R.id.see_all_recents).performClick();
        shows(start(RecentsListActivity.class, next(home)), "Kick-off notes");

        // The search screen is built from createIntent directly, without going through Home's
        // menu.
        SearchActivity search = start(SearchActivity.class, SearchActivity.createIntent(home, false));
        SearchView view = search.findViewById(R.id.action_search);
        // An empty query is not submitted: the start state stays.
        view.setQuery("", true);
        assertTrue(search.findViewById(R.id.search_initial_state).isShown());
        // The only match is in a folder the user may not see.
        view.setQuery("minutes", true);
        shows(search, search.getString(R.string.search_no_results));
    }

    @Test
    public void theNotificationListFollowsArchiveLinksUntilTheFeedEnds() throws Exception {
        // The adapter count must reach exactly 3: the feed page's two items plus the archive
        // page's one.
        RecyclerView rows = start(NotificationsActivity.class, null).findViewById(R.id.fragment_notifications_recycler_view);
        // Two on the feed's page, the oldest on its archive page, which links no further.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }

    /**
     * Waits until the app's background actions (Home's own loads) are done, so that the next
     * screen's load follows them. Two loads of the notification list at once can cross: the second
     * finds the first's page markers before its items are stored, gets 304 and shows an empty list.
     */
    static void settle() throws Exception {
        // The bus's private executorService is read by reflection; its active count and its queue
        // together cover both running and waiting actions.
        ThreadPoolExecutor work = ReflectionHelpers.getField(EventBus.getDefault(), "executorService");
        waitFor(() -> {
            // Main-thread work posted by finished actions runs before the executor is checked, so
            // any actions it queues are counted in the same pass.
            DocumentsTest.idle(0);
            return work.getActiveCount() == 0 && work.getQueue().isEmpty();
        });
    }

    /** The drawable resource behind a list row: unread and read rows differ. */
    static int background(Activity screen, String title) {
        // getCreatedFromResId gives the resource the row's background was inflated from, so it can
        // be compared with R.drawable constants.
        return shadowOf(TasksTest.row(screen, title).getBackground()).getCreatedFromResId();
    }

    /** The screen opened this document (its preview is DocumentsTest's part). */
    static void opens(Activity screen, String id) {
        // Each call takes the next recorded launch, so repeated calls check the launches in order;
        // the id is appended to DocumentsTest.DOCS to form the expected extra.
        Intent intent = next(screen);
        assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DocumentsTest.DOCS + id, intent.getStringExtra("INTENT_EXTRA_DOCUMENT_ID"));
    }

    static Intent next(Activity screen) {
        // Returns and removes the oldest intent this screen started, or null when none is left.
        return shadowOf(screen).getNextStartedActivity();
    }

    static String bookmarksOnServer() {
        // The server keeps bookmarks as the user's offline-items; tests search the raw response
        // for paths such as documents/100.
        return SessionTest.get("api.teamspace.example", "/users/42/offline-items", TasksTest.token());
    }

    static String notificationsOnServer(String sub) {
        // sub is appended to the notifications path, as with /unseen-count.
        return SessionTest.get("api.teamspace.example", "/users/42/notifications" + sub, TasksTest.token());
    }
}
