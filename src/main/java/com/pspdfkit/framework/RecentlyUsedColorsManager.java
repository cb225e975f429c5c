/*
 * Keeps a most-recent-first list of colors in the shared preferences. The list is read, reordered
 * and written back on each add.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;

import com.pspdfkit.preferences.PSPDFKitPreferences;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyUsedColorsManager {
    private final Context context;
    private final PSPDFKitPreferences preferences;

    public RecentlyUsedColorsManager(Context context) {
        this.context = context;
        PSPDFKitPreferences preferences = PSPDFKitPreferences.get(context);
        this.preferences = preferences;
    }

    public final List<Integer> getRecentlyUsedColors() {
        List<Integer> colors = this.preferences.getRecentlyUsedColors();
        return colors;
    }

    public final void addRecentlyUsedColor(int color) {
        // A fully transparent color is never recorded.
        if (Color.alpha(color) == 0) {
            return;
        }
        List<Integer> colors = this.preferences.getRecentlyUsedColors();
        ArrayList<Integer> list = (ArrayList<Integer>) colors;
        // An existing entry is removed so that the color moves to the front instead of appearing
        // twice. For example, adding blue to [red, blue] gives [blue, red].
        if (list.contains(Integer.valueOf(color))) {
            list.remove(Integer.valueOf(color));
        }
        list.add(0, Integer.valueOf(color));
        // Keeps at most 18 colors by dropping the oldest entries from the end.
        while (list.size() > 18) {
            list.remove(list.size() - 1);
        }
        this.preferences.setRecentlyUsedColors(colors);
    }
}
