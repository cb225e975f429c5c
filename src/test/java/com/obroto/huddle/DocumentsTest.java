package com.obroto.huddle;

import static com.obroto.huddle.AppStartTest.print;
import static com.obroto.huddle.SessionTest.signIn;
import static com.obroto.huddle.SessionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obroto.huddle.frontend.activities.DocumentActivity;
import com.obroto.huddle.frontend.activities.DocumentCommentsActivity;
import com.obroto.huddle.frontend.activities.FolderActivity;
import com.obroto.huddle.frontend.activities.ShareActivity;
import com.obroto.huddle.frontend.activities.TeamListActivity;
import com.obroto.huddle.frontend.views.AvatarView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Documents against the replacement server: open and preview, comments, approvals,
 * open in another app, share with team members, avatars, and the forbidden,
 * deleted, unpreviewed and unreachable documents they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class DocumentsTest {

    static final String DOCS = "https://api.workhub.example/files/documents/";

    @BeforeClass
    public static void startServer() throws Exception {
        SessionTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void aDocumentOpensFromItsFolderOnItsImageOrNotePreview() throws Exception {
        signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        FolderActivity folder = start(FolderActivity.class,
                FolderActivity.folderIntent(app, "https://api.workhub.example/files/folders/10"));
        waitFor(() -> print(folder).contains("text: Logo"));
        FoldersTest.click(folder.getWindow().getDecorView(), "Logo");
        DocumentActivity logo = open(shadowOf(folder).getNextStartedActivity());
        waitFor(() -> imageShown(logo));
        waitFor(() -> get("api.teamspace.example", "/users/42/recent-items").contains("documents/100"));

        DocumentActivity note = open("1100");
        waitFor(() -> {
            WebView page = note.findViewById(R.id.fragment_huddle_note_preview_markdown_view);
            return page != null && shadowOf(page).getLastLoadDataWithBaseURL() != null
                    && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<ul>\n<li>Press release on <strong>1 April</strong></li>\n"
                    + "<li>Blog post <em>the same day</em></li>\n</ul>");
        });
    }

    @Test
    public void aPdfStopsAtTheLicenceRefusal() throws Exception {
        signIn();
        DocumentActivity logo = open("100");
        waitFor(() -> imageShown(logo));
        // The PDF screen opens over the image screen, which pauses.
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(logo);
        DocumentActivity pdf = open("1101");
        File written = new File(pdf.getFilesDir(), "preview.pdf");
        waitFor(() -> written.length() > 0);
        // The PDF SDK refuses to open it (no licence): the screen stays as it was.
        assertTrue(print(pdf).containsAll(List.of("text: Architecture", "text: Loading preview")));
        // Back on the image screen, its comments are still its own document's, and back closes
        // it on its image preview.
        screens.callActivityOnResume(logo);
        logo.findViewById(R.id.document_preview_bar_comment_count).performClick();
        assertEquals(DOCS + "100", shadowOf(logo).getNextStartedActivity().getStringExtra("INTENT_EXTRA_DOCUMENT_ID"));
        logo.onBackPressed();
        assertTrue(logo.isFinishing());
    }

    @Test
    public void commentsAreListedAndANewOneIsPosted() throws Exception {
        signIn();
        DocumentActivity logo = open("100");
        waitFor(() -> print(logo).contains("button: 2"));
        logo.findViewById(R.id.document_preview_bar_comment_count).performClick();
        DocumentCommentsActivity comments = start(DocumentCommentsActivity.class, shadowOf(logo).getNextStartedActivity());
        waitFor(() -> print(comments).contains("text: Is this the final colour?"));

        EditText input = comments.findViewById(R.id.comment_list_new_comment);
        View post = comments.findViewById(R.id.comment_list_post_btn);
        input.setText("   ");
        assertFalse(post.isEnabled());
        input.setText("Final, yes");
        post.performClick();
        waitFor(() -> input.getText().length() == 0 && print(comments).contains("text: Final, yes"));
        assertTrue(get("api.workhub.example", "/files/documents/100/comments").contains("Final, yes"));
    }

    @Test
    public void commentersAvatarsAreFetchedAndShown() throws Exception {
        signIn();
        DocumentCommentsActivity comments = start(DocumentCommentsActivity.class,
                DocumentCommentsActivity.createIntent(HuddleApplication.getInstance(), DOCS + "100"));
        waitFor(() -> avatars(comments.getWindow().getDecorView()) == 2);
    }

    @Test
    public void theUserApprovesADocumentAwaitingTheirApproval() throws Exception {
        signIn();
        DocumentActivity logo = open("100");
        waitFor(() -> print(logo).contains("text: Awaiting your approval"));
        logo.findViewById(R.id.activity_document_status).performClick();
        waitFor(() -> logo.findViewById(R.id.view_approvers_approve_button) != null);
        waitFor(() -> logo.findViewById(R.id.view_approvers_approve_button).isShown());
        logo.findViewById(R.id.view_approvers_approve_button).performClick();
        waitFor(() -> !get("api.workhub.example", "/files/documents/100/approvals").contains("Open"));
        assertTrue(print(logo).contains("text: " + logo.getString(R.string.document_approval_approved)));
    }

    @Test
    public void aDocumentOpensInAnotherAppThroughTheFileProvider() throws Exception {
        signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        // The device has an image viewer installed.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        DocumentActivity logo = open("100");
        waitFor(() -> imageShown(logo));
        logo.findViewById(R.id.document_preview_bar_open_in).performClick();
        waitFor(() -> shadowOf(logo).peekNextStartedActivity() != null);
        Intent view = shadowOf(logo).getNextStartedActivity();
        assertEquals("com.obroto.huddle.provider", view.getData().getAuthority());
        try (Cursor file = app.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("Logo.png", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(70, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aDocumentIsSharedWithATeamMember() throws Exception {
        signIn();
        DocumentActivity logo = open("100");
        waitFor(() -> print(logo).contains("text: Logo"));
        logo.findViewById(R.id.document_preview_bar_share).performClick();
        TeamListActivity teams = start(TeamListActivity.class, shadowOf(logo).getNextStartedActivity());
        waitFor(() -> print(teams).contains("text: Ben Okafor"));
        FoldersTest.click(teams.getWindow().getDecorView(), "Ben Okafor");
        teams.findViewById(R.id.toolbar_team_list_forward_arrow).performClick();
        ShareActivity share = start(ShareActivity.class, shadowOf(teams).getNextStartedActivityForResult().intent);
        share.findViewById(R.id.toolbar_share_summary_send).performClick();
        waitFor(() -> share.getString(R.string.share_successful_toast, "Logo").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forbiddenDeletedUnpreviewedAndUnreachableDocuments() throws Exception {
        signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        DocumentActivity forbidden = open("1102");
        waitFor(forbidden::isFinishing);
        assertEquals(app.getString(R.string.lost_permissions_file_toast), ShadowToast.getTextOfLatestToast());

        DocumentActivity deleted = open("103");
        waitFor(deleted::isFinishing);
        assertEquals(app.getString(R.string.document_deleted_toast), ShadowToast.getTextOfLatestToast());

        DocumentActivity notes = open("101");
        waitFor(() -> print(notes).containsAll(List.of("text: Kick-off notes", "text: No preview available")));

        // No connection: the server goes away (a new one is started for the next tests).
        SessionTest.stopServer();
        try {
            DocumentActivity offline = open("1101");
            waitFor(() -> print(offline).contains("text: " + app.getString(R.string.error_bad_connection)));
        } finally {
            SessionTest.startServer();
        }
    }

    /** The server's answer to a GET with the signed-in user's token. */
    static String get(String host, String path) {
        return SessionTest.get(host, path, HuddleApplication.getInstance().getServiceGraph().getClient().getAuthToken());
    }

    static DocumentActivity open(String id) {
        return open(DocumentActivity.createIntent(HuddleApplication.getInstance(), DOCS + id, 0));
    }

    /** Starts DocumentActivity as the app does; its document request follows 400 ms after resume. */
    static DocumentActivity open(Intent intent) {
        DocumentActivity activity = start(DocumentActivity.class, intent);
        idle(400);
        return activity;
    }

    /**
     * Builds and shows a screen. Its setup runs animations, which move the clock, so first every
     * task due in the next 3 s runs: no root check is pending then (each falls due within 3 s).
     * One scheduled by background work meanwhile can still fall due in the idle that ends setup
     * (making the screen visible): that UnsatisfiedLinkError is caught and the looper idled again.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        for (int i = 0; i < 100 && !next().isZero() && next().toMillis() <= SystemClock.uptimeMillis() + 3000; i++) {
            idle(next().toMillis() - SystemClock.uptimeMillis());
        }
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        try {
            screen.setup();
        } catch (UnsatisfiedLinkError rootCheck) {
            idle(0);
        }
        return screen.get();
    }

    static Duration next() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
    }

    /**
     * Runs the main looper for this long. The root detector's checks fall due 1-3 s after each
     * start and database access; its native library is absent, so a check falling due throws
     * UnsatisfiedLinkError from this idle call, which is caught, and the looper idled again.
     */
    static void idle(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        for (;;) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
                return;
            } catch (UnsatisfiedLinkError rootCheck) {
                // idled again
            }
        }
    }

    /** How many avatar views show a fetched image (the placeholder is a shape). */
    static int avatars(View view) {
        int n = view instanceof AvatarView && ((AvatarView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += avatars(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    static boolean imageShown(DocumentActivity activity) {
        ImageView image = activity.findViewById(R.id.fragment_image_preview_image);
        return image != null && image.getDrawable() instanceof BitmapDrawable;
    }
}
