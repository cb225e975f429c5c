/*
 * Drives a checkbox list for picking members across workspaces, flattened into a single
 * RecyclerView. setTeams lays out parallel arrays indexed by adapter position: types gives the row
 * kind, teamIds the owning workspace and memberIds the user. The rows are one select-all row
 * first, then each workspace header followed by its members. Selection lives in SelectableItem
 * objects keyed by user id and in SelectableGroup objects keyed by workspace id, and a user who is
 * in several workspaces is one shared SelectableItem. Every click goes through a set method that
 * changes the models, refreshes the nearby checkboxes and notifies the SelectionListener.
 */
package com.obroto.huddle.frontend.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.User;
import com.obroto.huddle.model.Workspace;
import com.obroto.huddle.frontend.model.SelectableGroup;
import com.obroto.huddle.frontend.model.SelectableItem;
import com.obroto.huddle.frontend.views.AvatarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Marker {

    private final SelectionListener listener;
    private final LinearLayoutManager layoutManager;

    // All the data that needs to be saved between screen rotations etc
    private String[] teamIds;
    /**
     * teamIds, memberIds and types have one slot per row; memberIds is null on the select-all and
     * header rows, and teamIds is null on the select-all row.
     */
    private String[] memberIds;
    private int[] types;
    private HashMap<String, SelectableGroup> teamViewModels = new HashMap<>();
    private HashMap<String, SelectableItem> memberViewModels = new HashMap<>();

    /**
     * Row kinds stored in types and returned as view types; onCreateViewHolder builds a user row
     * for any value it does not recognise.
     */
    private static final int ALL_WORKSPACES = 0;
    private static final int WORKSPACE = 1;
    private static final int WORKSPACE_MEMBER = 2;

    public TeamMemberAdapter(LinearLayoutManager layoutManager, SelectionListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null types, before setTeams or restoreState runs, mean an empty list.
        return (types == null) ? 0 : types.length;
    }

    @Override
    public int getItemViewType(int position) {
        return types[position];
    }

    public ArrayList<SelectableItem> getSelectedMembers() {
        // Each user appears at most once, even when they belong to several workspaces, because the
        // map is keyed by user id; the order follows HashMap iteration and is not fixed.
        ArrayList<SelectableItem> selected = new ArrayList<>();

        for (SelectableItem m : memberViewModels.values()) {
            if (m.isSelected()) {
                selected.add(m);
            }
        }

        return selected;
    }

    public void setAllSelected(boolean selected) {

        // Selects or clears through each workspace group, then redraws the nearby checkboxes and
        // notifies the listener once.
        for (SelectableGroup team : teamViewModels.values()) {
            team.setAllSelected(selected);
        }

        refreshCheckStates();
        listener.onSelectionChanged();
    }

    public void setMemberSelected(String index, boolean selected) {
        // The id must be one that setTeams or restoreState registered; an unknown id makes get
        // return null, and setSelected then throws NullPointerException.
        SelectableItem memberViewModel = memberViewModels.get(index);
        memberViewModel.setSelected(selected);

        refreshCheckStates();
        listener.onSelectionChanged();
    }

    public void setTeamSelected(String index, boolean selected) {
        // The workspace id has the same rule: an unregistered id makes get return null, and
        // setAllSelected then throws NullPointerException.
        SelectableGroup teamViewModel = teamViewModels.get(index);
        teamViewModel.setAllSelected(selected);

        refreshCheckStates();
        listener.onSelectionChanged();
    }

    public void restoreState(Bundle savedInstanceState) {
        // Reads back the five values saveState wrote under matching keys; the map casts are
        // unchecked, and this method calls notifyDataSetChanged itself.
        this.types = savedInstanceState.getIntArray("teams_adapter_type_index");
        this.teamIds = savedInstanceState.getStringArray("teams_adapter_team_index");
        this.memberIds = savedInstanceState.getStringArray("teams_adapter_member_index");
        this.teamViewModels = (HashMap<String, SelectableGroup>) savedInstanceState.getSerializable("teams_adapter_team_view_models");
        this.memberViewModels = (HashMap<String, SelectableItem>) savedInstanceState.getSerializable("teams_adapter_member_view_models");
        this.notifyDataSetChanged();
    }

    public void saveState(Bundle outState) {
        outState.putIntArray("teams_adapter_type_index", this.types);
        outState.putStringArray("teams_adapter_team_index", this.teamIds);
        outState.putStringArray("teams_adapter_member_index", this.memberIds);
        outState.putSerializable("teams_adapter_team_view_models", this.teamViewModels);
        outState.putSerializable("teams_adapter_member_view_models", this.memberViewModels);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row kind decides which array supplies the lookup key: the select-all row binds
        // against all member models, header rows use teamIds and member rows use memberIds at the
        // same position.
        int type = types[position];
        switch (type) {
            case ALL_WORKSPACES:
                Collection<SelectableItem> members = memberViewModels.values();
                AllMembersViewHolder allMemberHolder = (AllMembersViewHolder) holder;
                allMemberHolder.bind(members);
                break;

            case WORKSPACE:
                SelectableGroup team = teamViewModels.get(teamIds[position]);
                TeamViewHolder teamHolder = (TeamViewHolder) holder;
                teamHolder.bind(team);
                break;

            case WORKSPACE_MEMBER:
                SelectableItem mem = memberViewModels.get(memberIds[position]);
                UserViewHolder memHolder = (UserViewHolder) holder;
                memHolder.bind(mem);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View layout;

        switch (viewType) {
            case ALL_WORKSPACES:
                layout = layoutInflater.inflate(R.layout.list_item_all_workspace_members,
                        parent, false);
                return new AllMembersViewHolder(layout, this);

            case WORKSPACE:
                layout = layoutInflater.inflate(R.layout.list_item_team, parent, false);
                return new TeamViewHolder(layout, this);

            default:
                layout = layoutInflater.inflate(R.layout.list_item_user, parent, false);
                return new UserViewHolder(layout, this);
        }
    }

    public void setTeams(Workspace[] workspaces) {
        // Counts one select-all row plus, for each workspace, one header and one row per member.
        // For example, workspaces with 2 and 3 members give 1 + 3 + 4 = 8 rows: 0 is select-all, 1
        // the first header, 2 and 3 its members, 4 the second header and 5 to 7 its members.
        int count = 1; // One for all workspaces

        for (Workspace t : workspaces) {
            count += (t.getMembers().size() + 1); // 1 for the workspace header itself
        }

        this.types = new int[count];
        this.teamIds = new String[count];
        this.memberIds = new String[count];
        this.types[0] = ALL_WORKSPACES;

        this.teamViewModels = new HashMap<>();
        HashMap<String, SelectableItem> members = new HashMap<>();
        int i = 1;

        for (Workspace team : workspaces) {
            this.types[i] = WORKSPACE;
            this.teamIds[i] = team.getId();
            i++;

            ArrayList<SelectableItem> teamMembers = new ArrayList<>();

            for (int j = 0; j < team.getMembers().size(); j++) {
                this.types[i] = WORKSPACE_MEMBER;
                // Member rows also record their workspace id, alongside the user id set further
                // down.
                this.teamIds[i] = team.getId();

                SelectableItem svm;
                User member = team.getMembers().get(j);
                String id = member.getId();
                // A model is reused in this order: one already built in this pass for the same
                // user in an earlier workspace, then one kept from the previous setTeams so an
                // earlier selection survives, and otherwise a new one.
                if (members.containsKey(id)) {
                    svm = members.get(id);
                } else if (this.memberViewModels.containsKey(id)) {
                    svm = this.memberViewModels.get(id);
                    members.put(id, svm);
                } else {
                    svm = new SelectableItem(member);
                    members.put(id, svm);
                }

                teamMembers.add(svm);
                this.memberIds[i] = id;
                i++;
            }

            SelectableGroup team1 = new SelectableGroup(team, teamMembers);
            this.teamViewModels.put(team.getId(), team1);
        }

        // The old map is replaced only after the loop, because the loop still reads it; users
        // missing from the new workspaces drop out here.
        this.memberViewModels = members;
    }

    private void refreshCheckStates() {
        // Update only the items around the visible range instead of redrawing the whole list
        int firstLimit = Math.max(layoutManager.findFirstVisibleItemPosition() - 4, 0);
        int lastLimit = Math.min(layoutManager.findLastVisibleItemPosition() + 4, getItemCount() - 1);

        for (int j = firstLimit; j <= lastLimit; j++) {
            View item = layoutManager.findViewByPosition(j);
            // Rows in range that have no laid-out view are marked changed so they rebind from the
            // models; laid-out rows get their checkbox set directly.
            if (item == null) {
                this.notifyItemChanged(j);
            } else {
                switch (types[j]) {
                    case ALL_WORKSPACES:
                        CheckBox allCheck = item.findViewById(R.id.list_item_all_workspace_members_checkbox);
                        // Same rule as AllMembersViewHolder.bind: checked only when at least one
                        // member exists and every member is selected.
                        if (memberViewModels.isEmpty()) {
                            allCheck.setChecked(false);
                        } else {
                            boolean all = true;
                            for (SelectableItem mem : memberViewModels.values()) {
                                if (!mem.isSelected()) {
                                    allCheck.setChecked(false);
                                    all = false;
                                    break;
                                }
                            }

                            if (all) {
                                allCheck.setChecked(true);
                            }
                        }

                        break;

                    case WORKSPACE:
                        CheckBox oneCheck = item.findViewById(R.id.list_item_team_checkbox);
                        oneCheck.setChecked(teamViewModels.get(teamIds[j]).allSelected());
                        break;

                    case WORKSPACE_MEMBER:
                        CheckBox userCheck = item.findViewById(R.id.list_item_user_checkbox);
                        userCheck.setChecked(memberViewModels.get(memberIds[j]).isSelected());
                        break;
                }
            }
        }
    }

    // View holders
    class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Marker listener;
        private final TextView nameText;
        private final CheckBox checkBox;
        private String teamId;

        public TeamViewHolder(View itemView, Marker listener) {
            super(itemView);
            // onClick casts this listener back to TeamMemberAdapter; onCreateViewHolder passes the
            // adapter itself.
            this.listener = listener;

            nameText = (TextView) itemView.findViewById(R.id.list_item_team_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.list_item_team_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(SelectableGroup team) {
            // teamId is kept from the latest bind, so a click acts on the workspace this view
            // currently shows.
            this.teamId = team.getId();
            nameText.setText(team.getName());
            checkBox.setChecked(team.allSelected());
        }

        @Override
        public void onClick(View v) {
            ((TeamMemberAdapter) listener).setTeamSelected(this.teamId, !checkBox.isChecked());
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final AvatarView avatar;
        private final Marker listener;
        private final TextView nameText;
        private final CheckBox checkBox;

        private String avatarUrl;
        private String memberId;

        public UserViewHolder(View view, Marker listener) {
            super(view);
            this.listener = listener;

            avatar = view.findViewById(R.id.list_item_user_avatar);
            nameText = view.findViewById(R.id.list_item_user_name);
            checkBox = view.findViewById(R.id.list_item_user_checkbox);
            view.setOnClickListener(this);
        }

        public void bind(SelectableItem selectableUser) {
            User user = selectableUser.getUser();
            this.memberId = user.getId();

            // The avatar is loaded from the display name, while the text line shows the primary
            // email.
            avatar.loadAvatar(user.getDisplayName());
            avatarUrl = user.getDisplayName();
            nameText.setText((user.getPrimaryEmail()));
            checkBox.setChecked(selectableUser.isSelected());
        }

        @Override
        public void onClick(View view) {
            ((TeamMemberAdapter) listener).setMemberSelected(this.memberId, !checkBox.isChecked());
        }
    }

    class AllMembersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Marker listener;
        private final CheckBox checkBox;

        public AllMembersViewHolder(View view, Marker listener) {
            super(view);
            this.listener = listener;

            checkBox = (CheckBox) view.findViewById(R.id.list_item_all_workspace_members_checkbox);
            view.setOnClickListener(this);
        }

        public void bind(Collection<SelectableItem> members) {
            // An empty member set counts as not all selected, so the box stays unchecked.
            if (members.isEmpty()) {
                checkBox.setChecked(false);
                return;
            }

            for (SelectableItem svm : members) {
                if (!svm.isSelected()) {
                    checkBox.setChecked(false);
                    return;
                }
            }

            checkBox.setChecked(true);
        }

        @Override
        public void onClick(View view) {
            ((TeamMemberAdapter) listener).setAllSelected(!checkBox.isChecked());
        }
    }

    /**
     * Called once after each change made through setAllSelected, setMemberSelected or
     * setTeamSelected, after the checkboxes have been refreshed.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
