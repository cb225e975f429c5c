/*
 * Hosts the notifications list fragment and implements its callbacks. The list arrives by bus as
 * an ArrayList of Notification. Selecting or opening an item first marks it read, shows a dialog
 * if the item has text, and then opens a folder or a document. Every resume posts
 * SubscribeAction(true). An error event puts the fragment into an error state whose retry posts
 * that same subscription again.
 */
package com.obroto.huddle.frontend.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.LeaveAction;
import com.obroto.huddle.actions.MuteAction;
import com.obroto.huddle.actions.SubscribeAction;
import com.obroto.huddle.events.ErrorCodeValue;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.dialogs.NotificationDialogFragment;
import com.obroto.huddle.frontend.fragments.NotificationsFragment;
import com.segment.analytics.Properties;

import java.util.ArrayList;

public class NotificationsActivity extends AbstractHuddleActivity implements NotificationsFragment.NotificationsHost {

    /**
     * Looked up from the layout in onCreate, and used by every handler afterwards.
     */
    private NotificationsFragment notificationsFragment;

    private void markNotificationRead(final Notification notification) {
        // Already-read notifications are skipped. Otherwise, a LeaveAction is posted with the id,
        // the item is marked read locally and then handed back to the fragment.
        if (!notification.isRead()) {
            bus.post(new LeaveAction(notification.getId()));
            notification.markRead();
            notificationsFragment.addNotification(notification);
        }
    }

    private void openNotification(final Notification notification, final String targetId) {
        // Kind 4 points at a folder rather than a file.
        if (notification.getKind() == 4) {
            analytics.track("Android - Notifications - Open Folder", null);
            startActivity(FolderActivity.folderIntent(this, targetId));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            onNotificationAction(notification, targetId, false);
        }
    }

    @Override
    public void onUnreadCountChanged(int numUnread) {
        final Properties properties = new Properties();
        properties.put("nbNewItems", numUnread);
        analytics.track("Android - Notifications - Pull Refresh", properties);
    }

    @Override
    public void onNotificationSelected(final Notification notification, final String targetId) {
        // Marks the item read before any dialog, so dismissing the dialog without acting still
        // leaves it read.
        markNotificationRead(notification);

        if (notification.getText() != null) {
            // With text present, navigation waits for the dialog's click. Without text,
            // openNotification runs at once and may lead to a folder.
            NotificationDialogFragment.newInstance(this, notification, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNotification(notification, targetId);
                }
            }).show(getSupportFragmentManager(), "share_dialog");
        } else {
            openNotification(notification, targetId);
        }
    }

    @Override
    public void onNotificationOpened(final Notification notification, final String targetId) {
        // Unlike onNotificationSelected, the result here always goes to a document, even for kind
        // 4.
        markNotificationRead(notification);

        if (notification.getText() != null) {
            NotificationDialogFragment.newInstance(this, notification, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNotificationAction(notification, targetId, false);
                }
            }).show(getSupportFragmentManager(), "approval_dialog");
        } else {
            onNotificationAction(notification, targetId, false);
        }
    }

    @Override
    public void onNotificationAction(final Notification notification, final String targetId,
                                     boolean isRead) {
        // Both internal callers pass false because they have already marked the notification read.
        if (isRead) {
            markNotificationRead(notification);
        }

        analytics.track("Android - Notifications - Open File", null);
        startActivity(DocumentActivity.createIntent(NotificationsActivity.this, targetId,
                0));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onNotificationLinkOpened(final String id, final String linkId) {
        // Posts the same LeaveAction used when marking an item read, but leaves the Notification
        // object unchanged.
        bus.post(new LeaveAction(id));

        analytics.track("Android - Notifications - List comments", null);
        startActivity(DocumentCommentsActivity.createIntent(NotificationsActivity.this, linkId));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);
        setupToolbar(R.id.notifications_toolbar);
        setTitle(getString(R.string.notifications_title));
        enableHomeAsUp();

        notificationsFragment = (NotificationsFragment) getFragmentManager().findFragmentById(R.id.activity_notifications_fragment);
    }

    public void onEventMainThread(final ArrayList<Notification> notifications) {
        // Reads the first item's id, so it assumes the list is non-empty whenever
        // showNotifications returns true.
        if (notificationsFragment.showNotifications(notifications)) {
            final String lastId = notifications.get(0).getId();
            bus.post(new MuteAction(lastId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume posts SubscribeAction(true) to refresh the list.
        onRefreshStateChanged(true);
    }

    @Override
    public void onRefreshStateChanged(final boolean activated) {
        bus.post(new SubscribeAction(activated));
    }

    public void onEventMainThread(final ErrorCodeValue value) {
        final NetworkError error = value.getError();
        final int messageResource;
        // An unavailable network adds a toast and uses the bad-connection message. Any other error
        // uses only the could-not-load message in the fragment's error state.
        if (error == NetworkError.NETWORK_UNAVAILABLE) {
            messageResource = R.string.error_bad_connection;
            Toast.makeText(this, getString(messageResource), Toast.LENGTH_SHORT).show();
        } else {
            messageResource = R.string.error_cant_load_notifications;
        }

        notificationsFragment.showErrorState(messageResource, new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through the same path as onResume.
                onRefreshStateChanged(true);
            }
        });
    }

}
