/*
 * Shows the signed-in user's tasks in a swipeable list, narrowed by a role toggle (all, created by
 * me, assigned to me) and a multi-select workspace spinner, with both choices saved in
 * SecurePreferences. onResume registers with the event bus and a local broadcast receiver, then
 * posts fetch requests. Replies arrive in the onEventMainThread handlers, which keep the full list
 * in tasks and pass it through applyFilters, filterTasks and showTasks to the adapter. Local
 * updates and deletions edit tasks and then re-filter a copy. onPause unregisters both channels,
 * so events are handled only while the fragment is resumed, and onboarding screens may be launched
 * once content is shown.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.util.Attributes;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.FetchAssigneesRequest;
import com.obroto.huddle.actions.FetchTasksRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.JsonPayload;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeHandle;
import com.obroto.huddle.g.d.keys.TypeKey;
import com.obroto.huddle.g.d.revocations.TypeOutcome;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.activities.TasksOnboardingActivity;
import com.obroto.huddle.frontend.activities.WidgetOnboardingActivity;
import com.obroto.huddle.frontend.adapters.TaskListAdapter;
import com.obroto.huddle.frontend.views.MultiSpinner;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ChoiceList;
import com.obroto.huddle.model.ItemList2;
import com.obroto.huddle.model.Resource;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.security.prefs.SecurePreferences;

import f.a.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListFragment extends Fragment implements MultiSpinner.ItemSelectionListener {
  /**
   * Set when the onboarding screen must wait for a forced rotation to portrait; it is saved in
   * onSaveInstanceState and read back in onActivityCreated after the activity is recreated.
   */
  private boolean pendingTutorial;

  /**
   * The ordinal is stored as a string under TASK_TYPE_FILTER and read back by index in
   * onCreateView, so reordering these constants changes the meaning of saved values.
   */
  private enum TaskFilter {
    All,
    Created,
    Assigned
  }

  /**
   * Implemented by the host activity; onCreateView casts getActivity() to this type, so a host
   * that does not implement it fails with a ClassCastException.
   */
  public interface AnalyticsTracker {
    public void openWorkspace(String name);

    public void sendPendingEvents();

    public void trackScreen(String screenName);
  }

  private RecyclerView recyclerView;
  private TaskListAdapter adapter;
  private SwipeRefreshLayout refreshLayout;
  private EventBusWrapper eventBus;
  private LoadingStateController loadingState;
  private LinearLayoutManager layoutManager;
  private AnalyticsTracker tracker;
  private SharedPreferences preferences;
  private SecurePreferences settings;
  private MultiSpinner workspaceSpinner;
  private List<Choice> workspaces;
  private LinearLayout filterLayout;
  private Button allTasksButton, createdByMeButton, assignedToMeButton;
  /**
   * The full unfiltered list from the last fetch; only filtered copies go to the adapter. It
   * starts empty, so filtering before the first reply gives an empty result.
   */
  private List<Task> tasks = new ArrayList<>();
  private TaskFilter filter = TaskFilter.All;

  /**
   * Registered only between onResume and onPause; it expects the taskJson and taskId extras.
   */
  private BroadcastReceiver taskUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      JSONObject task = null;
      try {
        task = new JSONObject(intent.getStringExtra("taskJson"));
      } catch (JSONException e) {
        // Malformed JSON leaves task null, so the update below is skipped.
        e.printStackTrace();
      }

      String taskId = intent.getStringExtra("taskId");

      if (task != null && !TextUtils.isEmpty(taskId)) {
        applyTaskUpdate(taskId, task);
      }
    }
  };

  /**
   * Saves the chosen filter, restyles the toggle and re-filters; a click from any other view id
   * keeps the current filter but still saves and re-applies it.
   */
  private View.OnClickListener filterClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.btn_all_my_tasks:
          filter = TaskFilter.All;
          break;
        case R.id.btn_created_by_me:
          filter = TaskFilter.Created;
          break;
        case R.id.btn_assigned_to_me:
          filter = TaskFilter.Assigned;
          break;
      }
      settings.put("TASK_TYPE_FILTER", String.valueOf(filter.ordinal()));
      updateFilterButtons(filter);
      applyFilters();
    }
  };

  /**
   * Exactly one of the three buttons gets the active style.
   */
  private void updateFilterButtons(TaskFilter filter) {
    switch (filter) {
      case All:
        styleActiveButton(allTasksButton);
        styleInactiveButton(createdByMeButton);
        styleInactiveButton(assignedToMeButton);
        break;
      case Created:
        styleInactiveButton(allTasksButton);
        styleActiveButton(createdByMeButton);
        styleInactiveButton(assignedToMeButton);
        break;
      case Assigned:
        styleInactiveButton(allTasksButton);
        styleInactiveButton(createdByMeButton);
        styleActiveButton(assignedToMeButton);
        break;
    }
  }

  /**
   * Finds the first task whose self link equals taskId and overwrites only the fields whose values
   * in data are non-empty, since optString returns an empty string for absent keys. tempTasks
   * holds the same Task objects, so the edits show in the copy. With no match, the list is simply
   * shown again.
   */
  private void applyTaskUpdate(String taskId, JSONObject data) {
    ArrayList<Task> tempTasks = new ArrayList<>();
    tempTasks.addAll(tasks);
    for (int i = 0; i < tasks.size(); i++) {
      Task task = tasks.get(i);
      if (!task.getSelfLink().equals(taskId)) {
        continue;
      }
      if (!TextUtils.isEmpty(data.optString("status"))) {
        task.setDescription(data.optString("status"));
      }
      if (!TextUtils.isEmpty(data.optString("title"))) {
        task.setTaskId(data.optString("title"));
      }
      if (!TextUtils.isEmpty(data.optString("description"))) {
        task.setTitle(data.optString("description"));
      }
      break;
    }
    showTasks(filterTasks(tempTasks));
  }

  private void styleActiveButton(Button button) {
    button.setTextColor(getResources().getColor(R.color.white));
    button.setBackground(getResources().getDrawable(R.drawable.radio_selected_rounded_bg));
  }

  private void styleInactiveButton(Button button) {
    button.setTextColor(getResources().getColor(R.color.text_primary));
    button.setBackground(getResources().getDrawable(R.drawable.radio_rounded_bg));
  }


  /**
   * Runs only when tasks is non-empty and the fragment is visible. On a landscape phone it forces
   * portrait and sets pendingTutorial instead of starting the screen, because the rotation
   * recreates the activity and onActivityCreated launches it.
   */
  private void maybeShowTaskOnboarding() {
    if (tasks != null && getUserVisibleHint() && !tasks.isEmpty()) {
      if (!d_2.a(0, "Task Video Onboarding")) {
        d_2.f("Task Video Onboarding");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
            "phone".equals(getResources().getString(R.string.device_type))) {
          pendingTutorial = true;
          getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
          startActivity(new Intent(getActivity(), TasksOnboardingActivity.class));
          getActivity().overridePendingTransition(R.anim.slow_fade_in, 0);
        }
      }
    }
  }

  /**
   * A null argument means start from a copy of tasks. The loop walks this.tasks, not results, and
   * removes rejected tasks from results by equality, so callers must pass a list built from tasks.
   * Example: with filter Created and user id u1, tasks owned by u1 and u2 lose the u2 task; if the
   * saved selection is "w1,w3" and the u1 task's state id is w2, it is removed too and the result
   * is empty.
   */
  private ArrayList<Task> filterTasks(ArrayList<Task> results) {
    if (results == null) {
      results = new ArrayList<>();
      results.addAll(tasks);
    }
    String currentUserId = HuddleApplication.fromContext(getActivity()).
        getSessionHolder().getProfile().getEntryId();
    String[] workspaceSelection = null;
    // An absent key means no workspace restriction; onSelectionCancelled writes this value.
    String selectedWorkspaces = settings.get("TASK_WORKSPACE_FILTER", null);
    if (selectedWorkspaces != null) {
      workspaceSelection = selectedWorkspaces.split(",");
    }

    boolean shouldRemove;

    for (int i = 0; i < this.tasks.size(); i++) {
      shouldRemove = false;
      Task task = tasks.get(i);
      switch (filter) {
        case All:
          break;
        case Created:
          // Kept only when the owner id equals the current user's id.
          shouldRemove = !task.getOwner().getId().equals(currentUserId);
          break;
        case Assigned:
          boolean found = false;
          // Kept if the current user appears in any user group; a task with null groups is
          // removed.
          if (task.getUserGroups() != null) {
            for (int j = 0; j < task.getUserGroups().size(); j++) {
              for (int k = 0; k < task.getUserGroups().get(j).getUsers().size(); k++) {
                if (task.getUserGroups().get(j).getUsers().get(k).getId().equals(currentUserId)) {
                  found = true;
                  break;
                }
              }
            }
          }
          shouldRemove = !found;
          break;
      }
      // Only tasks in one of the selected workspaces are kept
      if (!shouldRemove) {
        if (workspaceSelection != null && workspaceSelection.length > 0) {
          shouldRemove = true;
          for (int j = 0; j < workspaceSelection.length; j++) {
            if (task.getState().getId().equals(workspaceSelection[j])) {
              shouldRemove = false;
              break;
            }
          }
        }
      }
      if (shouldRemove) {
        results.remove(task);
      }
    }
    return results;
  }

  /**
   * Marks choices whose ids are in the saved selection as enabled, or all of them when nothing is
   * saved, then hands the list to the spinner with this fragment as listener. Choices outside the
   * selection keep the enabled flag they arrived with.
   */
  private void populateWorkspaceSpinner() {
    String[] workspaceSelection = null;
    String selectedWorkspaces = settings.get("TASK_WORKSPACE_FILTER", null);
    if (selectedWorkspaces != null) {
      workspaceSelection = selectedWorkspaces.split(",");
    }
    if (workspaceSelection != null && workspaceSelection.length > 0) {
      for (int i = 0; i < workspaceSelection.length; i++) {
        for (int j = 0; j < workspaces.size(); j++) {
          if (workspaces.get(j).getId().equals(workspaceSelection[i])) {
            workspaces.get(j).setEnabled(true);
          }
        }
      }
    } else {
      for (int i = 0; i < workspaces.size(); i++) {
        workspaces.get(i).setEnabled(true);
      }
    }

    workspaceSpinner.setItems(workspaces, getString(R.string.all_work_spaces), getContext().
        getResources().getString(R.string.multiple_workspaces), this);
  }

  private void applyFilters() {
    // Re-derives the visible list from the full tasks list.
    ArrayList<Task> data = filterTasks(null);
    showTasks(data);
  }

  private void requestWorkspaces() {
    FetchAssigneesRequest request = new FetchAssigneesRequest(false);
    // Only posts the request; the workspace list is applied later by the ChoiceList handler, and
    // the TypeOutcome handler's retry calls this method again.
    eventBus.post(request);
  }

  /**
   * Removes the task from both the copy and the master list, so later re-filters also leave it
   * out.
   */
  private void removeTask(String taskId) {
    ArrayList<Task> tempTasks = new ArrayList<>();
    tempTasks.addAll(tasks);
    for (int i = 0; i < tasks.size(); i++) {
      Task task = tasks.get(i);
      if (task.getSelfLink().equals(taskId)) {
        tempTasks.remove(task);
        tasks.remove(task);
        break;
      }
    }
    showTasks(filterTasks(tempTasks));
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Fetches only when resumed, because the bus registration happens in onResume. When the
    // fragment is hidden, any swiped-open rows are closed.
    if (isVisibleToUser) {
      maybeShowTaskOnboarding();
      if (isResumed()) {
        requestTasks(false);
        requestWorkspaces();
      }
    } else if (adapter != null) {
      adapter.mItemManger.closeAllItems();
    }
  }

  /**
   * The refresh flag is passed to the request; the tracker event is sent only when it is false.
   */
  final void requestTasks(boolean isRefresh) {
    if (!isRefresh) {
      tracker.openWorkspace("Android - Tasks - Pull to refresh");
    }
    FetchTasksRequest request = new FetchTasksRequest(isRefresh);
    eventBus.post(request);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_recycler_view_pull_to_refresh);
    refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.activity_feed_ptr_base),
        getActivity().getResources().getColor(R.color.activity_feed_ptr_spin));
    refreshLayout.setOnRefreshListener(new TaskListRefreshListener(this));
    settings = new SecurePreferences(getActivity());
    // The saved ordinal comes back as a string; the default "0" selects All.
    filter = TaskFilter.values()[Integer.parseInt(settings.get("TASK_TYPE_FILTER", "0"))];
    allTasksButton = (Button) view.findViewById(R.id.btn_all_my_tasks);
    createdByMeButton = (Button) view.findViewById(R.id.btn_created_by_me);
    assignedToMeButton = (Button) view.findViewById(R.id.btn_assigned_to_me);

    allTasksButton.setOnClickListener(filterClickListener);
    createdByMeButton.setOnClickListener(filterClickListener);
    assignedToMeButton.setOnClickListener(filterClickListener);
    updateFilterButtons(filter);


    recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
    tracker = (AnalyticsTracker) getActivity();

    workspaceSpinner = (MultiSpinner) view.findViewById(R.id.spinner_workspaces);
    view.findViewById(R.id.spinner_workspaces_holder).setVisibility(View.VISIBLE);
    filterLayout = (LinearLayout) view.findViewById(R.id.radio_group_task_filter);
    filterLayout.setVisibility(View.VISIBLE);
    adapter = new TaskListAdapter(getActivity(), tracker);
    // Single mode lets only one row stay swiped open at a time.
    adapter.mItemManger.setMode(Attributes.Mode.Single);

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    loadingState = new LoadingStateController(recyclerView);

    // The bus is obtained here, so onResume's register call depends on onCreateView having run.
    eventBus = ((HuddleApplication) getActivity().getApplication()).getSessionStore();
    preferences = getActivity().getSharedPreferences("HuddleSharedPreferences", Context.MODE_PRIVATE);
    return view;
  }


  /**
   * After a successful update, refetches with isRefresh true, which skips the tracker event.
   */
  public void onEventMainThread(JsonPayload payload) {
    Toast.makeText(getActivity(), "Task updated successfully", Toast.LENGTH_LONG).show();
    requestTasks(true);
  }

  /**
   * Joins the ids of enabled choices with commas, saves the result, re-filters and rebuilds the
   * spinner. Example: choices a (enabled), b (disabled), c (enabled) give "a,c".
   */
  @Override
  public void onSelectionCancelled(List choices) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < choices.size(); i++) {
      if (((Choice) choices.get(i)).isEnabled()) {
        if (i != 0) {
          buffer.append(",");
        }
        buffer.append(((Choice) choices.get(i)).getId());
      }
    }
    settings.put("TASK_WORKSPACE_FILTER", buffer.toString());
    workspaces = choices;
    applyFilters();
    populateWorkspaceSpinner();
  }

  @Override
  public void onItemSelected(Resource item) {
    //intentionally blank
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The flag is cleared before the launch, so the next save does not trigger the onboarding
    // screen again.
    if (savedInstanceState != null) {
      pendingTutorial = savedInstanceState.getBoolean("PENDING_TUTORIAL_STATE", false);
      if (pendingTutorial) {
        pendingTutorial = false;
        startActivity(new Intent(getActivity(), TasksOnboardingActivity.class));
        getActivity().overridePendingTransition(R.anim.slow_fade_in, 0);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering here means broadcasts and bus events that arrive while paused are not handled.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskUpdateReceiver);
    eventBus.unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    LocalBroadcastManager.getInstance(getActivity()).
        registerReceiver(taskUpdateReceiver,
            new IntentFilter("com.obroto.huddle.frontend.activities.ACTION_TASK_UPDATED"));
    // Registration comes before the requests so their replies are received; the refresh spinner
    // stays on until tasks or an error arrive.
    eventBus.register(this);
    requestWorkspaces();
    refreshLayout.setRefreshing(true);
    requestTasks(false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The adapter, loading state and scroll position are read back in onViewStateRestored, and the
    // pending flag in onActivityCreated.
    adapter.saveState(outState);
    loadingState.saveState(outState);
    outState.putParcelable("layout_manager_state_key", layoutManager.onSaveInstanceState());
    outState.putBoolean("PENDING_TUTORIAL_STATE", pendingTutorial);

  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      adapter.restoreState(savedInstanceState);
      Parcelable currentScrollPosition = savedInstanceState.getParcelable("layout_manager_state_key");
      recyclerView.getLayoutManager().onRestoreInstanceState(currentScrollPosition);
      loadingState.restoreState(savedInstanceState);
    }
  }

  public void showTasks(ArrayList<Task> data) {
    // An empty list shows the empty message without passing the data to the adapter.
    if (data.isEmpty()) {
      loadingState.showEmpty(R.string.task_list_empty);
    } else {
      adapter.setTasks(data);
      loadingState.showContent();
      maybeShowTaskOnboarding();
      // The widget onboarding starts only after more than 6 recorded task interactions, and only
      // while the fragment is visible with a non-empty task list.
      int tasksInteractions = preferences.getInt("task_interaction_count", 0);
      if (tasks != null && getUserVisibleHint() && !tasks.isEmpty()) {
        if (!d_2.a(0, "Task Widget Onboarding")
            && tasksInteractions > 6) {
          d_2.f("Task Widget Onboarding");
          startActivity(new Intent(getActivity(), WidgetOnboardingActivity.class));
          getActivity().overridePendingTransition(R.anim.slow_fade_in, 0);
        }
      }
    }
  }

  /**
   * A failed task fetch replaces the content with an error view. No network also shows a toast and
   * the bad-connection text, and retry refetches with isRefresh true.
   */
  public void onEventMainThread(TypeKey event) {
    int errorMessageId = R.string.error_cant_load_task_list;
    if (event.getType() == NetworkError.NETWORK_UNAVAILABLE) {
      Toast.makeText(getActivity(), getString(R.string.error_bad_connection), Toast.LENGTH_SHORT).show();
      errorMessageId = R.string.error_bad_connection;
    }
    LoadingStateController.OnRetryListener retryListener = new LoadingStateController.OnRetryListener() {
      @Override
      public void onClick(View v) {
        requestTasks(true);
      }
    };
    loadingState.showError(errorMessageId, retryListener);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  /**
   * The event's name is used as the self link of the task to drop.
   */
  public void onEventMainThread(NameKey event) {
    removeTask(event.getName());
    Toast.makeText(getActivity(), getString(R.string.task_deleted_toast), Toast.LENGTH_SHORT).show();
  }

  /**
   * The label is used as the self link of the task to drop.
   */
  public void onEventMainThread(LabelKey event) {
    removeTask(event.getLabel());
    Toast.makeText(getActivity(), getString(R.string.task_forbidden_event), Toast.LENGTH_SHORT).show();
  }

  public void onEventMainThread(NameTypeHandle event) {
    // Only API_ERROR is handled: it schedules a refetch 200 ms later and shows a toast. Other
    // error types are ignored.
    NetworkError error = event.getType();
    if (error == NetworkError.API_ERROR) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          requestTasks(true);
        }
      }, 200);
      Toast.makeText(getActivity(), getString(R.string.cant_update_task), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Replaces the master list with the fetched items, then re-filters.
   */
  public void onEventMainThread(ItemList2<Task> items) {
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    tasks = items.getItems();
    applyFilters();
  }

  public void onEventMainThread(TypeOutcome event) {
    // A workspace load failure shows an error whose retry asks for the workspaces again.
    LoadingStateController.OnRetryListener retryListener = new LoadingStateController.OnRetryListener() {
      @Override
      public void onClick(View v) {
        requestWorkspaces();
      }
    };
    loadingState.showError(R.string.workspaces_error, retryListener);
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  public void onEventMainThread(ChoiceList choiceList) {
    // Stores the new choices and rebuilds the spinner so the saved selection is marked.
    loadingState.showContent();
    workspaces = choiceList.getChoices();
    populateWorkspaceSpinner();
  }
}
