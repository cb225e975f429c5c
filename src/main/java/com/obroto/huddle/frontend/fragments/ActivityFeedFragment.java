/*
 * Shows the activity feed in a RecyclerView and runs its loading through the session event bus.
 * Each load posts a NotificationsAction, results come back as ItemGroup events, and failures come
 * back as ErrorCodeBox events. The bus registration from onCreateView lasts until onDestroy. A
 * load starts on every resume and whenever the fragment becomes visible while resumed, and
 * LoadingStateController switches between content, empty and error views. Adapter contents,
 * loading state and scroll position pass through the instance-state Bundle.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.NotificationsAction;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.ActivityFeedAdapter;
import com.obroto.huddle.events.ErrorCodeBox;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.ItemGroup;

import java.util.ArrayList;

public class ActivityFeedFragment extends Fragment {

    private ActivityFeedAdapter adapter;
    private EventBusWrapper bus;
    private LoadingStateController loadingState;
    private ActivityFeedListener listener;
    private RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The shared layout also holds a workspace spinner and a task filter, which this screen
        // hides.
        root.findViewById(R.id.spinner_workspaces_holder).setVisibility(View.GONE);
        root.findViewById(R.id.radio_group_task_filter).setVisibility(View.GONE);

        // The host activity must implement ActivityFeedListener, or this cast throws.
        listener = (ActivityFeedListener) getActivity();

        adapter = new ActivityFeedAdapter(getActivity(), listener);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Adds and moves use a slide-up effect eased at both ends, 500 ms each.
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.SlideInUpAnimator(new AccelerateDecelerateInterpolator()));
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setMoveDuration(500);

        // Wraps the list so it can be swapped for empty or error views.
        loadingState = new LoadingStateController(recyclerView);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.fragment_recycler_view_pull_to_refresh);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.activity_feed_ptr_base), getActivity().getColor(R.color.activity_feed_ptr_spin));

        refreshLayout.setOnRefreshListener(new ActivityFeedRefreshListener(this));

        recyclerView.addOnScrollListener(new ActivityFeedScrollListener(this));

        // Pairs with unregister in onDestroy; events reach the onEventMainThread methods below.
        bus = ((HuddleApplication) getActivity().getApplication()).getSessionStore();
        bus.register(this);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bus.unregister(this);
    }

    public void onEventMainThread(ErrorCodeBox errorBox) {
        // Shows the generic load-failure text unless the network is unavailable, in which case a
        // toast is shown as well.
        int stringId = R.string.error_cant_load_activities;

        if (errorBox.getError() == NetworkError.NETWORK_UNAVAILABLE) {
            Toast.makeText(getActivity(), getString(R.string.error_bad_connection), Toast.LENGTH_SHORT).show();
            stringId = R.string.error_bad_connection;
        }

        LoadingStateController.OnRetryListener retryListener = new LoadingStateController.OnRetryListener() {

            @Override
            public void onClick(View v) {
                // retry loading
                NotificationsAction action = new NotificationsAction(true);
                // Retry posts an initial-load request, so openWorkspace on the listener is not
                // called.
                bus.post(action);
            }
        };

        // show error
        loadingState.showError(stringId, retryListener);

        // Stops the pull-to-refresh spinner if this failure ended a refresh.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadActivities(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        adapter.saveState(outState);
        loadingState.saveState(outState);
        // This key must match the one read in onViewStateRestored.
        outState.putParcelable("layout_manager_state_key", layoutManager.onSaveInstanceState());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Nothing is restored on first creation, when the bundle is null.
        if (savedInstanceState != null) {
            adapter.restoreState(savedInstanceState);
            Parcelable manager = savedInstanceState.getParcelable("layout_manager_state_key");
            recyclerView.getLayoutManager().onRestoreInstanceState(manager);

            loadingState.restoreState(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads only while resumed; otherwise the next onResume does the load.
        if (isVisibleToUser && isResumed()) {
            loadActivities(true);
        }
    }

    public void onEventMainThread(ItemGroup itemGroup) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // no items
        if (itemGroup.getItems().isEmpty()) {
            loadingState.showEmpty(R.string.no_workspaces_found);
        } else {
            // A positive count passes that many new items to insertItems; zero or less replaces
            // the whole list.
            int insertCount = itemGroup.getCount();
            ArrayList<Activity2> activities = itemGroup.getItems();

            if (insertCount > 0) {
                // Scrolls to the first position before the new items are inserted.
                recyclerView.scrollToPosition(0);
                adapter.insertItems(activities, insertCount);
            } else {
                adapter.setItems(itemGroup.getItems());
                adapter.notifyDataSetChanged();
            }

            loadingState.showContent();
        }
    }


    /**
     * Initial loads only post the request; other loads first call openWorkspace on the listener
     * with a fixed label string.
     */
    final void loadActivities(boolean isInitialLoad) {
        if (!isInitialLoad) {
            listener.openWorkspace("Android - Activity - Pull to refresh");
        }

        NotificationsAction action = new NotificationsAction(isInitialLoad);
        bus.post(action);
    }

    /**
     * Implemented by the host activity and passed to the adapter, which uses it to open documents,
     * comments, workspaces and tasks by id.
     */
    public interface ActivityFeedListener {
        void openDocument(String id);

        void openComment(String id);

        void openWorkspace(String id);

        void openTask(String id);
    }
}
