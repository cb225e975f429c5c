package com.obroto.huddle.frontend.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obroto.huddle.actions.AuthCodeEvent;

/**
 * Drives the sign-in web view: shows the progress overlay while a page loads, remembers the page
 * for recreation, shows the connection error when the main page fails, and turns the redirect to
 * the app's redirect URI into an AuthCodeEvent with the code parameter.
 */
class LoginWebViewClient extends WebViewClient {
    final LoginActivity activity;
    final String authUrl;

    LoginWebViewClient(LoginActivity activity, String authUrl) {
        this.activity = activity;
        this.authUrl = authUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String redirectUri = activity.authPreferences.getRedirectUri();
        if (redirectUri != null && url.startsWith(redirectUri)) {
            String code = Uri.parse(url).getQueryParameter("code");
            if (code != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBackground.setVisibility(View.VISIBLE);
                activity.bus.post(new AuthCodeEvent(code));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.currentUrl = url;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressBackground.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            activity.showConnectionError();
        }
    }
}
