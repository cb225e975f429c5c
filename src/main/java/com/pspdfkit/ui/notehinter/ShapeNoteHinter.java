/*
 * Note hinter for square and circle annotations, passing right horizontal and centered vertical
 * alignment to NoteHinterDrawable.
 */
package com.pspdfkit.ui.notehinter;

import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

public class ShapeNoteHinter extends NoteHinterDrawable {
    public ShapeNoteHinter(Drawable drawable, Annotation annotation, NoteHinterConfig config) {
        super(drawable, annotation, config, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
    }
}
