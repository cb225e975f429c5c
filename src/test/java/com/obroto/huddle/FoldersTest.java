/*
 * Exercises folder screens under Robolectric against a server started once for the whole class,
 * with each test signing in again. Screens are built with Robolectric.buildActivity from intents
 * taken off the previous screen, and uploads run by building DocumentUploadService from the intent
 * the app started, then calling its start command by hand. Results are checked in the rendered
 * text via AppStartTest.print and in the folder listing fetched from the server. The retry test
 * swaps SessionTest.server for new servers on the same port and ends by starting one, so a server
 * is running for later tests and for stopServer.
 */
package com.obroto.huddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import com.obroto.huddle.frontend.activities.FolderActivity;
import com.obroto.huddle.frontend.activities.FolderPickerActivity;
import com.obroto.huddle.frontend.activities.ShareReceivingActivity;
import com.obroto.huddle.frontend.activities.WorkspaceActivity;
import com.obroto.huddle.frontend.activities.HomeActivity;
import com.obroto.huddle.repository.UploadStore;
import com.obroto.huddle.server.HuddleServer;
import com.obroto.huddle.services.DocumentUploadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Folders against the replacement server: browsing with forbidden and deleted folders, creating,
 * uploading a picked file and a file shared in from another app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class FoldersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than once per test as in FeedsTest, so the tests share
        // one server.
        SessionTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void aWorkspaceOpensOnItsRootFolder() throws Exception {
        SessionTest.signIn();
        // setup() runs create through resume and visible, so the workspace list starts loading at
        // once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's task tab can show the workspace's name too: the click goes to the workspace list.
        View workspaces = home.findViewById(R.id.fragment_workspaces_list);
        ArrayList<View> found = new ArrayList<>();
        SessionTest.waitFor(() -> {
            // findViewsWithText appends to found on each poll; the wait ends at the first poll
            // that finds a match.
            workspaces.findViewsWithText(found, "Marketing", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        click(workspaces, "Marketing");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());

        // The root's listing must show both the Campaigns folder and the Logo document.
        FolderActivity root = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(root).contains("text: Campaigns"));
        assertTrue(AppStartTest.print(root).contains("text: Logo"));

        click(root.getWindow().getDecorView(), "Campaigns");
        FolderActivity campaigns = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(campaigns).contains("text: Kick-off notes"));
        // A second visit is answered 304 (nothing changed since): the cached list stays.
        FolderActivity again = Robolectric.buildActivity(FolderActivity.class, campaigns.getIntent()).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(again).contains("text: Kick-off notes"));

        // The Board only folder's screen must finish on its own, leaving folder_forbidden_toast as
        // the latest toast.
        click(root.getWindow().getDecorView(), "Board only");
        FolderActivity forbidden = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(forbidden::isFinishing);
        assertEquals(forbidden.getString(R.string.folder_forbidden_toast), ShadowToast.getTextOfLatestToast());

        // No row leads to folder 21, so it is opened by URL; its screen must finish with
        // folder_deleted_toast.
        FolderActivity deleted = Robolectric.buildActivity(FolderActivity.class, FolderActivity.folderIntent(
                home, "https://api.workhub.example/files/folders/21")).setup().get();
        SessionTest.waitFor(deleted::isFinishing);
        assertEquals(deleted.getString(R.string.folder_deleted_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewFolderIsCreatedAndOpenedAndATakenNameIsRefused() throws Exception {
        SessionTest.signIn();
        FolderActivity root = Robolectric.buildActivity(FolderActivity.class,
                FolderActivity.folderIntent(HuddleApplication.getInstance(), "https://api.workhub.example/files/folders/10"))
                .setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(root).contains("text: Campaigns"));

        Dialog dialog = openNewFolderDialog(root);
        TextView next = dialog.findViewById(R.id.dialog_new_folder_next);
        // Next stays disabled while the name field is empty.
        assertFalse(next.isEnabled());
        ((EditText) dialog.findViewById(R.id.dialog_new_folder_name)).setText("Campaigns");
        next.performClick();
        // Campaigns already exists in this folder, so the create is refused; the wait polls for
        // the input layout's error, which is set later than the click.
        SessionTest.waitFor(() -> ((TextInputLayout) dialog.findViewById(R.id.dialog_new_folder_title_input_layout)).getError() != null);

        ((EditText) dialog.findViewById(R.id.dialog_new_folder_name)).setText("Press kit");
        next.performClick();
        // peek waits without consuming the intent, which the next line then takes to build the new
        // folder's screen.
        SessionTest.waitFor(() -> shadowOf(root).peekNextStartedActivity() != null);
        FolderActivity created = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        // The new folder must show its name and the folder_empty text, as it holds nothing.
        SessionTest.waitFor(() -> AppStartTest.print(created).containsAll(
                java.util.List.of("text: Press kit", "text: " + created.getString(R.string.folder_empty))));
    }

    @Test
    public void aPickedFileIsUploadedAndATakenTitleIsNumbered() throws Exception {
        SessionTest.signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        FolderActivity folder = openCampaigns();
        String token = app.getServiceGraph().getClient().getAuthToken();

        pickAndUpload(folder, "Budget");
        // The folder listing is searched for the title in quotes, so "Budget" matches only as a
        // whole JSON string and not as the start of "Budget (1)".
        SessionTest.waitFor(() -> SessionTest.get("api.workhub.example", "/files/folders/11", token).contains("\"Budget\""));
        // The finished upload reloads the folder screen, which then lists the file.
        SessionTest.waitFor(() -> AppStartTest.print(folder).contains("text: Budget"));

        pickAndUpload(folder, "Budget");
        // The first Budget is still present, so only the numbered title proves that the second
        // upload under a taken title was renamed.
        SessionTest.waitFor(() -> SessionTest.get("api.workhub.example", "/files/folders/11", token).contains("\"Budget (1)\""));
    }

    /** Opens the seeded Campaigns folder and waits for its list. */
    static FolderActivity openCampaigns() throws Exception {
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, FolderActivity.folderIntent(
                HuddleApplication.getInstance(), "https://api.workhub.example/files/folders/11")).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(folder).contains("text: Kick-off notes"));
        return folder;
    }

    /** Picks a new file in the folder screen, names it, and runs the upload service it starts. */
    static DocumentUploadService pickAndUpload(FolderActivity folder, String title) throws Exception {
        HuddleApplication app = HuddleApplication.getInstance();
        // Every call rewrites the same cache file budget.txt; the title is set only in the details
        // dialog.
        File picked = new File(app.getCacheDir(), "budget.txt");
        Files.write(picked.toPath(), "Q3 budget".getBytes());
        folder.onUploadClicked();
        // onUploadClicked records a picker intent; receiveResult answers it with RESULT_OK and the
        // file's URI, as a picker would.
        shadowOf(folder).receiveResult(shadowOf(folder).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // Idling the main looper lets the result's handling add the file-details dialog before it
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ((DialogFragment) folder.getFragmentManager().findFragmentByTag("file_details_dialog_tag")).getDialog();
        ((EditText) details.findViewById(R.id.dialog_file_details_name)).setText(title);
        details.findViewById(R.id.dialog_file_details_next).performClick();
        SessionTest.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The app only starts the service, so it is built from the started intent and given start
        // id 1 here; later commands to the same instance use ids 2 and 3.
        return Robolectric.buildService(DocumentUploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void aFailedUploadIsRetriedFromItsNotificationAndACancelledOneIsDropped() throws Exception {
        SessionTest.signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        FolderActivity folder = openCampaigns();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The port is kept so that each new server takes the address the app's client already
        // points at.
        int port = SessionTest.server.port();

        // Offline: the upload fails with the no-connection notification, which offers Retry.
        SessionTest.server.stop();
        DocumentUploadService service = pickAndUpload(folder, "Offline plan");
        SessionTest.waitFor(() -> app.getString(R.string.upload_failed_notification_no_connection)
                .equals(title(notifications)));
        // The first notification is kept for its Retry action, which is sent once a server is
        // back.
        Notification failed = shadowOf(notifications).getAllNotifications().get(0);

        // Back online (a server on the same port, signed in with its seeded token): Retry uploads it.
        SessionTest.server = HuddleServer.start(port);
        app.getServiceGraph().getClient().setAuthToken("test-access");
        // Sending Retry's PendingIntent only records a service start; the existing service
        // instance is handed that intent with start id 2.
        failed.actions[0].actionIntent.send();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        SessionTest.waitFor(() -> app.getString(R.string.upload_success_notification_title).equals(title(notifications)));
        assertTrue(SessionTest.get("api.workhub.example", "/files/folders/11", "test-access").contains("\"Offline plan\""));

        // Cancel drops the upload and its notification.
        SessionTest.server.stop();
        service = pickAndUpload(folder, "Spare");
        SessionTest.waitFor(() -> app.getString(R.string.upload_failed_notification_no_connection).equals(title(notifications)));
        // The finished Offline plan upload is not left in the store, as the emptiness check below
        // shows, so the first stored upload here is Spare.
        int uploadId = new UploadStore(app).getUploads().get(0).getId();
        DocumentUploadService.createCancelIntent(app, uploadId).send();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        // The notification is looked up by the upload's id, so null means this upload's own
        // notification was removed.
        SessionTest.waitFor(() -> shadowOf(notifications).getNotification(uploadId) == null);
        assertTrue(new UploadStore(app).getUploads().isEmpty());
        // A server is started again so that later tests and stopServer find one running.
        SessionTest.server = HuddleServer.start(port);
    }

    static String title(NotificationManager notifications) {
        java.util.List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Returns the title of the last notification in the shadow's list, or null when none is
        // shown.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void aFileSharedFromAnotherAppIsUploadedToTheChosenFolder() throws Exception {
        SessionTest.signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        File shared = new File(app.getCacheDir(), "minutes.txt");
        Files.write(shared.toPath(), "Minutes".getBytes());
        ActivityController<ShareReceivingActivity> screen = Robolectric.buildActivity(ShareReceivingActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))).setup();
        // Leaving the screen and coming back keeps its one details dialog.
        ShareReceivingActivity receiving = screen.pause().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting every fragment with the tag catches a second dialog added on resume, which a
        // lookup by tag would not reveal.
        assertEquals(1, receiving.getFragmentManager().getFragments().stream()
                .filter(fragment -> "file_details_dialog_tag".equals(fragment.getTag())).count());
        Dialog details = ((DialogFragment) receiving.getFragmentManager().findFragmentByTag("file_details_dialog_tag")).getDialog();
        ((EditText) details.findViewById(R.id.dialog_file_details_name)).setText("Minutes");
        details.findViewById(R.id.dialog_file_details_next).performClick();
        // Next leads to the workspace list, where the upload's target folder is chosen.
        SessionTest.waitFor(() -> shadowOf(receiving).peekNextStartedActivity() != null);

        WorkspaceActivity workspaces = Robolectric.buildActivity(WorkspaceActivity.class,
                shadowOf(receiving).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(workspaces).contains("text: Marketing"));
        click(workspaces.getWindow().getDecorView(), "Marketing");
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class,
                shadowOf(workspaces).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(picker).contains("text: Campaigns"));
        // Upload on the picker's first folder, reached from Marketing, sends the file there; the
        // server check below reads folder 10.
        picker.findViewById(R.id.fragment_folder_picker_upload).performClick();

        Robolectric.buildService(DocumentUploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String token = app.getServiceGraph().getClient().getAuthToken();
        // The service's result is not awaited directly; folder 10's server listing is polled for
        // the quoted title instead.
        SessionTest.waitFor(() -> SessionTest.get("api.workhub.example", "/files/folders/10", token).contains("\"Minutes\""));
    }

    static Dialog openNewFolderDialog(FolderActivity folder) {
        // onFolderClicked adds the dialog as a fragment; idling the main looper commits it so the
        // lookup by tag finds it.
        folder.onFolderClicked();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) folder.getFragmentManager().findFragmentByTag("new_folder_dialog_tag")).getDialog();
    }

    /** Clicks the row showing exactly this text (a clickable text first, else its row). */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the wanted text,
        // ignoring case, so those are dropped: for "Logo", a row reading "Ben Okafor created Logo"
        // would be found and then removed.
        found.removeIf(view -> !text.contentEquals(((TextView) view).getText()));
        // Views with click listeners sort first; ArrayList's sort is stable, so views otherwise
        // keep their found order.
        found.sort((a, b) -> Boolean.compare(b.hasOnClickListeners(), a.hasOnClickListeners()));
        assertTrue("no " + text, !found.isEmpty());
        View view = found.get(0);
        // A plain text view is walked up to the first ancestor with a click listener, usually its
        // row; if none has one, the click lands on the top view of the hierarchy.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
