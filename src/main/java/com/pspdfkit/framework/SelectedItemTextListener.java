/*
 * Sets a TextView's text when an AdapterView item is selected. The text comes from j_2.a applied
 * to the selected item's c value, and it is set only when that value is positive.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pspdfkit.framework.utilities.j_2;

class SelectedItemTextListener implements AdapterView.OnItemSelectedListener {

    final vc owner;
    final TextView textView;

    SelectedItemTextListener(vc owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= owner.m_3.getCount()) {
            // Position lies outside the adapter's items.
            return;
        }
        // A c value of zero or below leaves the current text unchanged.
        if (((vc.a_2) owner.m_3.getItem(i)).c > 0) {
            textView.setText(j_2.a(owner.getContext(), ((vc.a_2) owner.m_3.getItem(i)).c, textView));
        }
    }

    /**
     * Clearing the selection keeps whatever text was last set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
