/*
 * Drives sign-in, token refresh and sign-out end to end under Robolectric against a local
 * HuddleServer, whose address goes into the huddle.server system property before any screen is
 * built. signIn plays the browser's part: it fetches the authorize page itself and hands the
 * resulting redirect to LoginActivity's WebViewClient. The tests then plant bad or refused tokens
 * and watch the session state and the activities the app starts. waitFor pumps the main looper
 * while background work finishes, and get and entryStatus ask the server directly what a token is
 * worth. The other test classes reuse these static helpers and the shared server field.
 */
package com.obroto.huddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obroto.huddle.actions.LoadRecentsRequest;
import com.obroto.huddle.actions.RefreshAction;
import com.obroto.huddle.frontend.activities.HomeActivity;
import com.obroto.huddle.frontend.activities.LoginActivity;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.WelcomeActivity;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.server.HuddleServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sign-in, the workspaces on Home, the session's token refresh and sign-out,
 * against the replacement server through the app's own screens and handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledHuddleApplication.class)
public class SessionTest {

    /**
     * Shared with the other test classes through startServer, stopServer and the helpers below; it
     * is null until startServer runs, so anything reading server.port() needs the server started
     * first.
     */
    static HuddleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with 0, and the port actually in use is read back through port(), so the address
        // is always built from what the server reports.
        server = HuddleServer.start(0);
        System.setProperty("huddle.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property after stopping keeps a later class from finding the address of a
        // server that is gone.
        server.stop();
        System.clearProperty("huddle.server");
    }

    @Test
    public void signInStoresTheTokensAndTheProfile() throws Exception {
        signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        assertTrue(app.getServiceGraph().getClient().isLoggedIn());
        assertNotNull(app.getSessionHolder().getProfile());
    }

    @Test
    public void homeOpenedAfterTheTokenExpiredShowsTheWorkspacesAndSignOutRevokesTheToken() throws Exception {
        signIn();
        PasscodeManager session = HuddleApplication.getInstance().getServiceGraph().getClient();
        // Home's loads meet the expired token at once, and each refreshes it.
        session.setAuthToken("expired");
        // setup() runs create, start and resume, so Home's loads begin here while the token is
        // still the bad one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> AppStartTest.print(home).contains("text: Marketing"));
        waitFor(() -> AppStartTest.print(home).contains("text: Engineering"));
        // The token is read only after this, so it is the value left by the refreshes, which is
        // the one sign-out must revoke.
        FeedsTest.settle();
        assertTrue(session.isLoggedIn());
        String token = session.getAuthToken();

        shadowOf(home).clickMenuItem(R.id.action_sign_out);
        // Two things are waited for: the server answering 401 for the old token, and the app
        // having queued a new activity. peek leaves that activity in the queue for
        // getNextStartedActivity below.
        waitFor(() -> entryStatus(token) == 401 && shadowOf(HuddleApplication.getInstance()).peekNextStartedActivity() != null);
        assertTrue(!session.isLoggedIn());
        assertEquals(RoutingActivity.class.getName(),
                shadowOf(HuddleApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndARefusedRefreshSignsOut() throws Exception {
        signIn();
        PasscodeManager session = HuddleApplication.getInstance().getServiceGraph().getClient();
        EventBusWrapper bus = HuddleApplication.getInstance().getSessionStore();

        session.setAuthToken("expired");
        // Comparing against "expired" alone would pass with any stored value, so the wait also
        // requires the server to accept the new token with 200.
        bus.post(new RefreshAction());
        waitFor(() -> !"expired".equals(session.getAuthToken()) && entryStatus(session.getAuthToken()) == 200);

        session.setAuthToken("expired");
        // With the refresh token refused, a load that meets the expired token cannot recover, and
        // the session must end logged out.
        session.setRefreshToken("refused");
        bus.post(new LoadRecentsRequest());
        waitFor(() -> !session.isLoggedIn());
    }

    @Test
    public void tokensInALaunchFromAnotherAppDoNotSignIn() {
        Intent launch = new Intent().putExtra("INTENT_EXTRA_AUTH_TOKEN", "other")
                .putExtra("INTENT_EXTRA_REFRESH_TOKEN", "other");
        // The extras are the ones another app could send; RoutingActivity must not sign in with
        // them and must ask for Welcome instead.
        RoutingActivity router = Robolectric.buildActivity(RoutingActivity.class, launch).setup().get();
        assertTrue(!HuddleApplication.getInstance().getServiceGraph().getClient().isLoggedIn());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(router).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInCodeShowsTheErrorWithoutTheProgressOverlay() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = login.findViewById(R.id.login_webview);
        // The redirect is handed straight to the WebViewClient with a code the server never
        // issued, as if the page had navigated there.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                new AuthPreferences(login).getRedirectUri() + "?code=never-issued");
        // The WebView hiding marks the end of the failed exchange; both progress views must be
        // hidden with it.
        waitFor(() -> webView.getVisibility() == View.GONE);
        assertEquals(View.GONE, login.findViewById(R.id.webview_progress).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.webview_progress_bg).getVisibility());
    }

    @Test
    public void aDisabledClientIsSignedOutToTheWelcomeScreenWithItsDialog() throws Exception {
        signIn();
        HuddleApplication app = HuddleApplication.getInstance();
        PasscodeManager session = app.getServiceGraph().getClient();
        // Stores another client id, so the refresh that the expired token triggers below is made
        // under it; the test expects that to end the session.
        new AuthPreferences(app).setAuthIds("disabled-client", "YOUR_REDIRECT_URI");

        session.setAuthToken("expired");
        app.getSessionStore().post(new LoadRecentsRequest());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(!session.isLoggedIn());
        Intent routing = shadowOf(app).getNextStartedActivity();
        assertEquals(RoutingActivity.class.getName(), routing.getComponent().getClassName());

        // Robolectric only records started activities, so the routing intent is replayed by hand,
        // and its Welcome intent after it, to reach the dialog.
        RoutingActivity router = Robolectric.buildActivity(RoutingActivity.class, routing).setup().get();
        Intent welcome = shadowOf(router).getNextStartedActivity();
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signs in through LoginActivity, playing the host's part of the web page. */
    static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = login.findViewById(R.id.login_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The host's part: the authorize page redirects to the redirect URI with a code.
        String location = authorizeRedirect(shadowOf(webView).getLastLoadedUrl());
        // true means the client took the redirect itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, location));

        // The activity finishes only once the code has been exchanged in the background, which
        // waitFor lets run.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The signed-in user's entry comes from a background load that the screens read.
        waitFor(() -> HuddleApplication.getInstance().getSessionHolder().getProfile() != null);
    }

    /** The status the server gives the entry resource for this token. */
    static int entryStatus(String token) {
        // get returns "status body", so the text before the first space is the status; the limit
        // of 2 leaves the body whole, e.g. "401 {...}" gives 401.
        return Integer.parseInt(get("api.teamspace.example", "/entry", token).split(" ", 2)[0]);
    }

    /** The server's answer to a GET, as the status, a space and the body. */
    static String get(String host, String path, String token) {
        // The URL always targets the local server, while the Host header names the service the
        // path belongs to.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path)
                .header("Host", host).header("Authorization", "OAuth2 " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() + " " + response.body().string();
        } catch (java.io.IOException e) {
            // I/O failures become an AssertionError, so callers inside BooleanSupplier lambdas
            // need not handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the authorize URL the WebView was told to load, but from the local server: scheme,
     * host and port are swapped and the original host goes into the Host header. Redirects are not
     * followed, so the 302's Location, the redirect URI with its code, is what signIn receives.
     */
    static String authorizeRedirect(String authorizeUrl) throws Exception {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get(authorizeUrl);
        Request request = new Request.Builder()
                .url(url.newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build())
                .header("Host", url.host()).build();
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(request).execute()) {
            assertEquals(302, response.code());
            return response.header("Location");
        }
    }

    /** Runs the main looper until the condition holds, as the app's background work finishes. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // A 30-second deadline; each round sleeps 20 ms, so there are at most about 1500 rounds
        // before a failure.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            // Checked before each idle, so a condition that never holds fails with "timed out"
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            DocumentsTest.idle(0);
            Thread.sleep(20);
        }
    }
}
