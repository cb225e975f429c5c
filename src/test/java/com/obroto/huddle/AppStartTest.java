/*
 * Drives the app's launch in Robolectric against the server that SessionTest starts before the
 * class and stops after it. The single test builds RoutingActivity and follows the activity it
 * starts for a result into WelcomeActivity. It then signs in and feeds RESULT_OK back to routing,
 * after which HomeActivity is expected as routing's next start. print walks each screen's view
 * tree through collect, then prints and returns the visible text lines that the assertions search.
 */
package com.obroto.huddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obroto.huddle.frontend.activities.HomeActivity;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as the launcher runs it, with the replacement server running:
 * HuddleApplication.onCreate, then RoutingActivity, which sends a new user to the welcome screen;
 * after sign-in it routes to Home. Also the README's start command: it prints what each screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SessionTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void launcherLeadsANewUserToTheWelcomeScreenThenHome() throws Exception {
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        print(routing);
        // Pops the intent routing started with startActivityForResult; the asserted request code 1
        // means routing must launch the welcome screen for a result, not with a plain start.
        ShadowActivity.IntentForResult next = shadowOf(routing).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next.intent).setup().get();
        List<String> shown = print(welcome);
        // Passes only if the welcome screen shows at least one visible Button with non-empty text,
        // since only Buttons get the "button: " prefix.
        assertTrue(shown.toString(), shown.stream().anyMatch(line -> line.startsWith("button:")));

        SessionTest.signIn();
        // The result carries no data intent, so Home is expected to be chosen from the signed-in
        // session made just above.
        shadowOf(routing).receiveResult(next.intent, Activity.RESULT_OK, null);
        Intent home = shadowOf(routing).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home's content arrives asynchronously, so the check is retried through
        // SessionTest.waitFor until a visible line reads exactly "text: Marketing".
        SessionTest.waitFor(() -> print(homeActivity).contains("text: Marketing"));
    }

    /** Prints the activity, its title and its visible texts and buttons; returns those lines. */
    static List<String> print(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String line : lines) {
            System.out.println("   " + line);
        }
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        // A view that is invisible or gone is skipped with its whole subtree, so its children
        // never appear even if they are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out. Button extends TextView, so Buttons are caught here and
        // labelled "button: " rather than "text: ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add((view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        }
        // Recurses depth first in child order, so the lines follow the layout's order from top to
        // bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
