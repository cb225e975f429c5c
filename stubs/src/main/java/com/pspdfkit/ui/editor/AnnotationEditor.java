// Stand-in for the PDF SDK's AnnotationEditor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.editor;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.inspector.InspectorController;
import io.reactivex.Maybe;

public class AnnotationEditor {
    public static AnnotationEditor create(Annotation annotation, PdfFragment pdfFragment, InspectorController inspectorController) { return null; }

    public Maybe<Annotation> prepareResult(PdfDocument pdfDocument) { return null; }

    public static AnnotationEditor restore(PdfFragment pdfFragment, InspectorController inspectorController) { return null; }

    public void setDismissListener(Object object) {}

    public void show() {}

    public interface DismissListener {
        void onAnnotationEditorDismissed(AnnotationEditor editor, boolean wasCanceled);
    }
}
