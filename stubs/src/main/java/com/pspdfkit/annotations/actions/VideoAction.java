// Stand-in for the PDF SDK's VideoAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationDocument;
import io.reactivex.Maybe;

public class VideoAction extends AdditionalAction {
    public Maybe<ScreenAnnotation> getScreenAnnotationAsync(PdfDocument pdfDocument) { return null; }

    public Maybe<ScreenAnnotation> getScreenAnnotationAsync(AnnotationDocument annotationDocument) { return null; }

    public VideoAction.VideoActionType getVideoActionType() { return null; }

    public enum VideoActionType {
        PLAY,
        STOP,
        PAUSE,
        RESUME,
        PLAY_STOP;
    }
}
