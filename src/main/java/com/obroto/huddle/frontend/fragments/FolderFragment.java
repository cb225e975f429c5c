/*
 * Lists a folder's contents in a RecyclerView whose adapter events go to the hosting activity, and
 * lets that activity push contents, uploads, removals, scroll requests and errors into it.
 * onCreateView must run before any public method, as it creates the adapter and
 * LoadingStateController they use. The adapter's data, the loading state and the list's scroll
 * position are saved into and restored from the instance-state Bundle. While the list scrolls, the
 * host's floating action button is hidden, and it reappears when scrolling goes idle.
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

import com.obroto.huddle.R;
import com.obroto.huddle.events.ResultWrapper;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Reference;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.activities.FolderActivity;
import com.obroto.huddle.frontend.adapters.FolderAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;

public class FolderFragment extends Fragment {
    private RecyclerView folderList;
    private RecyclerView.LayoutManager layoutManager;
    private FolderAdapter adapter;
    /**
     * Declared as FolderHost, an empty interface, but assigned and used only as a FolderActivity,
     * so the host must be a FolderActivity.
     */
    private FolderHost host;
    private LoadingStateController loadingState;

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so adapter, folderList and loadingState already exist; the keys
        // must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            adapter.restoreState(savedInstanceState);
            Parcelable listState = savedInstanceState.getParcelable("folder_layout_manager_state_key");
            folderList.getLayoutManager().onRestoreInstanceState(listState);
            loadingState.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.saveState(outState);
        loadingState.saveState(outState);
        outState.putParcelable("folder_layout_manager_state_key", layoutManager.onSaveInstanceState());
    }

    public interface FolderHost {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, viewGroup, false);
        folderList = (RecyclerView) view.findViewById(R.id.fragment_folder_list);
        folderList.addItemDecoration(new DividerItemDecoration(getActivity()));
        layoutManager = new LinearLayoutManager(getActivity());
        folderList.setLayoutManager(layoutManager);

        // This cast throws ClassCastException unless the activity implements
        // FolderAdapter.FolderListener; the same activity must also be a FolderActivity further
        // down.
        FolderAdapter.FolderListener folderListener = (FolderAdapter.FolderListener) getActivity();
        adapter = new FolderAdapter(folderListener);
        folderList.setAdapter(adapter);

        loadingState = new LoadingStateController(folderList);

        host = (FolderActivity) getActivity();

        folderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both hide the fab; it returns only once scrolling has
                // fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((FolderActivity) host).showFab();
                } else {
                    ((FolderActivity) host).hideFab();
                }
            }
        });

        return view;
    }

    public void showContents(ItemBundle contents) {
        // An empty bundle shows the empty message without clearing the adapter, so the older rows
        // stay in it.
        if (contents.isEmpty()) {
            loadingState.showEmpty(R.string.folder_empty);
        } else {
            adapter.setContents(contents);
            // Rebinds every row after the contents are replaced.
            adapter.notifyDataSetChanged();
            loadingState.showContent();
        }
    }

    public void removeItem(String id) {
        adapter.removeDocument(id);
    }

    public void showErrorState(int errorTextId, LoadingStateController.OnRetryListener listener) {
        loadingState.showError(errorTextId, listener);
    }

    public void scrollToItem(String id) {
        int position = adapter.positionOf(id);
        // A result of -1 means no item with that id, and the scroll is skipped; scrollToPosition
        // jumps without animation.
        if (position != -1) {
            folderList.scrollToPosition(position);
        }
    }

    public void addFolder(Reference folder) {
        adapter.addUpload(folder);
    }

    public void addFile(ResultWrapper document) {
        adapter.onUploadUpdated(document);
    }
}
