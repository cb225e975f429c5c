/*
 * Shows the user's notifications in an animated, pull-to-refresh RecyclerView and forwards adapter
 * events, refresh gestures and unread-count changes to the hosting activity through
 * NotificationsHost. The host is told of a refresh through onRefreshStateChanged and later pushes
 * results with showNotifications or a failure with showErrorState, each of which stops the
 * spinner. The adapter, loading state and scroll position are saved to and restored from the
 * instance-state Bundle.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.NotificationAdapter;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment {
  private NotificationAdapter adapter;
  private RecyclerView notificationList;
  private LinearLayoutManager layoutManager;
  private NotificationsHost host;
  private SwipeRefreshLayout swipeRefresh;

  private LoadingStateController loadingState;

  public interface NotificationsHost {
    void onRefreshStateChanged(boolean isClose);

    void onNotificationLinkOpened(String url, String title);

    void onNotificationSelected(Notification notification, String title);

    void onNotificationAction(Notification notification, String action,
                              boolean isToggleAction);

    void onNotificationOpened(Notification notification, String title);

    void onUnreadCountChanged(int unreadCount);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notifications, container, false);
    Activity activity = getActivity();
    // The activity must implement NotificationsHost or this cast throws ClassCastException; the
    // same host is handed to the adapter for item callbacks.
    host = (NotificationsHost) getActivity();

    notificationList = view.findViewById(R.id.fragment_notifications_recycler_view);

    adapter = new NotificationAdapter(host);

    layoutManager = new LinearLayoutManager(activity);

    notificationList.setAdapter(adapter);
    notificationList.setLayoutManager(layoutManager);

    notificationList.setItemAnimator(new SlideInUpAnimator(new AccelerateDecelerateInterpolator()));
    // Added and moved rows slide in over 500 ms each.
    notificationList.getItemAnimator().setAddDuration(500);
    notificationList.getItemAnimator().setMoveDuration(500);

    loadingState = new LoadingStateController(notificationList);

    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.notifications_pull_to_refresh);
    swipeRefresh.setColorSchemeColors(
        getActivity().getResources().getColor(R.color.activity_feed_ptr_base),
        getActivity().getResources().getColor(R.color.activity_feed_ptr_spin));
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Each pull reports false to the host; the spinner is stopped later by showNotifications
        // or showErrorState.
        host.onRefreshStateChanged(false);
      }
    });

    // Pull-to-refresh is only available while the list is scrolled to the top
    notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, which
        // also enables refresh; position 0 enables it, 3 disables it.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position > 0) {
          swipeRefresh.setEnabled(false);
        } else {
          swipeRefresh.setEnabled(true);
        }
      }
    });

    return view;
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      // The keys read here must match those written by adapter.saveState, loadingState.saveState
      // and the layout state in onSaveInstanceState.
      adapter.restoreState(savedInstanceState);
      Parcelable listState = savedInstanceState.getParcelable("layout_state_key");
      notificationList.getLayoutManager().onRestoreInstanceState(listState);
      loadingState.restoreState(savedInstanceState);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    adapter.saveState(outState);
    loadingState.saveState(outState);
    outState.putParcelable("layout_state_key", layoutManager.onSaveInstanceState());
  }

  public void addNotification(Notification notification) {
    // Unlike showNotifications, this changes neither the loading state, the spinner nor the
    // reported unread count.
    adapter.updateNotification(notification);
  }

  public boolean showNotifications(ArrayList<Notification> notifications) {
    // An empty list shows the empty message, stops the spinner and returns false, leaving the
    // adapter's old items untouched.
    if (notifications.isEmpty()) {
      loadingState.showEmpty(R.string.notifications_no_notifications);
      swipeRefresh.setRefreshing(false);
      return false;
    }
    // The adapter's result decides both the scroll to the top and this method's return value.
    boolean refresh = adapter.setNotifications(notifications);
    // The unread count is reported only for refreshes started by a pull, so isRefreshing must be
    // checked here, before the spinner is stopped below.
    if (swipeRefresh.isRefreshing()) {
      host.onUnreadCountChanged(adapter.getNewCount());
    }

    if (refresh) {
      notificationList.scrollToPosition(0);
    }

    loadingState.showContent();
    if (swipeRefresh.isRefreshing()) {
      swipeRefresh.setRefreshing(false);
    }
    return refresh;
  }

  public void showErrorState(int errorTextId, LoadingStateController.OnRetryListener listener) {
    // Stops a pending pull-to-refresh so the spinner does not keep running over the error view.
    if (swipeRefresh.isRefreshing()) {
      swipeRefresh.setRefreshing(false);
    }
    loadingState.showError(errorTextId, listener);
  }
}
