/*
 * Double-tap handler for a PhotoView attacher that toggles between two zoom levels around the tap
 * point. Below the medium scale it zooms to medium; otherwise it returns to the minimum scale. The
 * attacher is kept in its own field and replaced whenever the base class is handed a new one.
 */
package com.obroto.huddle.frontend.touch;

import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DoubleTapZoomListener extends uk.co.senab.photoview.DefaultOnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public DoubleTapZoomListener(PhotoViewAttacher attacher) {
        super(attacher);
        this.attacher = attacher;
    }

    @Override
    public void setPhotoViewAttacher(PhotoViewAttacher attacher) {
        super.setPhotoViewAttacher(attacher);
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (this.attacher == null) {
            return false;
        }

        try {
            float scale = this.attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            if (scale < this.attacher.getMediumScale()) {
                this.attacher.setScale(this.attacher.getMediumScale(), x, y, true);
            } else {
                this.attacher.setScale(this.attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            timber.log.Timber.e(ex, "ImagePreview2xTap exception");
        }

        return true;
    }
}
