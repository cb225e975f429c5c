/*
 * Shows a list of Choice items in a divided RecyclerView through WorkspaceAdapter, which is handed
 * the host WorkspaceActivity. Callers supply the items with setWorkspaces, which passes them with
 * an empty second list and switches the loading view to content. The adapter is created in
 * onCreateView, so setWorkspaces must not be called before it.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.activities.WorkspaceActivity;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;
import com.obroto.huddle.frontend.views.DividerItemDecoration;
import com.obroto.huddle.model.Choice;

import java.util.ArrayList;

public class WorkspacePickerFragment extends Fragment {
  private WorkspaceAdapter adapter;
  private LoadingStateController loadingState;

  public void setWorkspaces(Choice[] workspaces) {
    // The second argument is always an empty list here.
    adapter.setData(workspaces, new ArrayList<>());
    loadingState.showContent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With attachToRoot false, inflate returns the inflated layout root, so the lookup below
    // searches the layout.
    View view = inflater.inflate(R.layout.fragment_workspace_picker, container, false);
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_workspace_picker_recyclerview);
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    loadingState = new LoadingStateController(recyclerView);
    // The host must be a WorkspaceActivity, or this cast throws.
    adapter = new WorkspaceAdapter((WorkspaceActivity) getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    return view;
  }
}
