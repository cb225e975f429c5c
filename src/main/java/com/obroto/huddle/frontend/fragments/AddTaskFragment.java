/*
 * Form for creating a task or editing an existing one. onCreateView picks ADD or EDIT mode by
 * whether a task is already set, and bindViews wires the fields, the date pickers and two
 * MultiSpinners for workspace and assignees. loadTask switches to EDIT and binds again. Callers
 * supply data through setWorkspaces, setAssigneeOptions, setWorkspace and setSelectedAssignees,
 * and each of these refreshes the spinners from the current lists. validateAndSubmit checks the
 * form and passes the result to saveTask on the listener, cast to AddTaskActivity.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.activities.AddTaskActivity;
import com.obroto.huddle.frontend.dialogs.DatePickerFragment;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.frontend.views.ContactChip;
import com.obroto.huddle.frontend.views.ContactChipFlowLayout;
import com.obroto.huddle.frontend.views.MultiSpinner;
import com.obroto.huddle.frontend.views.SeekBarWithLabels;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.NameTypeHandle;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.Resource;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.model.User;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddTaskFragment extends BaseTaskFragment implements SeekBarWithLabels.StatusChangeListener, DatePickerDialog.OnDateSetListener, MultiSpinner.ItemSelectionListener {

    private RelativeLayout peopleHolder;
    private RelativeLayout workspaceHolder;

    private MultiSpinner workspaceSpinner;
    private MultiSpinner assigneesSpinner;
    /**
     * Users chosen for the task; in EDIT mode validateAndSubmit also appends removed users marked
     * as pending.
     */
    private List<User> selectedAssignees = new ArrayList<>();
    private List<Choice> workspaces = new ArrayList<>();
    private List<User> assigneeOptions = new ArrayList<>();
    /**
     * Status sent on save; updated by the status bar's listener and replaced from the task in
     * loadTask.
     */
    private String status = "NotStarted";
    private MultiSpinner.ItemSelectionListener spinnerListener;
    /**
     * Set through setListener; validateAndSubmit and the comments row cast it to AddTaskActivity.
     */
    private AddTaskListener listener;

    /**
     * Null until setWorkspace or loadTask runs; while null, assignees won't open and submit fails.
     */
    private Choice selectedWorkspace;

    /**
     * Opens a date picker tagged as the start date; onDateSet reads that tag to decide which field
     * to fill.
     */
    private View.OnClickListener startDateClick = v -> {
        DatePickerFragment picker = new DatePickerFragment();
        picker.setDateSetListener(this);
        picker.setTag("TAG_START_DATE");

        picker.show(getFragmentManager(), "TAG_START_DATE");
    };

    private View.OnClickListener endDateClick = v -> {
        DatePickerFragment picker = new DatePickerFragment();
        // Unlike the start picker, this dialog can't be dismissed by cancelling.
        picker.setCancelable(false);
        picker.setDateSetListener(this);
        picker.setTag("TAG_END_DATE");

        picker.show(getFragmentManager(), "TAG_END_DATE");
    };

    private void showRequiredError(String field) {
        // Long toast such as "Title is required".
        Toast.makeText(getActivity(), String.format("%s is required", field), Toast.LENGTH_LONG).show();
    }

    /**
     * Finds every view in rootView and attaches listeners. It must run after rootView is inflated,
     * and mode must already be set because mode picks the branch below.
     */
    private void bindViews() {
        // handle views
        titleView = (EditText) rootView.findViewById(R.id.task_title);
        descriptionView = (EditText) rootView.findViewById(R.id.task_description);
        progressBar = (SeekBarWithLabels) rootView.findViewById(R.id.task_status);
        // Status changes come back through onStatusChanged.
        progressBar.setStatusListener(this);

        bannerView = (TextView) rootView.findViewById(R.id.task_banner_text);

        RelativeLayout datesHolder = ((RelativeLayout) rootView.findViewById(R.id.task_dates_holder));
        startDateView = ((TextView) rootView.findViewById(R.id.task_start_date));
        startDateView.setOnClickListener(startDateClick);
        rootView.findViewById(R.id.task_start_date_title).setOnClickListener(startDateClick);
        rootView.findViewById(R.id.task_start).setOnClickListener(startDateClick);

        dueDateView = ((TextView) rootView.findViewById(R.id.task_due_date));
        dueDateView.setOnClickListener(endDateClick);
        rootView.findViewById(R.id.task_due_date_title).setOnClickListener(endDateClick);
        rootView.findViewById(R.id.task_due).setOnClickListener(endDateClick);

        // assignees
        peopleHolder = (RelativeLayout) rootView.findViewById(R.id.task_people_holder);
        workspaceHolder = (RelativeLayout) rootView.findViewById(R.id.task_workspace_holder);
        ownerChip = (ContactChip) rootView.findViewById(R.id.task_creator_chip);

        workspaceSpinner = (MultiSpinner) rootView.findViewById(R.id.spinner_workspaces);
        assigneesSpinner = (MultiSpinner) rootView.findViewById(R.id.spinner_assignees);
        assigneesSpinner.setDisabledMessageId(R.string.please_select_workspace);

        // The assignee spinner starts unclickable; setWorkspace and loadTask turn it back on.
        assigneesSpinner.setClickable(false);
        assigneeLabel = (TextView) rootView.findViewById(R.id.task_assignees_title);
        chipLayout = (ContactChipFlowLayout) rootView.findViewById(R.id.task_assignees_holder);

        peopleHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assignees depend on the workspace, so this row won't open without one.
                if (selectedWorkspace == null) {
                    Toast.makeText(getActivity(), "Please select a workspace first.", Toast.LENGTH_SHORT).show();
                } else {
                    assigneesSpinner.performClick();
                }
            }
        });

        creatorName = ((TextView) rootView.findViewById(R.id.task_workspace_name));

        if (mode == TaskMode.ADD) {
            // Only in ADD mode can the workspace be picked; the row opens the spinner once the
            // workspace list is non-empty.
            workspaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workspaces.isEmpty()) {
                        Toast.makeText(getActivity(), "Oops something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        workspaceSpinner.performClick();
                    }
                }
            });
        } else {
            // disable editing on existing fields
            titleView.setClickable(false);
            titleView.setEnabled(false);

            descriptionView.setClickable(false);
            descriptionView.setEnabled(false);

            // An existing task's workspace is fixed, so its spinner is disabled and given a
            // message id.
            workspaceSpinner.setDisabledMessageId(R.string.cannot_edit_workspace);
            workspaceSpinner.setClickable(false);
            workspaceSpinner.setEnabled(false);
        }

        commentsTitle = ((TextView) rootView.findViewById(R.id.task_comments_title));

        editLayout = (RelativeLayout) rootView.findViewById(R.id.task_comments_holder);
        commentsSection = rootView.findViewById(R.id.task_comment_preview);
        commentsAction = (TextView) rootView.findViewById(R.id.task_add_comment_text_view);

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments open only for a loaded task.
                if (task != null) {
                    ((AddTaskActivity) listener).openTaskComments(task);
                }
            }
        });

        avatar = (AvatarView) rootView.findViewById(R.id.task_latest_comment_avatar);
        latestComment = (TextView) rootView.findViewById(R.id.task_latest_comment_text);

        sectionsContainer = (LinearLayout) rootView.findViewById(R.id.task_attachments);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.task_attachments_holder);

        // The comment and attachment sections start hidden.
        editLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Fills both spinners from the current lists, with the shared selection listener.
        refreshWorkspaces();
        refreshAssignees();
    }

    private void refreshAssignees() {
        assigneesSpinner.setItems(assigneeOptions,
                getString(R.string.select_assignee),
                getContext().getResources().getString(R.string.multiple_assignees),
                spinnerListener);
    }

    private void refreshWorkspaces() {
        // Single choice is set again before every setItems call on the workspace spinner.
        workspaceSpinner.setSingleChoice(true);

        workspaceSpinner.setItems(workspaces,
                getString(R.string.select_work_space),
                getContext().getResources().getString(R.string.multiple_workspaces),
                spinnerListener);
    }

    /**
     * Keeps the given list itself and rebuilds the workspace spinner.
     */
    public void setWorkspaces(List<Choice> workspaces) {
        this.workspaces = workspaces;

        refreshWorkspaces();
    }

    @Override
    public void onStatusChanged(String previousStatus, String newStatus) {
        status = newStatus;
    }

    /**
     * Clears assignee choices and options and removes the chips; the workspace list and
     * selectedWorkspace stay as they are. Since assigneeOptions may be the list given to
     * setAssigneeOptions, clear() empties that list too.
     */
    public void reset() {
        selectedAssignees.clear();
        assigneeOptions.clear();

        chipLayout.removeAllViews();

        refreshAssignees();
        refreshWorkspaces();
    }

    /**
     * Shows a toast and returns false at the first failing check; returns true once the task is
     * passed to the listener, or right away if there is none.
     */
    public boolean validateAndSubmit() {
        if (TextUtils.isEmpty(titleView.getText())) {
            showRequiredError("Title");
            return false;
        }

        if (selectedWorkspace == null) {
            showRequiredError("Workspace");
            return false;
        }

        if (selectedWorkspace == null) {
            showRequiredError("Workspace");
            return false;
        }

        // Checked only when both dates are set; before() is strict, so equal dates pass.
        if (startDate != null && dueDate != null && dueDate.before(startDate)) {
            Toast.makeText(getActivity(), "Due date cannot be before starte date", Toast.LENGTH_LONG).show();

            return false;
        }

        final String title = titleView.getText().toString();
        // An empty description is sent as null.
        final String description = TextUtils.isEmpty(descriptionView.getText()) ? null : descriptionView.getText().toString();

        if (mode == TaskMode.EDIT) {
            // Gives each selected user setEnabled2(true) if they are not yet among the task's
            // assignees, and false if they already are.
            for (int i = 0; i < selectedAssignees.size(); i++) {
                boolean isNew = true;
                for (int a = 0; a < task.getAssignees().size(); a++) {
                    if (task.getAssignees().get(a).getId().equals(selectedAssignees.get(i).getId())) {
                        isNew = false;
                    }
                }
                selectedAssignees.get(i).setEnabled2(isNew);
            }
            List<User> pendingUsers = new ArrayList<>();
            // Current assignees missing from the selection are marked pending and appended, so the
            // saved list still names them. Example: the task has A and B and the selection is B
            // and C; B gets false, C gets true, then A is marked pending and the list becomes B,
            // C, A.
            for (int j = 0; j < task.getAssignees().size(); j++) {
                boolean isRemoved = true;
                for (int k = 0; k < selectedAssignees.size(); k++) {
                    if (selectedAssignees.get(k).getId().equals(task.getAssignees().get(j).getId())) {
                        isRemoved = false;
                    }
                }
                if (isRemoved) {
                    task.getAssignees().get(j).setPending(true);
                    pendingUsers.add(task.getAssignees().get(j));
                }
            }
            selectedAssignees.addAll(pendingUsers);
        }

        // submit task
        if (listener != null) {
            ((AddTaskActivity) listener).saveTask(title, description, status,
                    dueDate, startDate, selectedWorkspace, selectedAssignees, mode);
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // inflate layout
        rootView = inflater.inflate(R.layout.fragment_add_task, container, false);

        // The NameTypeHandle handler uses this for strings and toasts, so that handler needs
        // onCreateView to have run.
        context = getActivity();

        // work out mode
        mode = task != null ? TaskMode.EDIT : TaskMode.ADD;

        // mode is already set, so bindViews takes the matching branch.
        bindViews();
        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int yearValue, int monthOfYear, int dayOfMonth) {
        // create calendar instance to get input in correct format
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the stored Date is midnight of the picked day;
        // monthOfYear is zero-based, as Calendar.MONTH expects.
        calendar.clear();
        calendar.set(Calendar.YEAR, yearValue);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);

        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());

        // Any tag other than the start tag is taken as the due date.
        if (view.getTag().equals("TAG_START_DATE")) {
            startDate = calendar.getTime();
            startDateView.setText(dateString);
        } else {
            dueDate = calendar.getTime();
            dueDateView.setText(dateString);
        }
    }

    public void onEventMainThread(NameTypeHandle handle) {
        // show error
        String errorMessage;
        // A network-unavailable error gets a connection message; every other type gets a generic
        // update-failure message.
        if (handle.getType() == NetworkError.NETWORK_UNAVAILABLE) {
            errorMessage = context.getResources().getString(R.string.no_connection_toast);
        } else {
            errorMessage = context.getResources().getString(R.string.cant_update_task);
        }

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void setAssigneeOptions(List<User> users) {
        // Stores the given list itself rather than a copy.
        assigneeOptions = users;
        refreshAssignees();
    }

    public void setListener(AddTaskListener listener) {
        this.listener = listener;
    }

    public void setSpinnerListener(MultiSpinner.ItemSelectionListener listener) {
        spinnerListener = listener;
    }

    /**
     * Keeps only users whose isEnabled() is true; with none the chip row is hidden, otherwise it
     * shows them.
     */
    public void setSelectedAssignees(List<User> items) {
        selectedAssignees = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEnabled()) {
                selectedAssignees.add(items.get(i));
            }
        }
        if (selectedAssignees.isEmpty()) {
            chipLayout.setVisibility(View.GONE);
        } else {
            chipLayout.setVisibility(View.VISIBLE);
            chipLayout.setUsers(selectedAssignees);
        }

        refreshAssignees();
        refreshWorkspaces();
    }

    public void loadTask(Task task) {
        // Mode is set before bindViews so that the title, description and workspace controls are
        // locked.
        mode = TaskMode.EDIT;

        // load views
        bindViews();

        this.task = task;

        // getState() supplies the task's workspace Choice here.
        selectedWorkspace = task.getState();

        assigneesSpinner.setClickable(true);
        if (!task.getAssignees().isEmpty()) {
            assigneesSpinner.setSelectedItems(task.getAssignees());
        }
        // A new list, so the additions made in validateAndSubmit don't change the task's own
        // assignee list.
        selectedAssignees = new ArrayList<>(task.getAssignees());

        // The status is taken from getDescription() here.
        status = task.getDescription();

        populateViews();
    }

    /**
     * Choosing a workspace shows its label and makes the assignee spinner clickable.
     */
    public void setWorkspace(Choice workspace) {
        selectedWorkspace = workspace;
        creatorName.setText(workspace.getLabel());
        assigneesSpinner.setClickable(true);
        refreshAssignees();
        refreshWorkspaces();
    }

    @Override
    public void onSelectionCancelled(List users) {

    }

    @Override
    public void onItemSelected(Resource resource) {

    }

    public interface AddTaskListener {
    }
}
