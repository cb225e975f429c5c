// Stand-in for the PDF SDK's RenderHandlerProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.pspdfkit.annotations.Annotation;
import java.util.List;

public class RenderHandlerProvider implements AnnotationHitTester {
    public boolean canHit(Annotation arg0) { return false; }

    public void draw(Canvas arg0, Paint arg1, Paint arg2, Matrix arg3, float arg4) {}

    public Annotation getAnnotationAt(int arg0, Matrix arg1, float arg2) { return null; }

    public RenderableShape.RenderState getState() { return null; }

    public List<Annotation> hitTest(MotionEvent arg0, Matrix arg1) { return null; }

    public boolean hitTestWithPadding(Annotation arg0, Matrix arg1, float arg2, boolean arg3) { return false; }

    public boolean isHit(Annotation arg0, Matrix arg1, float arg2) { return false; }

    public void setState(RenderableShape.RenderState arg0) {}
}
