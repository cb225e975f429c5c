/*
 * Exercises the passcode lock, the forced update, about with licences and feedback, onboarding and
 * connectivity handling through real screens, reusing SessionTest's server, signIn and waitFor.
 * The server is started once for the whole class, so server state a test changes, such as the
 * published manifest, carries into later tests unless it is restored. Tests usually switch the
 * stored client ids or preload secure preferences, build screens with Robolectric, and play the
 * user's or the system's part by hand: delivering activity results, pausing and resuming, sending
 * broadcasts, pressing dialog buttons. enter and publishManifest are the two local helpers.
 */
package com.obroto.huddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.obroto.huddle.frontend.activities.AboutActivity;
import com.obroto.huddle.frontend.activities.DocumentCommentsActivity;
import com.obroto.huddle.frontend.activities.HomeActivity;
import com.obroto.huddle.frontend.activities.LicensingActivity;
import com.obroto.huddle.frontend.activities.OnboardingActivity;
import com.obroto.huddle.frontend.activities.PassCodeActivity;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.security.prefs.SecurePreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Passcode lock, forced update, about, licences and feedback, onboarding and
 * background work, from the app's screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Delegates to SessionTest, whose static server field the helpers used here read.
        SessionTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SessionTest.stopServer();
    }

    @Test
    public void aPinClientSetsUpAPinAtSignInRefusingTrivialAndMismatchedOnes() throws Exception {
        // Set before routing starts, so the sign-in and the passcode setup that follows both run
        // under this client id.
        new AuthPreferences(HuddleApplication.getInstance()).setAuthIds("pin-client", "YOUR_REDIRECT_URI");
        RoutingActivity routing = Robolectric.buildActivity(RoutingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Routing first asks for Welcome by result; signIn completes the sign-in, and the Welcome
        // result is then delivered by hand.
        ShadowActivity.IntentForResult welcome = shadowOf(routing).getNextStartedActivityForResult();
        SessionTest.signIn();
        shadowOf(routing).receiveResult(welcome.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult setup = shadowOf(routing).getNextStartedActivityForResult();
        // After the OK result, routing asks for the passcode setup next, under request code 2.
        assertEquals(2, setup.requestCode);

        PassCodeActivity passcode = Robolectric.buildActivity(PassCodeActivity.class, setup.intent).setup().get();
        assertTrue(AppStartTest.print(passcode).contains("text: Welcome, Ada"));
        enter(passcode, "1234");
        // A refused PIN shows the pass_code_common text and leaves the screen waiting for another
        // entry.
        assertTrue(AppStartTest.print(passcode).contains("text: " + passcode.getString(R.string.pass_code_common)));
        enter(passcode, "1020");
        assertTrue(AppStartTest.print(passcode).contains("text: " + passcode.getString(R.string.pass_code_common)));
        enter(passcode, "2580");
        enter(passcode, "2581");
        // A first entry followed by a different confirmation shows the mismatch text; the matching
        // pair below then finishes the screen.
        assertTrue(AppStartTest.print(passcode).contains("text: " + passcode.getString(R.string.pass_code_mismatch)));
        enter(passcode, "2580");
        enter(passcode, "2580");
        assertTrue(passcode.isFinishing());

        // The passcode screen's own result code is passed back to routing, which must then start
        // Home.
        shadowOf(routing).receiveResult(setup.intent, shadowOf(passcode).getResultCode(), null);
        assertEquals(HomeActivity.class.getName(), shadowOf(routing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningToTheAppAsksForThePinAndFiveWrongOnesSignOut() throws Exception {
        new AuthPreferences(HuddleApplication.getInstance()).setAuthIds("pin-client", "YOUR_REDIRECT_URI");
        SessionTest.signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        // The PIN as the setup above leaves it.
        app.getServiceGraph().getClient().setPin(2580);
        app.getServiceGraph().getClient().setPasscodeSetupRequired(false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Empties the app's queue of started activities, so the reads below find only what
        // resuming starts.
        shadowOf(app).clearNextStartedActivities();
        // Back from the background: the same screen pauses and resumes.
        home.pause().resume();
        PassCodeActivity unlock = Robolectric.buildActivity(PassCodeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertTrue(AppStartTest.print(unlock).contains("text: " + unlock.getString(R.string.pass_code_enter)));
        enter(unlock, "2580");
        assertTrue(unlock.isFinishing());

        // A second trip through the background locks the screen again.
        home.pause().resume();
        PassCodeActivity lock = Robolectric.buildActivity(PassCodeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // Five wrong PINs in a row; the test then expects a dialog whose positive button signs
        // out.
        for (int i = 0; i < 5; i++) {
            enter(lock, "1357");
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out completes in the background, so both the logged-out state and the queued
        // RoutingActivity start are waited for.
        SessionTest.waitFor(() -> !app.getServiceGraph().getClient().isLoggedIn() && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(RoutingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpToDateAppShowsNoUpdatePrompt() throws Exception {
        SessionTest.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait ends once version_code in SecurePreferences holds 60100, the same figure
        // publishManifest puts back after the forced-update test; only after that does the absence
        // of a dialog mean anything.
        SessionTest.waitFor(() -> "60100".equals(new SecurePreferences(home).get("version_code", null)));
        // One more idle, so a dialog posted just after the value was stored would still be shown
        // and caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPublishedReleaseForcesTheUpdate() throws Exception {
        // 204 confirms the server took the new manifest before sign-in starts.
        assertEquals(204, publishManifest(60300));
        try {
            SessionTest.signIn();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            SessionTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.force_update_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted, so the store intent has been started before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=com.obroto.huddle", shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            // Restores the manifest even when an assertion fails, since every test in the class
            // shares the one server.
            publishManifest(60100);
        }
    }

    @Test
    public void aboutShowsTheVersionAndLicencesAndFeedbackOpensAnEmail() throws Exception {
        SessionTest.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppStartTest.print(about).contains("text: 6.2.47.c842851"));
        // Item 1 of the about list opens the licences screen, whose intent is replayed on the next
        // line.
        shadowOf((ListView) about.findViewById(android.R.id.list)).performItemClick(1);
        LicensingActivity licences = Robolectric.buildActivity(LicensingActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // The licence text arrives asynchronously; finding OkHttp in it is taken as the text
        // having loaded.
        SessionTest.waitFor(() -> ((TextView) licences.findViewById(R.id.license_text)).getText().toString().contains("OkHttp"));

        // A fake mail app registered for a mailto SENDTO intent, so that resolving such an intent
        // finds an app to start.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "example.mail";
        mail.activityInfo.name = "example.mail.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        shadowOf(home).clickMenuItem(R.id.action_send_feedback);
        Intent email = shadowOf(home).getNextStartedActivity();
        // Only the first recipient in the EXTRA_EMAIL array is checked.
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void onboardingShowsItsPagesAndItsButtonEndsIt() throws Exception {
        // Two pages, given as parallel lists with one title and one image resource per page.
        ArrayList<Integer> titles = new ArrayList<>(List.of(R.string.common_about, R.string.license_title));
        ArrayList<Integer> images = new ArrayList<>(List.of(R.drawable.icon_shared, R.drawable.icon_public_link));
        Intent intent = new Intent(HuddleApplication.getInstance(), OnboardingActivity.class)
                .putExtra("intent_extra_title", R.string.pass_code_setup_pin)
                .putExtra("intent_extra_button_text", R.string.force_update_positive)
                .putExtra("intent_extra_page_titles", titles).putExtra("intent_extra_page_images", images)
                .putExtra("intent_extra_action_button_event", "Onboarding - Action")
                .putExtra("intent_extra_cancel_event", "Onboarding - Cancel");
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        List<String> shown = AppStartTest.print(onboarding);
        assertTrue(shown.contains("text: " + onboarding.getString(R.string.common_about)));
        onboarding.findViewById(R.id.activity_onboarding_button).performClick();
        assertTrue(onboarding.isFinishing());
        // RESULT_FIRST_USER, not OK or CANCELED, is the result the action button must leave.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(onboarding).getResultCode());
    }

    @Test
    public void startRefreshesThePinsAndANetworkChangeDisablesPosting() throws Exception {
        HuddleApplication app = HuddleApplication.getInstance();
        // Waits until CertificateCache reports a time, the sign of the refresh at start, before
        // signing in.
        SessionTest.waitFor(() -> new CertificateCache(new SecurePreferences(app)).getCertificatesTime() != null);
        SessionTest.signIn();
        String doc = "https://api.workhub.example/files/documents/100";
        // A draft typed earlier: each reload of the comments restores it into the input.
        new SecurePreferences(app).put("message_key_" + doc, "Agreed");
        DocumentCommentsActivity comments = Robolectric.buildActivity(DocumentCommentsActivity.class,
                DocumentCommentsActivity.createIntent(app, doc)).setup().get();
        View post = comments.findViewById(R.id.comment_list_post_btn);
        // Both the restored draft and an enabled post button are required before the network goes
        // away.
        SessionTest.waitFor(() -> AppStartTest.print(comments).contains("text: Agreed") && post.isEnabled());

        // The system's part: the network goes away and the connectivity broadcast is sent.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Posting must become disabled once the broadcast has been handled.
        SessionTest.waitFor(() -> !post.isEnabled());
    }

    /** Types the PIN and presses the keyboard's done key. */
    static void enter(Activity activity, String pin) {
        // setText alone does not submit; onEditorAction with IME_ACTION_DONE reaches the screen's
        // handler as the keyboard would.
        TextView input = activity.findViewById(R.id.passcode_et);
        input.setText(pin);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** A release publishes the manifest that the app's version check reads. */
    static int publishManifest(int lastGoodVersionCode) throws Exception {
        // PUTs the manifest on the public host and returns the status; e.g. 60300 sends
        // {"last_good_app_version_code":60300}, and the forced-update test expects 204 back.
        Request put = new Request.Builder()
                .url("http://127.0.0.1:" + SessionTest.server.port() + "/apps/mobile-android/uk/manifest.json")
                .header("Host", "public.workspace.example")
                .put(RequestBody.create(MediaType.get("application/json"), "{\"last_good_app_version_code\":" + lastGoodVersionCode + "}"))
                .build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            return response.code();
        }
    }
}
