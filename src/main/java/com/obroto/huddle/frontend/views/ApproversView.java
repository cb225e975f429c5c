/*
 * Shows a file's approval block: a state icon and title, one chip per approver with approved chips
 * overlaid, an optional due date, and an approve button shown only while the current user's
 * approval is pending. setApproval loads the id, name and state, and setDueDetails fills the chips
 * and the due line. The button posts an ApprovalRequest on the event bus, updates chips and state
 * locally, and informs a hosting Activity that implements ApprovalListener. The due-date colour
 * depends on approvalState when setDueDetails runs, so setApproval should be called first.
 */
package com.obroto.huddle.frontend.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.actions.ApprovalRequest;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.frontend.activities.AbstractHuddleActivity;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.util.AppHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ApproversView extends RelativeLayout {

    private TextView title;
    private ContactChipFlowLayout approversHolder;
    private TextView dueDate;
    private View approveButton;

    private ImageView icon;

    private AnalyticsTracker analytics;

    private EventBusWrapper eventBus;

    private String approvalId;
    private String approvalName;

    // 0 = approved, 1 = waiting for others, 2 = waiting for the current user, 3 = not set yet
    private int approvalState = 3;

    private String currentUserId;

    /**
     * Set only when the Activity found from the context implements ApprovalListener; otherwise
     * approval changes are not reported upward.
     */
    private ApprovalListener listener;

    public ApproversView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApproversView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_approvers, this);

        icon = (ImageView) view.findViewById(R.id.view_approvers_icon);
        title = (TextView) view.findViewById(R.id.view_approvers_title);
        approversHolder = (ContactChipFlowLayout) view.findViewById(R.id.view_approvers_holder);
        dueDate = (TextView) view.findViewById(R.id.view_approvers_due_date);
        approveButton = view.findViewById(R.id.view_approvers_approve_button);

        // In the layout editor the application, session and bus are not available, so only the
        // child views are looked up.
        if (isInEditMode())
            return;
        final Activity activity = AbstractHuddleActivity.findActivity(context);
        if (activity != null && activity instanceof ApprovalListener)
            this.listener = (ApprovalListener) activity;

        HuddleApplication appFromContext = HuddleApplication.fromContext(context);
        this.eventBus = appFromContext.getSessionStore();
        this.analytics = appFromContext.getAppDependencies();
        // Compared with each chip's user id in approve, to find the chip that belongs to the
        // person approving.
        this.currentUserId = appFromContext.getSessionHolder().getProfile().getEntryId();
        final ConnectivityChecker connectivityChecker = new ConnectivityChecker(context);

        approveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is posted only when there is a connection; offline, a short toast is
                // shown and nothing changes.
                if (connectivityChecker.isConnected())
                    approve(ApproversView.this);
                else
                    Toast.makeText(activity, R.string.no_connection_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface ApprovalListener {
        void onApprovalChanged(int approvalState, String id);
    }

    /**
     * Applies the approval at once: the request goes to the bus and the UI updates without waiting
     * for a reply.
     */
    static void approve(ApproversView instance) {
        instance.analytics.trackOnline("Android - Workspaces - Files - Approve", null);
        ApprovalRequest approvalRequest = new ApprovalRequest(instance.approvalId, instance.approvalName);
        instance.eventBus.post(approvalRequest);
        instance.approveButton.setVisibility(View.GONE);
        boolean stillWaiting = false;
        ViewGroup approvers = instance.approversHolder;
        int childCount = approvers.getChildCount();
        final ArrayList<ContactChip> contactChips = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            // Each child of the flow layout is a padding FrameLayout that holds the ContactChip at
            // index 0, as built by ContactChipFlowLayout.addChip.
            contactChips.add((ContactChip) ((ViewGroup) approvers.getChildAt(i)).getChildAt(0));
        }
        // The current user's chip is marked approved, and any other chip not yet approved keeps
        // the request waiting. For example, with three approvers where one other has approved and
        // one has not, the result is state 1; if both others had approved, it is 0.
        for (ContactChip chip : contactChips) {
            if (chip.getUserId().equals(instance.currentUserId))
                chip.markApproved();
            else if (!chip.isApproved())
                stillWaiting = true;
        }
        if (stillWaiting) {
            instance.approvalState = 1;
        } else {
            instance.approvalState = 0;
            // Once everyone has approved, the due date needs no red warning, so it goes back to
            // the subtitle colour.
            AppHelpers.setTextColor(instance.getContext(), instance.dueDate, R.color.common_subtitle);
        }
        instance.updateApprovalState();
        // The second argument is the current user's id, not the approval id.
        if (instance.listener != null)
            instance.listener.onApprovalChanged(instance.approvalState, instance.currentUserId);
    }

    /**
     * State 3 and any value not listed leave the icon, title and button as they were.
     */
    private void updateApprovalState() {
        if (approvalState == 0) {
            icon.setImageResource(R.drawable.icon_approved);
            title.setText(R.string.document_approval_approved);
            approveButton.setVisibility(View.GONE);
        } else if (approvalState == 2) {
            icon.setImageResource(R.drawable.icon_awaiting_approval);
            title.setText(R.string.document_approval_yours);
            approveButton.setVisibility(View.VISIBLE);
        } else if (approvalState == 1) {
            icon.setImageResource(R.drawable.icon_awaiting_approval);
            title.setText(R.string.document_approval_waiting);
            approveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the chips on each call. A null date hides the due line and returns before any
     * formatting.
     */
    public void setDueDetails(Timetable details) {
        approversHolder.setApprovers(details.getEntries());
        Date date = details.getDate();
        if (date == null) {
            dueDate.setVisibility(View.GONE);
            return;
        }
        String formatted = AppHelpers.formatDay(date);
        String dueDateStr = getContext().getString(R.string.document_approval_due_by, formatted);

        // Both today and the deadline are truncated to midnight in UTC. For example, a deadline of 10
        // March and a current date of 10 March compare equal and count as approaching.
        Calendar todayUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        todayUTC.set(Calendar.HOUR_OF_DAY, 0);
        todayUTC.set(Calendar.MINUTE, 0);
        todayUTC.set(Calendar.SECOND, 0);
        todayUTC.set(Calendar.MILLISECOND, 0);
        Calendar deadline = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        deadline.setTime(date);
        deadline.set(Calendar.HOUR_OF_DAY, 0);
        deadline.set(Calendar.MINUTE, 0);
        deadline.set(Calendar.SECOND, 0);
        deadline.set(Calendar.MILLISECOND, 0);
        // True when today is the deadline day or later, for example a deadline of 9 March seen on
        // 10 March.
        boolean dueDateApproaching = todayUTC.compareTo(deadline) >= 0;
        int colour = R.color.common_subtitle;
        // Red only while approval is still open. With approvalState still 3 because setApproval
        // has not run, an approaching date is red as well.
        if (dueDateApproaching && approvalState != 0)
            colour = R.color.common_red;
        AppHelpers.setTextColor(getContext(), dueDate, colour);

        dueDate.setText(dueDateStr);
        dueDate.setVisibility(View.VISIBLE);
    }

    public void setApproval(Message approval) {
        this.approvalId = approval.getId();
        this.approvalName = approval.getIcon();
        this.approvalState = approval.getStatus();
        updateApprovalState();
    }
}
