// Stand-in for the PDF SDK's AnnotationContext (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.ui.PdfFragment;
import java.util.List;

public class AnnotationContext {
    public void enterMode(AnnotationModeHandler annotationModeHandler) {}

    public void exitMode(EmptyAnnotationTool emptyAnnotationTool) {}

    public Context getContext() { return null; }

    public AnnotationContext.EventBus getEventBus() { return null; }

    public AnnotationContext.EventRecorder getEventRecorder() { return null; }

    public PdfFragment getFragment() { return null; }

    public List<AnnotationTool> getTools() { return null; }

    public short getTypeOrdinal() { return (short) 0; }

    public void notifyModeAttached(NoteCreationMode noteCreationMode) {}

    public void notifyModeDetached(NoteCreationMode noteCreationMode) {}

    public void notifyModeRecycled(NoteCreationMode noteCreationMode) {}

    public void onToolAttached(AbstractAnnotationTool abstractAnnotationTool) {}

    public void onToolDetached(AbstractAnnotationTool abstractAnnotationTool) {}

    public void onToolStopped(AbstractAnnotationTool abstractAnnotationTool) {}

    public void prepareAnnotation(NoteAnnotation noteAnnotation) {}

    public void recycleMode(EmptyAnnotationTool emptyAnnotationTool) {}

    public void showAnnotationEditor(NoteAnnotation noteAnnotation) {}

    public static class EventBus {
        public void post(Object object) {}
    }

    public static class EventRecorder {
        public void record(Object object) {}
    }
}
