// Stand-in for the PDF SDK's SeekAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.document.PdfDocument;
import io.reactivex.Maybe;

public class SeekAction {
    public Maybe<RichMediaAnnotation> getRichMediaAnnotationAsync(PdfDocument pdfDocument) { return null; }

    public SeekAction.SeekActionType getSeekActionType() { return null; }

    public enum SeekActionType {
        FORWARD,
        REWIND,
        PAUSE;
    }
}
