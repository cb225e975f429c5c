package com.obroto.huddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obroto.huddle.frontend.activities.FolderActivity;
import com.obroto.huddle.frontend.activities.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Browsing a workspace's folders (J3) against the replacement server, and a forbidden folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class FoldersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SessionTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void aWorkspaceOpensOnItsRootFolder() throws Exception {
        SessionTest.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(home).contains("text: Marketing"));
        click(home.getWindow().getDecorView(), "Marketing");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());

        FolderActivity root = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(root).contains("text: Campaigns"));
        assertTrue(AppStartTest.print(root).contains("text: Logo"));

        click(root.getWindow().getDecorView(), "Campaigns");
        FolderActivity campaigns = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(() -> AppStartTest.print(campaigns).contains("text: Kick-off notes"));

        click(root.getWindow().getDecorView(), "Board only");
        FolderActivity forbidden = Robolectric.buildActivity(FolderActivity.class,
                shadowOf(root).getNextStartedActivity()).setup().get();
        SessionTest.waitFor(forbidden::isFinishing);
        assertEquals(forbidden.getString(R.string.folder_forbidden_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the row showing exactly this text (a clickable text first, else its row). */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.contentEquals(((TextView) view).getText()));
        found.sort((a, b) -> Boolean.compare(b.hasOnClickListeners(), a.hasOnClickListeners()));
        assertTrue("no " + text, !found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
