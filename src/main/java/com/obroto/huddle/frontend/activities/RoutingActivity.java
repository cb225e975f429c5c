/*
 * Decides the first screen for an incoming launch. onCreate stores tokens sent by this app's own
 * package, enables task widget preferences when asked, and then either routes at once or starts
 * the welcome screen under request code 1. route asks for a passcode first when one is required
 * (request code 2). Otherwise the intent data picks the target: no data goes home, two fixed
 * widget strings open search or a task, four URL patterns open a document, a folder or a workspace
 * root, and anything else goes home as an unsupported deep link. Each successful route finishes
 * this activity.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.widgets.SearchWidgetProvider;
import com.obroto.huddle.util.AppHelpers;
import com.segment.analytics.Properties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shared.util.text.builders.LogUtil;

/**
 * Entry point that routes incoming links and widget launches to the matching screen.
 */
public class RoutingActivity extends Activity {
    /**
     * Filled by the injector call in onCreate. It must be set before the login check or route
     * reads it.
     */
    PasscodeManager session;
    private HuddleApplication app;
    /**
     * Becomes true only after the passcode screen returns RESULT_OK, so the next route call passes
     * the passcode gate instead of asking again.
     */
    private boolean passCodeVerified = false;

    public static Intent createErrorIntent(Context context, String nextRoute) {
        Intent intent = new Intent(context, RoutingActivity.class);
        // These flags clear the existing task and start this activity as the root of a new one. A
        // non-null nextRoute is forwarded by onCreate to the welcome screen when login is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (nextRoute != null) {
            intent.putExtra("INTENT_EXTRA_ERROR_URI", nextRoute);
        }

        return intent;
    }

    private void route() {
        AnalyticsTracker analytics = app.getAppDependencies();
        Intent rcvIntent = getIntent();

        // The passcode check comes before any destination, so widget and link launches also wait
        // for it. Its result arrives in onActivityResult under request code 2.
        if(session.isPasscodeRequired() && !passCodeVerified) {
            Intent intent = PassCodeActivity.newInitialRequestIntent(this, session.isPasscodeSetupRequired());
            startActivityForResult(intent, 2);
            return;
        }

        // A plain launcher start carries no data URI and goes straight home.
        if (rcvIntent.getData() == null) {
            Intent successIntent = HomeActivity.createIntent(this);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(successIntent);
            finish();
            return;
        }

        String rcvUrl = rcvIntent.getData().toString();

        //Check if the deeplink is from search widget
        String SEARCH_WIDGET_URI = SearchWidgetProvider.searchWidgetUri;
        // Widget launches put a bare marker string in the data instead of a URL, so an exact
        // equals is enough.
        if (rcvUrl.equals("search_widget")) {
            Intent searchIntent = SearchActivity.createIntent(this, true);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(searchIntent);
            finish();
            return;
        }

        //Check if the deeplink is from Task widget
        String TASK_WIDGET_URI = "task_widget";

        if (rcvUrl.equals(TASK_WIDGET_URI)) {
            // A missing task_id extra is passed on as null.
            String taskId = rcvIntent.getStringExtra("task_id");

            Intent taskOpenIntent = TaskActivity.createIntent(getApplicationContext(),
                    taskId, true);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(taskOpenIntent);
            finish();
            return;
        }


        //reg-ex
        Pattern pattern;
        Matcher matcher;

        //Open a file through short file link
        pattern = Pattern.compile(LogUtil.builderOf("https?://")
                .append(getResources().getString(R.string.short_link_host))
                .append("/(\\d+)").toString());
        // The host comes from a string resource, and matches() requires the whole URL to fit. For
        // example, an http or https URL on that host with path "/12345" gives group 1 = "12345",
        // while any extra path segment fails.
        matcher = pattern.matcher(rcvUrl);

        if (matcher.matches()) {
            String fileId = AppHelpers.documentUrl(matcher.group(1));
            Intent filingIntent = DocumentActivity.createIntent(this, fileId, 1);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(filingIntent);

            finish();
            return;
        }

        //Open a file through file link <host>/workspace(s)/<number>/files/<id>
        pattern = Pattern.compile("https?://.*\\.workhub\\.example/workspaces?/\\d+/files(/#)?/(\\d+).*");
        // The pattern accepts "workspace" or "workspaces", an optional "/#" and any trailing text.
        // Group 2 holds the file id because group 1 is the optional "/#". For example,
        // ".../workspaces/7/files/#/42/x" gives group 2 = "42".
        matcher = pattern.matcher(rcvUrl);

        if (matcher.matches()) {
            String fileId = AppHelpers.documentUrl(matcher.group(2));
            Intent filingIntent = DocumentActivity.createIntent(this, fileId, 1);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(filingIntent);

            finish();
            return;
        }

        //Open a folder through folder link <host>/workspace/<number>/files/#/folder/<id>
        Pattern folderPattern = Pattern.compile("https?://.*\\.workhub\\.example/workspace/\\d+/files/#/folder/(\\d+).*");
        Matcher folderMatcher = folderPattern.matcher(rcvUrl);
        // Only the singular "workspace" path and a numeric folder id match here, so a
        // ".../folder/root" link falls through to the next pattern.
        if (folderMatcher.matches()) {
            // FolderActivity receives this built API URI, not the raw link.
            final String folderUri = String.format("https://api.workhub.example/files/folders/%s",
                    folderMatcher.group(1));
            analytics.track("Android - Open in app - Folder", null);
            Intent folderIntent = FolderActivity.folderIntent(this, folderUri);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(folderIntent);
            finish();

            return;
        }

        //Open a workspace folder through root link <host>/workspace/<number>/files/#/folder/root
        Pattern rootFolderPattern = Pattern.compile(
                "https?://.*\\.workhub\\.example/workspace/(\\d+)/files/#/folder/root((/list)|(/tiles))?");
        Matcher rootFolderMatcher = rootFolderPattern.matcher(rcvUrl);
        // Only an optional "/list" or "/tiles" may follow "root". Group 1, the workspace id,
        // builds both the workspace URI and its root folder URI.
        if (rootFolderMatcher.matches()) {
            final String workspaceId = rootFolderMatcher.group(1);
            final String workspaceUri = String.format("https://api.workhub.example/workspaces/%s", workspaceId);
            final String folderUri = String.format("https://api.workhub.example/files/workspaces/%s/folders/root",
                    workspaceId);
            analytics.track("Android - Open in app - Folder", null);
            Intent folderIntent = FolderActivity.workspaceIntent(this, workspaceUri, folderUri);

            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            startActivity(folderIntent);
            finish();

            return;
        }

        // Links that match no pattern still go to the home screen, and the raw URL is logged for
        // analytics.
        Properties properties = new Properties();
        properties.put("url", rcvUrl);

        analytics.track("Android - Open in app - Link not supported",
                properties);
        Intent unsuccessfullIntent = HomeActivity.createDeepLinkIntent(this, rcvUrl);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(unsuccessfullIntent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the welcome screen. A successful login starts routing, which may still ask for
        // the passcode.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            route();
        } else if(requestCode == 2
                && resultCode == RESULT_OK) {
            // The flag is set before calling route, so the passcode gate is skipped this time.
            passCodeVerified = true;
            route();
        } else {
            // Any other outcome, including a cancelled login or passcode, closes this activity
            // without routing.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Disable screenshotting
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);


        app = ((HuddleApplication) getApplication());

        // Injection fills session, which every step below reads.
        app.getDataGraph().injectRoutingActivity(this);

        // Used only when login is needed, where it is forwarded to the welcome screen.
        String nextUri = getIntent().getStringExtra("INTENT_EXTRA_ERROR_URI");

        final String authToken = getIntent().getStringExtra("INTENT_EXTRA_AUTH_TOKEN");
        final String refreshToken = getIntent().getStringExtra("INTENT_EXTRA_REFRESH_TOKEN");
        // This activity is exported, so tokens are taken only from this app's own calls.
        if (authToken != null && refreshToken != null && getPackageName().equals(getCallingPackage())) {
            // Tokens are stored only when both extras are present, so one without the other is
            // ignored.
            session.setAuthToken(authToken);
            session.setRefreshToken(refreshToken);
        }

        // The widget extra turns on the task widget with both the not-started and in-progress
        // filters enabled. apply writes them without blocking.
        if (getIntent().getBooleanExtra(" intent_extra_widget_open", false)) {
            // Plain booleans in the prefs file that the widget, its settings and the task loader read.
            getSharedPreferences("HuddleSharedPreferences", MODE_PRIVATE).edit()
                    .putBoolean("task_widget_active_key", true)
                    .putBoolean("task_widget_show_not_started", true)
                    .putBoolean("task_widget_show_in_progress", true).apply();
        }

        // route directly when logged in, otherwise log in first
        if (session.isLoggedIn()) {
            route();
        } else {
            // The result returns under request code 1 in onActivityResult.
            startActivityForResult(WelcomeActivity.createIntent(this, nextUri),
                    1);

        }
    }
}
