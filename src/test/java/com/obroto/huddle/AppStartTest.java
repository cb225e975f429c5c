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

import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as the launcher runs it: HuddleApplication.onCreate, then RoutingActivity,
 * which sends a new user to the welcome screen. Also the README's start command: it prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class AppStartTest {

    @Test
    public void launcherLeadsANewUserToTheWelcomeScreen() {
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        print(routing);
        ShadowActivity.IntentForResult next = shadowOf(routing).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next.intent).setup().get();
        List<String> shown = print(welcome);
        assertTrue(shown.toString(), shown.stream().anyMatch(line -> line.startsWith("button:")));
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add((view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
