// Stand-in for the PDF SDK's AnnotationContext (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.QuadAnnotation;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import java.util.List;

public class AnnotationContext {
    public void addTool(FreeTextCreationTool freeTextCreationTool) {}

    public void enterMode(AnnotationModeHandler annotationModeHandler) {}

    public void exitMode(EmptyAnnotationTool emptyAnnotationTool) {}

    public float getAlpha() { return 0f; }

    public BorderStylePreset getBorderStylePreset() { return null; }

    public int getColor() { return 0; }

    public Context getContext() { return null; }

    public AnnotationContext.EventBus getEventBus() { return null; }

    public AnnotationContext.EventRecorder getEventRecorder() { return null; }

    public int getFillColor() { return 0; }

    public QuadAnnotation getFont() { return null; }

    public PdfFragment getFragment() { return null; }

    public AnnotationContext.LineEnds getLineEnds() { return null; }

    public AnnotationContext.ListenerRegistry getListenerRegistry() { return null; }

    public float getTextSize() { return 0f; }

    public float getThickness() { return 0f; }

    public List<AnnotationTool> getTools() { return null; }

    public short getTypeOrdinal() { return (short) 0; }

    public void notifyModeAttached(NoteCreationMode noteCreationMode) {}

    public void notifyModeDetached(NoteCreationMode noteCreationMode) {}

    public void notifyModeRecycled(NoteCreationMode noteCreationMode) {}

    public void onAnnotationCreated(QuadAnnotation quadAnnotation) {}

    public void onToolAttached(AbstractAnnotationTool abstractAnnotationTool) {}

    public void onToolDetached(AbstractAnnotationTool abstractAnnotationTool) {}

    public void onToolStopped(AbstractAnnotationTool abstractAnnotationTool) {}

    public void prepareAnnotation(NoteAnnotation noteAnnotation) {}

    public void recycleMode(EmptyAnnotationTool emptyAnnotationTool) {}

    public void releaseTool(FreeTextCreationTool freeTextCreationTool) {}

    public void removeTool(FreeTextCreationTool freeTextCreationTool) {}

    public void showAnnotationEditor(NoteAnnotation noteAnnotation) {}

    public static class EventBus {
        public void post(Object object) {}
    }

    public static class EventRecorder {
        public void record(Object object) {}
    }

    public static class ListenerRegistry {
        public void addOnAnnotationCreationModeSettingsChangeListener(FreeTextCreationTool freeTextCreationTool) {}

        public void addOnAnnotationDeselectedListener(FreeTextCreationTool freeTextCreationTool) {}

        public void removeOnAnnotationCreationModeSettingsChangeListener(FreeTextCreationTool freeTextCreationTool) {}

        public void removeOnAnnotationDeselectedListener(FreeTextCreationTool freeTextCreationTool) {}
    }

    public static class LineEnds {
        public Object option;
    }
}
