// Stand-in for the PDF SDK's BaseAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.instant.exceptions.InstantException;

public class BaseAnnotationView implements AnnotationViewComponent<Annotation> {
    public int GONE;
    public int VISIBLE;
    public PdfConfiguration configuration;
    public BaseAnnotationView.OverlayView overlayView;

    /**
     * The constructor ignores its arguments, so getContext gives null here, whereas an Android
     * view returns the context it was built with.
     */
    public BaseAnnotationView(Context context, PdfConfiguration pdfConfiguration, PdfDocument pdfDocument) {
    }

    public View asView() { return null; }

    public void addView(ProgressBar progressBar, FrameLayout.LayoutParams layoutParams) {}

    public void addView(TextView textView, FrameLayout.LayoutParams layoutParams) {}

    public Annotation getAnnotation() { return null; }

    public Context getContext() { return null; }

    public Resources getResources() { return null; }

    public void invalidateView() {}

    protected void onBitmapRendered(Bitmap bitmap) {}

    public void onError(AnnotationResource resource, InstantException exception) {}

    public void onLoadingStarted(AnnotationResource resource) {}

    public void onRemoved() {}

    public void onResourceUpdated(AnnotationResource resource) {}

    /**
     * The runnable never runs here, unlike View.postDelayed, which queues it.
     */
    public void postDelayed(Runnable runnable, int value) {}

    public void recycle() {}

    public void refreshAnnotation() {}

    public void removeCallbacks(Runnable runnable) {}

    public void setAnnotation(Annotation annotation) {}

    public void setBackground(Object object) {}

    public void setBackgroundColor(int value) {}

    public void setListener(AnnotationViewComponent.AnnotationViewListener<Annotation> listener) {}

    public void setRefreshBoundingBoxAfterRendering(boolean enabled) {}

    protected void updateStyle() {}

    public static class OverlayView {
        public void clearBlendMode() {}

        public void setBackground(Drawable drawable) {}

        public void setBackgroundColor(int value) {}

        public void setBlendMode(PorterDuffXfermode porterDuffXfermode, Object object) {}
    }
}
