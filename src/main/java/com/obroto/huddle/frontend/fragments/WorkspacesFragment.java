/*
 * Lists workspaces together with recent items, which arrive as separate bus events after onResume
 * posts a refresh and a recents request. Two flags record which replies have come. The adapter is
 * filled and content shown only once both workspaces and items are present, whichever arrives
 * second. A network error switches the loading controller to an error view with retry. An API
 * error instead shows the loaded workspaces with the items held so far. Adapter, loading and
 * scroll state are saved and restored across recreation.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.LoadRecentsRequest;
import com.obroto.huddle.actions.RefreshAction;
import com.obroto.huddle.events.ErrorCodeRef;
import com.obroto.huddle.events.ErrorCodeTag;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ItemList;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.util.ArrayList;
import java.util.List;

public class WorkspacesFragment extends Fragment {

  private DividerItemDecoration itemDecoration;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private EventBusWrapper eventBus;
  private WorkspaceAdapter adapter;
  private Choice[] workspaces;
  private LoadingStateController loadingStateController;
  private boolean workspacesLoaded = false;
  private boolean itemsLoaded = false;
  /**
   * Starts empty, so the API-error path can show workspaces before any item list arrives.
   */
  private List<NotificationItem> items = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View layout = inflater.inflate(R.layout.fragment_workspaces, container, false);

    recyclerView = (RecyclerView) layout.findViewById(R.id.fragment_workspaces_list);

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The activity must implement the adapter's listener, or this cast throws.
    adapter = new WorkspaceAdapter((WorkspaceAdapter.WorkspaceAdapterListener) getActivity());
    recyclerView.setAdapter(adapter);

    loadingStateController = new LoadingStateController(recyclerView);

    eventBus = ((HuddleApplication) getActivity().getApplication()).getSessionStore();
    // Registered here and released only in onDestroy, so events keep arriving while the fragment
    // is paused.
    eventBus.register(this);

    return layout;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }

  public void onEventMainThread(Choice[] workspaces) {

    // An empty array shows the empty state and leaves workspacesLoaded false, so a later item list
    // does not fill the adapter.
    if(workspaces.length == 0) {
      loadingStateController.showEmpty(R.string.no_workspaces_found);
    } else {
      workspacesLoaded = true;
      this.workspaces = workspaces;

      if(itemsLoaded){
        adapter.setData(workspaces, items);
        loadingStateController.showContent();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();

    RefreshAction refreshAction = new RefreshAction();
    eventBus.post(refreshAction);

    LoadRecentsRequest loadRecentsRequest = new LoadRecentsRequest();
    eventBus.post(loadRecentsRequest);
  }

  /**
   * The layout manager state is stored under the same key that onViewStateRestored reads.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    adapter.saveState(outState);
    loadingStateController.saveState(outState);
    Parcelable layoutState = layoutManager.onSaveInstanceState();
    outState.putParcelable("workspace_layout_manager_state_key", layoutState);
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    // A null bundle means a fresh start with nothing to restore.
    if (savedInstanceState != null) {
      adapter.restoreState(savedInstanceState);

      Parcelable layoutState = savedInstanceState.getParcelable("workspace_layout_manager_state_key");
      recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);

      loadingStateController.restoreState(savedInstanceState);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Recents are re-requested each time the fragment becomes visible while resumed. The resumed
    // check keeps this from posting before onResume has run.
    if(isVisibleToUser && isResumed()) {
      LoadRecentsRequest loadRecentsRequest = new LoadRecentsRequest();
      eventBus.post(loadRecentsRequest);
    }
  }

  public void onEventMainThread(ErrorCodeRef errorCodeRef) {
    // A missing network gets the connection message; any other code gets the generic load failure.
    // Retry posts only a refresh, not a new recents request.
    int messageResId = errorCodeRef.getError() == NetworkError.NETWORK_UNAVAILABLE ?
        R.string.error_bad_connection :
        R.string.error_cant_load_workspaces;

    LoadingStateController.OnRetryListener listener = new LoadingStateController.OnRetryListener() {
      @Override public void onClick(View v) {
        RefreshAction refreshAction = new RefreshAction();
        eventBus.post(refreshAction);
      }
    };
    loadingStateController.showError(messageResId, listener);
  }

  public void onEventMainThread(ErrorCodeTag errorCodeTag) {
    // Other error codes, or an API error before workspaces have loaded, change nothing.
    if (errorCodeTag.getError() == NetworkError.API_ERROR && workspacesLoaded) {
      adapter.setData(workspaces, items);
      loadingStateController.showContent();
    }
  }

  public void onEventMainThread(ItemList itemList) {

    itemsLoaded = true;
    items = itemList.getItems();

    if(workspacesLoaded) {

      // The previous decoration is removed first so dividers do not stack up on each reply.
      if (itemDecoration != null) recyclerView.removeItemDecoration(itemDecoration);

      // The divider takes the extra argument 2 only when there are items.
      if (items.isEmpty()) {
        itemDecoration = new DividerItemDecoration(getActivity());
      } else {
        itemDecoration = new DividerItemDecoration(getActivity(), 2);
      }

      recyclerView.addItemDecoration(itemDecoration);

      adapter.setData(workspaces, items);
      loadingStateController.showContent();
    }
  }

}
