/*
 * Signs the user in through a WebView that loads an authorization URL built from the stored client
 * id and redirect URI. Outcomes arrive as bus events. An EntryRecord ends sign-in with RESULT_OK
 * and a SignedInAction. An ErrorCodeRef or ItemMissingEvent replaces the web view with a
 * connection-error view. An ItemExistsEvent posts a refresh. onResume finishes straight away if
 * the client already reports a login. When currentUrl is set, it is saved and restored so a
 * recreated screen reloads that page instead of the start URL.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.actions.RefreshAction;
import com.obroto.huddle.core.actions.SignedInAction;
import com.obroto.huddle.events.ErrorCodeRef;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.domain.events.ItemCheckEvents;
import com.obroto.huddle.model.EntryRecord;

public class LoginActivity extends AbstractHuddleActivity {

    ProgressBar progressBar;
    View progressBackground;
    AuthPreferences authPreferences;
    String currentUrl;
    WebView webView;
    private ViewGroup parentLayout;
    private View errorView;

    /**
     * The error view is inflated and added once; later calls only switch visibility between it and
     * the web view with its progress overlay.
     */
    final void showConnectionError() {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.webview_connection_error, null);
            parentLayout.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressBackground.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar(R.id.activity_login_toolbar);
        setTitle(R.string.sign_in);
        enableHomeAsUp();

        // Restores the page that was open before recreation; it stays null on a fresh start.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString("currentUrl");
        }

        authPreferences = new AuthPreferences(this);
        final String clientId = authPreferences.getClientId();
        final String redirectUri = authPreferences.getRedirectUri();
        // The redirect URI is encoded because it is a query-parameter value, while the client id
        // is appended as stored.
        final String authUrl = "https://login.portal.example/request?response_type=code&client_id=" + clientId + "&redirect_uri=" + Uri.encode(redirectUri);

        parentLayout = (ViewGroup) findViewById(R.id.login_parent);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        progressBackground = findViewById(R.id.webview_progress_bg);
        webView = (WebView) findViewById(R.id.login_webview);
        // The web-view client receives the activity and the start URL.
        webView.setWebViewClient(new LoginWebViewClient(LoginActivity.this, authUrl));
        final WebSettings settings = webView.getSettings();
        // Form data and DOM storage are off, while JavaScript is on for the sign-in page. The wide
        // viewport with overview mode fits the page to the screen width, and built-in zoom without
        // on-screen controls leaves pinch zoom available.
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        // A restored URL takes priority over the authorization start URL.
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        } else {
            webView.loadUrl(authUrl);
        }
    }

    public void onEventMainThread(final ItemCheckEvents.ItemExistsEvent event) {
        bus.post(new RefreshAction());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int viewId = item.getItemId();
        // Up navigation finishes without setting a result, so the caller receives the default
        // RESULT_CANCELED.
        if (viewId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns RESULT_OK at once if the client already reports a login, for example after
        // returning to this screen.
        if (HuddleApplication.fromContext(LoginActivity.this).getServiceGraph().getClient().isLoggedIn()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putString("currentUrl", currentUrl);

        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(final EntryRecord event) {
        analytics.track("Android - OAUTH - Sign in", null);
        // The result is set before finish so the caller receives RESULT_OK, and SignedInAction is
        // posted before the screen closes.
        setResult(Activity.RESULT_OK);
        bus.post(new SignedInAction());
        finish();
    }

    public void onEventMainThread(final ErrorCodeRef event) {
        showConnectionError();
    }

    public void onEventMainThread(final ItemCheckEvents.ItemMissingEvent event) {
        showConnectionError();
    }

    public void onEventMainThread(final ForceUpdateEvent forceUpdateEvent) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ForceUpdateDialog(LoginActivity.this, bus, analytics).show();
        analytics.track("Android - AppNotification - Seen force update", null);
    }
}
