/*
 * Reacts to item selection in an AdapterView by telling the owning SelectionPanel about the
 * change. It then shows or hides that panel's action view depending on whether the panel now
 * reports a valid selection.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    final SelectionPanel owner;

    ItemSelectionListener(SelectionPanel selectionPanel) {
        this.owner = selectionPanel;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The owner is notified before validity is checked, so isSelectionValid sees the state
        // after the change.
        this.owner.onSelectionChanged();
        if (this.owner.isSelectionValid()) {
            this.owner.actionView.setVisibility(0);
            this.owner.actionView.setEnabled(true);
            this.owner.actionView.animate().alpha(1.0f);
        } else {
            // An invalid selection only disables the view and fades its alpha to zero; its
            // visibility is left unchanged.
            this.owner.actionView.setEnabled(false);
            this.owner.actionView.animate().alpha(0.0f);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
