// Stand-in for the PDF SDK's PageListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import com.pspdfkit.annotations.Annotation;

/**
 * Every method ignores its arguments and either does nothing or returns null, zero or false, and
 * the constructor ignores its argument and passes a null context to View.
 */
public class PageListener extends View {
    public PageListener(Object object) {
        super(null);
    }

    public void addView(MediaView mediaView) {}

    public MediaAnnotationManager getMediaPlayer() { return null; }

    public PageListener.PageEditor getPageEditor() { return null; }

    public Matrix getPageMatrix(Object object) { return null; }

    public BasePagePresenter getParentView() { return null; }

    public PageLayout.State getState() { return null; }

    public Matrix getTransformation(Matrix matrix) { return null; }

    public void refreshRendering() {}

    public void removeView(MediaView mediaView) {}

    public static class PageState {
        public int getPageIndex() { return 0; }
    }

    public static class PageEditor {
        public boolean consumesTap(MotionEvent motionEvent) { return false; }

        public void finishEditing() {}

        public boolean onTouchEvent(MotionEvent motionEvent) { return false; }

        public void refresh() {}

        public void setAnnotationSelected(boolean enabled, boolean enabled2) {}

        public void updateAnnotations(boolean enabled, Annotation[] annotations) {}
    }
}
