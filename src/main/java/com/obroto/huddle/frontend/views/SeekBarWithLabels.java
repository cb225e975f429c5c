/*
 * Maps the three task statuses onto the positions of a seek bar and reports drags by the user as a
 * change from the status last set in code to the newly chosen one. Changes made in code are never
 * reported, and resetProgress moves the bar back to the status set last.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A three-step task status bar (not started, in progress, complete) with a label under each step.
 */
public class SeekBarWithLabels extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * STATUSES, LABELS and GRAVITIES are parallel arrays of equal length; a status's index is its
     * seek bar position.
     */
    private static final String[] STATUSES = {"NotStarted", "InProgress", "Complete"};
    private static final String[] LABELS = {"Not started", "In progress", "Complete"};
    private static final int[] GRAVITIES = {Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END};

    private final DividedSeekBar seekBar;
    private StatusChangeListener listener;
    /**
     * The status last given to setStatus; resetProgress returns to it.
     */
    private String initialStatus = STATUSES[0];
    private String currentStatus = STATUSES[0];

    public SeekBarWithLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new DividedSeekBar(context, null);
        // With three statuses the maximum is 2, so the bar only stops at positions 0, 1 and 2.
        seekBar.setMax(STATUSES.length - 1);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout labels = new LinearLayout(context);
        for (int i = 0; i < LABELS.length; i++) {
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(GRAVITIES[i]);
            // Zero width with weight 1 gives three equal columns, and the start, centre and end
            // gravities put each label under the bar's left end, middle and right end.
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStatusListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public void setStatus(String status) {
        initialStatus = status;
        currentStatus = status;
        // Progress set from code arrives with fromUser false, so the listener is not called.
        seekBar.setProgress(indexOf(status));
    }

    public void resetProgress() {
        setStatus(initialStatus);
    }

    private static int indexOf(String status) {
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i].equals(status)) {
                return i;
            }
        }
        // An unknown status shows as NotStarted, but initialStatus and currentStatus keep the
        // unknown string, so a drag to position 0 is still reported as a change.
        return 0;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Example: with InProgress set, a drag to Complete reports InProgress to Complete, and
        // dragging back reports InProgress to InProgress, since the comparison is against
        // currentStatus, not initialStatus.
        if (!fromUser || STATUSES[progress].equals(currentStatus)) {
            return;
        }
        currentStatus = STATUSES[progress];
        if (listener != null) {
            listener.onStatusChanged(initialStatus, currentStatus);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    public interface StatusChangeListener {
        void onStatusChanged(String initialStatus, String currentStatus);
    }
}
