// Stand-in for the PDF SDK's NoteHinterDrawable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.notehinter;

import android.graphics.drawable.Drawable;
import com.pspdfkit.annotations.Annotation;

public class NoteHinterDrawable extends BaseNoteHinter {
    public NoteHinterDrawable(Drawable drawable, Annotation annotation, NoteHinterConfig noteHinterConfig, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
    }
}
