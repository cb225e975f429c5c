/*
 * Lays out contact chips in a flowing row: either one per approver, sorted by ItemOrderComparator
 * with approved ones overlaid, or one per plain user. Each call clears the previous chips first.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obroto.huddle.R;
import com.obroto.huddle.comparators.ItemOrderComparator;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.User;

import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ContactChipFlowLayout extends FlowLayout {

    private final Context context;

    public ContactChipFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ContactChipFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Each chip sits in its own FrameLayout, padded on the top, right and bottom.
     * ApproversView.approve relies on this wrapper holding the chip as child 0.
     */
    private ContactChip addChip(User util) {
        FrameLayout frameLayout = new FrameLayout(context);
        int padding = (int) getResources().getDimension(R.dimen.chip_external_margin);
        frameLayout.setPadding(0, padding, padding, padding);
        ContactChip contactChip = new ContactChip(context);
        contactChip.bind(util);
        frameLayout.addView(contactChip);
        addView(frameLayout);
        return contactChip;
    }

    public void setApprovers(List<Slot> approvers) {
        removeAllViews();
        // Sorts the caller's list in place, so its order also changes for the caller.
        Collections.sort(approvers, new ItemOrderComparator());
        for (Slot utilApproval : approvers) {
            ContactChip contactChip = addChip(utilApproval.getCategory());
            // A progress of exactly 1 marks the approver as approved; any other value leaves the
            // chip plain.
            if (utilApproval.getProgress() == 1)
                contactChip.markApproved();
        }
    }

    public void setUsers(List<User> users) {
        removeAllViews();
        for (User userUtil : users) {
            addChip(userUtil);
        }
    }
}
