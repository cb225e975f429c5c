/*
 * The spinner's adapter only ever holds one summary string built by refreshText from the items'
 * enabled flags; a tap opens an AlertDialog in place of the usual drop-down. Selection state lives
 * in the Resource objects themselves and is changed in place, so the caller's list sees every
 * change. A selection given before any items exist waits in pendingSelection until setItems brings
 * a non-empty list. While the view is not clickable, touches are swallowed and an optional message
 * is toasted.
 */
package com.obroto.huddle.frontend.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.obroto.huddle.model.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that opens a choice dialog over resources. A resource's enabled flag is its selection.
 * In multiple choice the whole list goes to onSelectionCancelled when the dialog closes; in single
 * choice the tapped resource goes to onItemSelected.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnCancelListener {

    /**
     * Starts as an empty list so performClick and refreshText work before setItems is called.
     */
    private List<? extends Resource> items = new ArrayList<>();
    /** A selection given before there were items; setItems applies it to the items it brings. */
    private List<? extends Resource> pendingSelection;
    private String defaultText;
    private String multipleText;
    private ItemSelectionListener listener;
    private boolean singleChoice;
    private int disabledMessageId;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<? extends Resource> items, String defaultText, String multipleText,
                         ItemSelectionListener listener) {
        this.items = items;
        this.defaultText = defaultText;
        this.multipleText = multipleText;
        this.listener = listener;
        // A pending selection is applied only to a non-empty list; with an empty list it stays
        // pending for a later call. Example: setSelectedItems([B]) with no items, then
        // setItems([A, B, C]) enables only B and clears the pending list.
        if (pendingSelection != null && !items.isEmpty()) {
            setSelectedItems(pendingSelection);
        } else {
            refreshText();
        }
    }

    /**
     * Selects the current items whose ids are in the given list and deselects the others.
     */
    public void setSelectedItems(List<? extends Resource> selected) {
        // With no items yet the selection is remembered; otherwise any older pending selection is
        // dropped because this one is applied now.
        pendingSelection = items.isEmpty() ? selected : null;
        for (Resource item : items) {
            boolean found = false;
            for (Resource s : selected) {
                // Items match by id, not by identity, so fresh copies from another load still
                // select; ids in the selection must be non-null, and ids with no matching item are
                // ignored.
                if (s.getId().equals(item.getId())) {
                    found = true;
                }
            }
            item.setEnabled(found);
        }
        refreshText();
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * The message toasted when the spinner is touched while it is not clickable.
     */
    public void setDisabledMessageId(int disabledMessageId) {
        this.disabledMessageId = disabledMessageId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps the base spinner from opening; the toast fires only on
        // ACTION_UP so one tap gives one message, and only when a message id other than 0 was set.
        if (!isClickable()) {
            if (event.getAction() == MotionEvent.ACTION_UP && disabledMessageId != 0) {
                Toast.makeText(getContext(), disabledMessageId, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        CharSequence[] labels = new CharSequence[items.size()];
        boolean[] checked = new boolean[items.size()];
        // The first enabled item is the one pre-checked in single-choice mode; -1 checks nothing.
        // Example: flags false, true, true give index 1.
        int checkedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getLabel();
            checked[i] = items.get(i).isEnabled();
            if (checked[i] && checkedIndex == -1) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (singleChoice) {
            builder.setSingleChoiceItems(labels, checkedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int i = 0; i < items.size(); i++) {
                        // Exactly the tapped item ends up enabled, even if several were enabled
                        // before.
                        items.get(i).setEnabled(i == which);
                    }
                    refreshText();
                    // Dismissing, not cancelling, means onCancel does not run here, so in this
                    // mode only onItemSelected reports.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemSelected(items.get(which));
                    }
                }
            });
        } else {
            builder.setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Flags change on each tick, not on OK, so closing the dialog with Back keeps
                    // the ticks made so far.
                    items.get(which).setEnabled(isChecked);
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK cancels the dialog, so it ends through onCancel just like Back or a tap
                    // outside, and one path reports the result.
                    dialog.cancel();
                }
            });
            builder.setOnCancelListener(this);
        }
        builder.show();
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        refreshText();
        if (listener != null) {
            // The whole list goes out, unselected items included; the receiver reads each item's
            // isEnabled to find the selection.
            listener.onSelectionCancelled(items);
        }
    }

    /**
     * One selection shows its label; none or all show the default text; otherwise the multiple
     * text.
     */
    private void refreshText() {
        // Example with three items: one enabled shows its label, two show the multiple text, three
        // or none show the default text; an empty list has count 0 and shows the default.
        int count = 0;
        String label = null;
        for (Resource item : items) {
            if (item.isEnabled()) {
                count++;
                label = item.getLabel();
            }
        }
        String text;
        if (count == 1) {
            text = label;
        } else if (count == 0 || count == items.size()) {
            text = defaultText;
        } else {
            text = multipleText;
        }
        // A fresh one-entry adapter is set each time, because the spinner's own view is only a
        // label; choices are made in the dialog opened by performClick.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{text}));
    }

    public interface ItemSelectionListener {
        void onSelectionCancelled(List selectedItems);

        void onItemSelected(Resource item);
    }
}
