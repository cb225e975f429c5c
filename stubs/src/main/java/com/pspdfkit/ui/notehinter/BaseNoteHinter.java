// Stand-in for the PDF SDK's BaseNoteHinter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.notehinter;

import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.drawable.MatrixDrawable;

public class BaseNoteHinter extends MatrixDrawable {
    public PointF anchorPoint;
    public Annotation annotation;
    public RectF annotationRect;
    public float halfHeight;
    public float halfWidth;
    public int height;
    public Rect hinterRect;
    public RectF hinterRectF;
    public PointF mappedAnchorPoint;
    public int width;

    /**
     * The drawable, annotation and config are ignored here, so annotation and the other fields
     * stay null or zero, unlike the SDK's hinter, which keeps the annotation it is given.
     */
    public BaseNoteHinter(Drawable drawable, Annotation annotation, NoteHinterConfig noteHinterConfig) {
    }

    public BaseNoteHinter() {
    }

    public void detach() {}

    public int getOpacity() { return 0; }

    public void onAnnotationPropertyChange(Annotation annotation, int propertyType, Object oldValue, Object newValue) {}

    public void setAlpha(int arg0) {}

    public void setColorFilter(ColorFilter arg0) {}

    public void setMatrix(Matrix matrix) {}

    protected void updateAnchorPoint() {}

    public void draw(android.graphics.Canvas canvas) {}
}
