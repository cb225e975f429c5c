/*
 * Note hinter for stamp annotations, using the same right and center alignment as the square and
 * circle hinter.
 */
package com.pspdfkit.ui.notehinter;

import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;

/**
 * Note hinter for stamp annotation.
 */
public class StampNoteHinter extends NoteHinterDrawable {

    public StampNoteHinter(Drawable drawable, Annotation annotation, NoteHinterConfig config) {
        super(drawable, annotation, config, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
    }

}
