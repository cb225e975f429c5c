/*
 * Shows the list of recently opened items, loaded through an event bus that the application object
 * provides. onCreateView registers the fragment on the bus and connects a RecyclerView to its
 * adapter and a loading-state controller. onResume posts a load request each time the fragment
 * becomes visible, and the ItemList handler then either fills the list or shows an empty message.
 * An API error shows an error view whose retry button posts the same request again. The adapter
 * contents, scroll position and loading state go into the instance-state Bundle and are restored
 * from it.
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
import com.obroto.huddle.events.ErrorCodeTag;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.RecentsAdapter;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.model.ItemList;

import java.util.ArrayList;

public class RecentsListFragment extends Fragment {

  private EventBusWrapper eventBus;
  private RecentsAdapter adapter;
  private LinearLayoutManager layoutManager;
  private RecyclerView recyclerView;
  private LoadingStateController loadingState;

  private View rootView;

  public interface RecentItemListener {
    void onRecentOpened(String handle, int adapterPosition);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_recents, parent, false);
    // The bus is fetched from the application object. The fragment is registered here and
    // unregistered only in onDestroy, so it keeps receiving events for the fragment's whole
    // lifetime.
    eventBus = ((HuddleApplication) getActivity().getApplication()).getSessionStore();
    eventBus.register(this);
    // The hosting activity must implement RecentItemListener, or this cast throws
    // ClassCastException.
    RecentItemListener listener = (RecentItemListener) getActivity();
    recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_recents_recyclerview);
    adapter = new RecentsAdapter(getActivity(), listener);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    loadingState = new LoadingStateController(recyclerView);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }

  public void onEventMainThread(ItemList event) {
    // An empty result only switches to the empty message and leaves the adapter's previous items
    // in place.
    if (event.getItems().isEmpty()) {
      loadingState.showEmpty(R.string.recent_list_empty);
    } else {
      // The adapter receives a new ArrayList built from the event's items, not the event's own
      // list object.
      adapter.setRecents(new ArrayList<>(event.getItems()));
      loadingState.showContent();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LoadRecentsRequest event = new LoadRecentsRequest();
    eventBus.post(event);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    adapter.saveState(outState);
    loadingState.saveState(outState);

    // This key must match the one read back in onViewStateRestored, or the scroll position is
    // lost.
    final String layoutManagerKey = "recents_layout_manager_key";
    outState.putParcelable(layoutManagerKey, layoutManager.onSaveInstanceState());
  }

  @Override
  public void onViewStateRestored(Bundle savedState) {
    super.onViewStateRestored(savedState);

    // The Bundle is null on a first creation, so there is nothing to restore.
    if (savedState != null) {
      adapter.restoreState(savedState);

      final String layoutManagerKey = "recents_layout_manager_key";
      Parcelable state = savedState.getParcelable(layoutManagerKey);
      recyclerView.getLayoutManager().onRestoreInstanceState(state);

      loadingState.restoreState(savedState);
    }
  }

  public void onEventMainThread(ErrorCodeTag tag) {
    // Only API_ERROR is handled here, and any other error code is ignored by this fragment.
    if (tag.getError() == NetworkError.API_ERROR) {
      LoadingStateController.OnRetryListener listener = new LoadingStateController.OnRetryListener() {
        @Override
        public void onClick(View button) {
          postLoadRequest();
        }
      };

      loadingState.showError(R.string.error_cant_load_recents, listener);
    }
  }

  private void postLoadRequest() {
    LoadRecentsRequest event = new LoadRecentsRequest();
    eventBus.post(event);
  }
}
