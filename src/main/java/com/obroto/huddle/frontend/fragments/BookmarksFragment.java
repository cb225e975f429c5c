/*
 * Shows bookmarked records in a pull-to-refresh RecyclerView and lets the hosting activity push
 * results, removals and errors into it. onCreateView builds the list, adapter,
 * LoadingStateController and refresh listener, so showBookmarks, applyFilter and showErrorState
 * must only be called after the view exists. Item events from the adapter go straight to the
 * hosting activity, and refresh gestures go to BookmarksRefreshListener.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obroto.huddle.R;
import com.obroto.huddle.model.RecordList;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.ItemListAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;

public class BookmarksFragment extends Fragment {
    private ItemListAdapter adapter;
    private LoadingStateController loadingState;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, viewGroup, false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_bookmarks_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        // The activity is cast without a check, so a host that does not implement
        // ItemListAdapter.ItemListener fails here with ClassCastException.
        ItemListAdapter.ItemListener listener = (ItemListAdapter.ItemListener) getActivity();
        adapter = new ItemListAdapter(getActivity(), listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Created after the adapter is attached; the show methods below route the empty, error and
        // content states through it.
        loadingState = new LoadingStateController(recyclerView);

        swipeRefresh = view.findViewById(R.id.fragment_recycler_view_pull_to_refresh);
        swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(getActivity(), R.color.activity_feed_ptr_base),
            getActivity().getColor(R.color.activity_feed_ptr_spin)
        );
        // The spinner started by this gesture is stopped again in showBookmarks, not by the
        // listener.
        swipeRefresh.setOnRefreshListener(new BookmarksRefreshListener(this));

        return view;
    }

    public void showBookmarks(RecordList recordList) {
        // Stops a running pull-to-refresh spinner as soon as results arrive, whether or not the
        // list is empty.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        // An empty list shows the empty message but leaves the adapter's previous items in place,
        // since setItems is only called for a non-empty list.
        if (recordList.getRecords().isEmpty()) {
            loadingState.showEmpty(R.string.bookmarks_empty);
        } else {
            adapter.setItems(recordList.getRecords());
            loadingState.showContent();
        }
    }

    public void applyFilter(String libraryId) {
        // The loading state is not touched, so removing the last item does not switch to the empty
        // view.
        adapter.removeItem(libraryId);
    }

    public void showErrorState(LoadingStateController.OnRetryListener listener, int errorTextId) {
        // Unlike showBookmarks, this does not stop a running refresh spinner.
        loadingState.showError(errorTextId, listener);
    }
}
