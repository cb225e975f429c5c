package com.obroto.huddle.frontend.touch;

import android.view.MotionEvent;

import uk.co.senab.photoview.d_2;

public class DoubleTapZoomListener extends uk.co.senab.photoview.a_2 {

    private d_2 attacher;

    public DoubleTapZoomListener(d_2 attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    /**
     * Keeps the local reference in step with the one handed to the superclass.
     */
    @Override
    public void a(d_2 attacher) {
        super.a(attacher);
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // Without an attacher the double tap is not consumed.
        if (this.attacher == null) {
            return false;
        }

        try {
            float scale = this.attacher.s();
            float x = ev.getX();
            float y = ev.getY();

            if (scale < this.attacher.o()) {
                this.attacher.C(this.attacher.o(), x, y, true);
            } else {
                this.attacher.C(this.attacher.p(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            k.a.a_2.b(ex, "ImagePreview2xTap exception");
        }

        return true;
    }
}
