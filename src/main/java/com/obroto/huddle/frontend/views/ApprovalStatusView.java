/*
 * Turns an integer approval state into a coloured status label. 0 shows the approved text on
 * green, 1 and 2 show the waiting and yours texts on orange, and any other value hides the view. A
 * styleable boolean, read once at construction, chooses between rounded and square backgrounds.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obroto.huddle.R;

public class ApprovalStatusView extends TextView {
    private final Context context;
    private boolean rounded;

    public ApprovalStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ApprovalStatusView);
        try {
            // Index 0 is the first attribute of the ApprovalStatusView styleable, and square
            // backgrounds are the default when it is absent. The array is recycled in finally, so
            // it is released even if reading throws.
            rounded = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    public void setApprovalState(int state) {
        switch (state) {
            case 0:
                if (rounded)
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_green_rounded));
                else
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_green));

                setText(R.string.document_approval_approved);
                setVisibility(View.VISIBLE);
                break;
            case 1:
                if (rounded)
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_orange_rounded));
                else
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_orange));
                setText(R.string.document_approval_waiting);
                setVisibility(View.VISIBLE);
                break;
            case 2:
                if (rounded)
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_orange_rounded));
                else
                    setBackground(context.getResources().getDrawable(R.drawable.ripple_background_orange));
                setText(R.string.document_approval_yours);
                setVisibility(View.VISIBLE);
                break;
            // Covers 3, the unset value ApproversView starts with, and any other value by hiding
            // the label rather than showing old text.
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    public ApprovalStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }
}
