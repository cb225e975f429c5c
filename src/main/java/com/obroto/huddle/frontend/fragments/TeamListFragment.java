/*
 * Lists the workspaces in data whose access is not NONE and whose visibility is MEMBERS, using
 * TeamMemberAdapter in a RecyclerView. The host activity must implement
 * TeamMemberAdapter.SelectionListener. Callers feed the list through onMembersLoaded or
 * showErrorState and read the selection with getItems, all of which need onCreateView to have run.
 * Adapter state, loading state and scroll position are saved and restored across recreation.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.adapters.TeamMemberAdapter;
import com.obroto.huddle.frontend.model.SelectableItem;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.Workspace;

import java.util.ArrayList;

public class TeamListFragment extends Fragment {
  private RecyclerView recyclerView;
  private TeamMemberAdapter adapter;
  private LinearLayoutManager layoutManager;
  private LoadingStateController loadingState;

  /**
   * Returns the adapter's current selection; it needs onCreateView to have created the adapter.
   */
  public ArrayList<SelectableItem> getItems() {
    return adapter.getSelectedMembers();
  }

  public void showErrorState(int error, LoadingStateController.OnRetryListener retryListener) {
    loadingState.showError(error, retryListener);
  }

  /**
   * Keeps a workspace only when its access is not NONE and its visibility is MEMBERS, so a MEMBERS
   * workspace paired with NONE is dropped.
   */
  public void onMembersLoaded(ArrayList<Pair<Workspace, Access>> data) {
    ArrayList<Workspace> teams = new ArrayList<>();
    for (Pair<Workspace, Access> teamMember : data) {
      Workspace team = teamMember.first;
      if (teamMember.second != Access.NONE) {
        if (team.getVisibility() == Workspace.Visibility.MEMBERS) {
          teams.add(team);
        }
      }
    }
    adapter.setTeams(teams.toArray(new Workspace[teams.size()]));
    adapter.notifyDataSetChanged();
    loadingState.showContent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_team_list, container, false);
    recyclerView = (RecyclerView) view.findViewById(R.id.fragment_team_list_recycler_view);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The host activity must implement SelectionListener, or this cast throws.
    TeamMemberAdapter.SelectionListener listener = (TeamMemberAdapter.SelectionListener) getActivity();
    adapter = new TeamMemberAdapter(layoutManager, listener);
    recyclerView.setAdapter(adapter);
    loadingState = new LoadingStateController(recyclerView);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    adapter.saveState(outState);
    loadingState.saveState(outState);
    outState.putParcelable("layout_manager_state_key", layoutManager.onSaveInstanceState());
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      adapter.restoreState(savedInstanceState);
      // The scroll position is read back under the key written in onSaveInstanceState.
      Parcelable currentScrollPosition = savedInstanceState.getParcelable("layout_manager_state_key");
      recyclerView.getLayoutManager().onRestoreInstanceState(currentScrollPosition);
      loadingState.restoreState(savedInstanceState);
    }
  }
}
