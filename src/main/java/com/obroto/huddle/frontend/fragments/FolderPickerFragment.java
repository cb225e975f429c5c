/*
 * Shows a list of folders to choose as an upload target, with an upload button whose text,
 * background and clickability follow the shown folder's head. Item events go to the hosting
 * activity as a ContentsAdapter.ContentsListener, and button clicks go through
 * FolderPickerClickListener to the same activity as an UploadListener. The button stays hidden
 * until the first showFolders call.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.ContentsAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;

public class FolderPickerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_picker, viewGroup, false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_folder_picker_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ContentsAdapter.ContentsListener listener = (ContentsAdapter.ContentsListener) getActivity();
        adapter = new ContentsAdapter(listener);
        // The activity must implement both ContentsListener and UploadListener; either cast throws
        // ClassCastException otherwise.
        UploadListener uploadListener = (UploadListener) getActivity();
        recyclerView.setAdapter(adapter);

        loadingState = new LoadingStateController(recyclerView);

        uploadButton = view.findViewById(R.id.fragment_folder_picker_upload);
        uploadButton.setVisibility(View.GONE);
        uploadButton.setOnClickListener(new FolderPickerClickListener(this, uploadListener));

        return view;
    }

    public void showFolders(ItemBundle folders) {
        // An empty bundle leaves the adapter's old rows in place but still falls through to the
        // button logic below.
        if (folders.isEmpty()) {
            loadingState.showEmpty(R.string.folder_empty);
        } else {
            adapter.setContents(folders);
            adapter.notifyDataSetChanged();
            loadingState.showContent();
        }

        // A non-null count on the head makes the button an active upload target, while a null
        // count shows the no-permission text, greys it and makes it unclickable; getHead() must
        // not be null here.
        if (folders.getHead().getCount() != null) {
            uploadButton.setText(R.string.fragment_folder_picker_upload_here);
            uploadButton.setBackground(ContextCompat.getDrawable(
                getActivity(), R.drawable.blue_background_selector
            ));
            uploadButton.setClickable(true);
        } else {
            uploadButton.setText(R.string.fragment_folder_picker_no_upload_permission);
            uploadButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
            uploadButton.setClickable(false);
        }

        // Shown on every call, including after an empty result.
        uploadButton.setVisibility(View.VISIBLE);
    }

    public void showErrorState(int errorTextId, LoadingStateController.OnRetryListener listener) {
        loadingState.showError(errorTextId, listener);
    }

    public interface UploadListener {
        void onUploadRequested();
    }

    /**
     * Declared at the end but set in onCreateView before any method uses them.
     */
    private TextView uploadButton;
    private ContentsAdapter adapter;
    private LoadingStateController loadingState;
}
