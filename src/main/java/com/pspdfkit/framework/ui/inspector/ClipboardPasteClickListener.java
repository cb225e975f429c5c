/*
 * Handles a paste tap in the color picker. It reads the primary clipboard clip and treats the
 * first item's text as a hex color. A color that parses is pushed into the owning picker, its
 * controls and its listener; text that fails to parse shows a short toast instead.
 */
package com.pspdfkit.framework.ui.inspector;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.pspdfkit.StringResources;
import com.pspdfkit.framework.utilities.LocalizationUtils;

final class ClipboardPasteClickListener implements View.OnClickListener {
    final ColorPickerView owner;
    final Context context;

    @Override
    public final void onClick(View view) {
        // Nothing happens when the clipboard holds no clip.
        ClipData primaryClip = owner.getClipboardManager().getPrimaryClip();
        if (primaryClip == null) {
            return;
        }
        // Only plain-text or HTML clips are considered; clips of any other type are ignored.
        if (primaryClip.getDescription().hasMimeType("text/plain") || primaryClip.getDescription().hasMimeType("text/html")) {
            CharSequence text = primaryClip.getItemAt(0).getText();
            try {
                // Prepend the hash sign if the pasted value doesn't start with one.
                if (!(text.length() > 0 && kotlin.text.CharsKt.equals(text.charAt(0), '#', false))) {
                    StringBuilder append = new StringBuilder().append('#');
                    text = append.append(text).toString();
                }
                // Color.parseColor throws IllegalArgumentException unless the text is a hex form
                // such as #RRGGBB or #AARRGGBB. Pasting "ff0000" becomes "#ff0000", which parses
                // to opaque red, while "red" becomes "#red" and ends in the catch.
                int parseColor = Color.parseColor(text.toString());
                owner.setCurrentColor(parseColor);
                owner.syncControlsToColor();
                ColorPickerView.ColorPickerListener listener = owner.getListener();
                if (listener != null) {
                    listener.onColorChanged(parseColor);
                }
            } catch (IllegalArgumentException unused) {
                Context context = this.context;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, LocalizationUtils.getString(context, StringResources.pspdf__color_picker_invalid_color_value), 0).show();
            }
        }
    }

    ClipboardPasteClickListener(ColorPickerView colorPickerView, Context context) {
        owner = colorPickerView;
        this.context = context;
    }
}
