/*
 * Shows one person as a chip with name text, an avatar and an overlay marking approval, and keeps
 * the user's id for matching. Approval exists only as the overlay's visibility, which isApproved
 * reads and markApproved sets; nothing in this class hides the overlay again.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.User;

public class ContactChip extends FrameLayout {
    private TextView name;
    private AvatarView avatar;
    private View approvedOverlay;
    private String userId;

    public ContactChip(Context context) {
        super(context);
        init(context);
    }

    public ContactChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactChip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.contact_chip, this);
        name = (TextView) view.findViewById(R.id.contact_chip_name);
        avatar = (AvatarView) view.findViewById(R.id.contact_chip_avatar);
        approvedOverlay = view.findViewById(R.id.contact_chip_approved_overlay);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isApproved() {
        return approvedOverlay.getVisibility() == VISIBLE;
    }

    public void markApproved() {
        approvedOverlay.setVisibility(VISIBLE);
    }

    /**
     * Stores the id for ApproversView.approve, shows the primary email as the name and loads the
     * avatar by display name.
     */
    public void bind(User util) {
        this.userId = util.getId();
        name.setText(util.getPrimaryEmail());
        avatar.loadAvatar(util.getDisplayName());
    }

    /**
     * Unpacks the bundle written by onSaveInstanceState; any other state type goes straight to the
     * superclass.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            userId = bundle.getString("contactChipUserIdState");
            state = bundle.getParcelable("contactChipInstanceState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Only the user id is saved alongside the superclass state; the overlay's visibility is not
     * part of the bundle.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("contactChipInstanceState", super.onSaveInstanceState());
        bundle.putString("contactChipUserIdState", userId);
        return bundle;
    }
}
