/*
 * Runs task features against a server that is started, and signed in to, before each test and
 * stopped after it, so every test begins from the server's seed data. The helpers compose: start
 * idles the looper and then builds a screen, shows waits until a screen's printed views hold all
 * the given texts, open builds TaskActivity for a task id, tasksTab opens Home on its Tasks tab,
 * and task and token read a task's JSON straight from the server to confirm what the app sent.
 * widgetShowing acts as a launcher: it runs queued WidgetUpdateService starts and applies the
 * widget's last RemoteViews until the text appears.
 */
package com.obroto.huddle;

import static com.obroto.huddle.AppStartTest.print;
import static com.obroto.huddle.DocumentsTest.idle;
import static com.obroto.huddle.SessionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obroto.huddle.frontend.activities.*;
import com.obroto.huddle.widgets.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tasks against the replacement server, signed in, fresh data per test: the Tasks tab, a task's
 * page and status changes, adding and editing, comments, the widgets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class TasksTest {

    @Before
    public void startServer() throws Exception {
        // Started before each test rather than once per class, so every test gets a fresh server;
        // signIn follows because every test here needs a session.
        SessionTest.startServer();
        SessionTest.signIn();
    }

    @After
    public void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void theTasksTabListsMyTasksAndATaskShowsItsDetails() throws Exception {
        HomeActivity home = tasksTab("Review spec");
        // The first activity Home starts here is the tasks tour, which its button must finish.
        Activity tour = start(TasksOnboardingActivity.class, shadowOf(home).getNextStartedActivity());
        tour.findViewById(R.id.activity_tasks_onboarding_button).performClick();
        assertTrue(tour.isFinishing());

        FoldersTest.click(home.getWindow().getDecorView(), "Prepare launch deck");
        shows(start(TaskActivity.class, shadowOf(home).getNextStartedActivity()), "Ten slides", "09 Mar 2020", "27 Mar 2020",
                "Ben Okafor", "Kick-off notes", "Ben Okafor - \"Draft is in Campaigns.\"");
    }

    @Test
    public void statusChangesFromTheListAndTheTaskPageReachTheServer() throws Exception {
        HomeActivity home = tasksTab("Review spec");
        // The in-progress button sits on the row itself; the server's copy of task 301 changing
        // confirms the request went out.
        row(home, "Review spec").findViewById(R.id.task_status_reveal_in_progress).performClick();
        waitFor(() -> task("301").contains("\"status\":\"InProgress\""));

        nextStatus(shows(open("301"), "Review spec"));
        // The page saves a status change half a second later.
        idle(500);
        waitFor(() -> task("301").contains("\"status\":\"Complete\""));
        // A completed task leaves the to-do list.
        waitFor(() -> !print(home).contains("text: Review spec"));
    }

    @Test
    public void aDeletedTaskClosesItsPageAndTheListReadsEveryPage() throws Exception {
        // The page for id 1200 is expected to close itself with the deleted toast.
        TaskActivity gone = open("1200");
        waitFor(gone::isFinishing);
        assertEquals(gone.getString(R.string.task_deleted_toast), ShadowToast.getTextOfLatestToast());

        // 249 more tasks, added by another client: a full page of 250, then a last page of one.
        okhttp3.Request.Builder add = new okhttp3.Request.Builder().url("http://127.0.0.1:" + SessionTest.server.port()
                + "/tasks/workspace/2").header("Host", "api.workspace.example").header("Authorization", "OAuth2 " + token());
        // One builder is reused with a new body each time, and each response is closed at once;
        // the two tasks already listed plus 249 make 251.
        for (int i = 0; i < 249; i++) {
            new okhttp3.OkHttpClient().newCall(add.post(okhttp3.RequestBody.create(null, "{\"title\":\"Paged " + i
                    + "\",\"links\":[{\"rel\":\"assignee\",\"href\":\"https://api.teamspace.example/users/42\"}]}")).build()).execute().close();
        }
        // The row's parent is the tasks RecyclerView; its adapter count reaching 251 shows that
        // the second page was fetched too.
        RecyclerView list = (RecyclerView) row(tasksTab("Prepare launch deck"), "Prepare launch deck").getParent();
        waitFor(() -> list.getAdapter().getItemCount() == 251);
    }

    @Test
    public void aTaskIsAddedThenEdited() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.action_add_tasks);
        AddTaskActivity add = start(AddTaskActivity.class, shadowOf(home).getNextStartedActivity());
        shadowOf(add).clickMenuItem(R.id.action_create);
        // Creating a task with no title is refused with a toast.
        assertEquals("Title is required", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.task_title)).setText("Book venue");
        // Workspace choice 1, then person 0 confirmed with OK; choices keeps tapping until each
        // list has loaded.
        shadowOf(choices(add.findViewById(R.id.task_workspace_holder))).clickOnItem(1);
        AlertDialog people = choices(add.findViewById(R.id.task_people_holder));
        shadowOf(people).clickOnItem(0);
        people.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.task_due).performClick();
        // Lets the date picker dialog show before it is read as the latest dialog.
        idle(0);
        DatePickerDialog due = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2030, 0, 15) becomes 15 Jan 2030 on the task page.
        due.updateDate(2030, 0, 15);
        due.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        shadowOf(add).clickMenuItem(R.id.action_create);
        waitFor(add::isFinishing);
        assertEquals("Successfully created a task", ShadowToast.getTextOfLatestToast());

        // The new task is opened under id 1000 and must show the title, the due date and the
        // assignee chosen above.
        TaskActivity created = shows(open("1000"), "Book venue", "15 Jan 2030", "Ada Lovelace");
        shadowOf(created).clickMenuItem(R.id.action_edit);
        AddTaskActivity edit = start(AddTaskActivity.class, shadowOf(created).getNextStartedActivity());
        // One status step on from the starting state; the server's copy must then read InProgress.
        nextStatus(edit);
        shadowOf(edit).clickMenuItem(R.id.action_create);
        waitFor(edit::isFinishing);
        assertEquals("Task update successful", ShadowToast.getTextOfLatestToast());
        assertTrue(task("1000").contains("\"status\":\"InProgress\""));
    }

    @Test
    public void editingATaskKeepsTheAssigneesThatItsPickerShowsChecked() throws Exception {
        TaskActivity page = shows(open("300"), "Prepare launch deck");
        shadowOf(page).clickMenuItem(R.id.action_edit);
        AddTaskActivity edit = start(AddTaskActivity.class, shadowOf(page).getNextStartedActivity());
        AlertDialog people = choices(edit.findViewById(R.id.task_people_holder));
        // The list's rows take their checks when it is laid out.
        idle(0);
        // Task 300 has two assignees, so two rows must be checked, and saving must keep both
        // assignment ids.
        assertEquals(2, people.getListView().getCheckedItemCount());
        nextStatus(edit);
        shadowOf(edit).clickMenuItem(R.id.action_create);
        waitFor(edit::isFinishing);
        assertTrue(task("300").contains("assignments/42") && task("300").contains("assignments/43"));
    }

    @Test
    public void taskCommentsAreListedAndPosted() throws Exception {
        // The count in the page's comments row must match the one comment listed below.
        TaskActivity task = shows(open("300"), "Comments (1)");
        task.findViewById(R.id.task_comments_holder).performClick();
        TaskCommentsActivity comments = shows(start(TaskCommentsActivity.class, shadowOf(task).getNextStartedActivity()), "Draft is in Campaigns.");
        ((EditText) comments.findViewById(R.id.comment_list_new_comment)).setText("Slides are ready");
        comments.findViewById(R.id.comment_list_post_btn).performClick();
        // The new comment must show on the screen and then reach the server's comments resource.
        shows(comments, "Slides are ready");
        waitFor(() -> task("300/comments").contains("Slides are ready"));
    }

    @Test
    public void theWidgetsListTasksOpenATaskAndOpenSearch() throws Exception {
        HuddleApplication app = HuddleApplication.getInstance();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget returns the new widget's id, used for the configure intent and for every
        // later read.
        int id = shadowOf(manager).createWidget(TasksWidgetProvider.class, R.layout.widget_tasks);
        // The home screen opens its configure activity: completed tasks only, none here.
        WidgetConfigActivity config = start(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        config.findViewById(R.id.widget_config_completed).performClick();
        config.findViewById(R.id.widget_config_done).performClick();
        View widget = widgetShowing(manager, id, "No tasks");

        // Its sign-in button opens the app through the routing screen, which turns on the
        // not-started and in-progress tasks; then its refresh button.
        widget.findViewById(R.id.widget_tasks_login).performClick();
        // Building the routing screen is what turns on the open-task filters, so the refresh then
        // shows an open task.
        start(RoutingActivity.class, shadowOf(app).getNextStartedActivity());
        widget.findViewById(R.id.widget_tasks_refresh).performClick();
        widgetShowing(manager, id, "Review spec");

        // A tapped row: the host sends the row's fill-in intent through the list's template.
        app.sendBroadcast(new Intent(app, TasksWidgetProvider.class).setAction("task_click")
                .putExtra("task_id", "https://api.service.example/tasks/301"));
        // Delivers the broadcast; the provider then starts routing, which in turn starts the task
        // page for that id.
        idle(0);
        RoutingActivity routing = start(RoutingActivity.class, shadowOf(app).getNextStartedActivity());
        shows(start(TaskActivity.class, shadowOf(routing).getNextStartedActivity()), "Review spec");

        // A second widget, the search one, whose edit field opens SearchActivity through routing.
        int search = shadowOf(manager).createWidget(SearchWidgetProvider.class, R.layout.widget_search);
        shadowOf(manager).getViewFor(search).findViewById(R.id.search_widget_edit).performClick();
        routing = start(RoutingActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(SearchActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the widget services that the app starts until the widget shows this text. */
    static View widgetShowing(AppWidgetManager manager, int id, String text) throws Exception {
        HuddleApplication app = HuddleApplication.getInstance();
        // A one-element array, so the lambda can hand the applied view back out.
        View[] widget = new View[1];
        waitFor(() -> {
            // Drains every queued service start, running each through create and one startCommand.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(WidgetUpdateService.class, started).create().startCommand(0, 1);
            }
            // Applied as a widget host does, so that the list takes its rows from WidgetService.
            RemoteViews views = ReflectionHelpers.getField(((Map<Integer, ?>) ReflectionHelpers.getField(
                    shadowOf(manager), "widgetInfos")).get(id), "lastRemoteViews");
            // Each round applies a new view from the latest RemoteViews, so later updates are
            // picked up.
            widget[0] = views.apply(app, new AppWidgetHostView(app));
            idle(0);
            // An exact 480 by 480 measure and layout, so the list can create its rows and
            // findViewsWithText can see them.
            int size = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
            widget[0].measure(size, size);
            widget[0].layout(0, 0, 480, 480);
            // Drawn by WidgetUpdateService (not the bare layout): its buttons are bound.
            return found(widget[0], text).size() > 0 && widget[0].findViewById(R.id.widget_tasks_refresh).hasOnClickListeners();
        });
        return widget[0];
    }

    /** Taps a spinner's holder until its choices have arrived; returns the choice dialog. */
    static AlertDialog choices(View holder) throws Exception {
        // Each round clicks again to reopen the dialog; the wait ends once the latest dialog's
        // list has any rows.
        waitFor(() -> {
            holder.performClick();
            return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0;
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Moves a task screen's status bar one step on, as the user does. */
    static void nextStatus(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.task_status)).getChildAt(0)
                .onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /**
     * Collects every view under root whose text contains this string, ignoring case, so partial
     * matches are included.
     */
    static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The row of the Tasks tab that shows this title. */
    static View row(Activity home, String title) {
        // The exact-title filter drops views that only contain the text; get() throws if no such
        // view is shown.
        View row = found(home.getWindow().getDecorView(), title).stream()
                .filter(view -> title.contentEquals(((android.widget.TextView) view).getText())).findFirst().get();
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Walking up stops at the RecyclerView's direct child, which is the row itself.
        return row;
    }

    /** Opens Home on its Tasks tab and waits for this task. */
    static HomeActivity tasksTab(String title) throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        ((TabLayout) home.findViewById(R.id.activity_home_tabs)).getTabAt(2).select();
        // Tab index 2 selected above is the Tasks tab; the wait is for this title to appear on it.
        return shows(home, title);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Idling first runs pending work, so intents the previous screen queued have been started.
        idle(0);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T shows(T screen, String... texts) throws Exception {
        // Each text gets the "text: " prefix that print uses, and all of them must appear in the
        // same snapshot.
        waitFor(() -> print(screen).containsAll(List.of(texts).stream().map(text -> "text: " + text).toList()));
        return screen;
    }

    static TaskActivity open(String id) {
        return start(TaskActivity.class, TaskActivity.createIntent(HuddleApplication.getInstance(), "https://api.service.example/tasks/" + id, false));
    }

    static String token() {
        return HuddleApplication.getInstance().getServiceGraph().getClient().getAuthToken();
    }

    static String task(String path) {
        // The path is appended after /tasks/, so task("300/comments") reads the comments resource
        // of task 300.
        return SessionTest.get("api.service.example", "/tasks/" + path, token());
    }
}
