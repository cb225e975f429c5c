/*
 * Reads the note hinter look from the theme: icon, size, color, alpha, the intrinsic-size flag and
 * the extra left padding for text markup hinters. Each value comes from the styled attribute when
 * the theme sets it and otherwise from a library resource default.
 */
package com.pspdfkit.ui.notehinter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.pspdfkit.AttrResources;
import com.pspdfkit.ColorResources;
import com.pspdfkit.DimenResources;
import com.pspdfkit.DrawableResources;
import com.pspdfkit.IntegerResources;
import com.pspdfkit.StyleResources;
import com.pspdfkit.StyleableResources;

/**
 * Class encapsulating the configuration of annotation note hinters.
 */
public class NoteHinterConfig {

    public int iconResId;
    public final int width, height;
    public final int color;
    public final boolean useIntrinsicSize;
    public final int alpha;
    public final int textMarkupLeftPadding;

    public NoteHinterConfig(Context context) {
        Resources resources = context.getResources();
        // Resolves against the theme attribute naming a hinter style, falling back to the
        // library's default hinter style when the theme sets none; no view attribute set is
        // passed.
        TypedArray arr = context.getTheme().obtainStyledAttributes(null, StyleableResources.pspdf__AnnotationNoteHinter, AttrResources.pspdf__annotationNoteHinterStyle, StyleResources.PSPDFKit_AnnotationNoteHinter);

        useIntrinsicSize = arr.getBoolean(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__useNoteHinterIntrinsicSize, false);
        width = arr.getDimensionPixelSize(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterWidth, resources.getDimensionPixelSize(DimenResources.pspdf__annotation_note_hinter_width));
        height = arr.getDimensionPixelSize(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterHeight, resources.getDimensionPixelSize(DimenResources.pspdf__annotation_note_hinter_height));
        color = arr.getColor(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterColor, ContextCompat.getColor(context, ColorResources.pspdf__annotation_note_hinter_color));
        alpha = arr.getInteger(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterAlpha, resources.getInteger(IntegerResources.pspdf__annotation_note_hinter_alpha));
        textMarkupLeftPadding = arr.getDimensionPixelSize(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterTextMarkupLeftPadding, resources.getDimensionPixelSize(DimenResources.pspdf__annotation_note_hinter_text_markup_left_padding));
        // iconResId is the only field that is not final, so it can be changed after construction;
        // the provider reads it once to load its icon.
        iconResId = arr.getResourceId(StyleableResources.pspdf__AnnotationNoteHinter_pspdf__noteHinterIcon, DrawableResources.pspdf__ic_note);

        // The typed array is recycled only after every value above has been read from it.
        arr.recycle();
    }
}
