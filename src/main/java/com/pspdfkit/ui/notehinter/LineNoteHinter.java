/*
 * Note hinter for line annotations, passing centered horizontal and vertical alignment to the
 * NoteHinterDrawable base.
 */
package com.pspdfkit.ui.notehinter;

import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

public class LineNoteHinter extends NoteHinterDrawable {
    public LineNoteHinter(Drawable drawable, Annotation annotation, NoteHinterConfig config) {
        super(drawable, annotation, config, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }
}
