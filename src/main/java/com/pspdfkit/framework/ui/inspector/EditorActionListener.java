/*
 * Recomputes the owning color picker's color from its controls on any editor action in a text
 * field.
 */
package com.pspdfkit.framework.ui.inspector;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final ColorPickerView owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        owner.updateColorFromControls(true);
        // Returning false leaves the action unconsumed, so the TextView's default handling still
        // runs.
        return false;
    }

    EditorActionListener(ColorPickerView colorPickerView) {
        owner = colorPickerView;
    }
}
