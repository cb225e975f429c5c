/*
 * Shows a placeholder over an annotation whose resource is not ready yet. bindResource reads the
 * resource state, listens for changes and schedules either a progress spinner or an error cross
 * after a short delay. A single pending slot means each new schedule replaces the previous one. A
 * resource update is moved to the main thread and causes a refresh, which binds again. Once a
 * bitmap renders with the resource ready, the listener is dropped and both indicators are hidden.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.KeepAllowObfuscation;
import com.pspdfkit.framework.utilities.ThemeUtils;
import com.pspdfkit.instant.exceptions.InstantException;

@SuppressLint("ViewConstructor")
public class PlaceholderAnnotationView extends BaseAnnotationView implements AnnotationResource.ResourceListener {
    /**
     * Delay in milliseconds before an indicator appears, so a resource that becomes ready quickly
     * never shows a spinner or cross.
     */
    private static final int RUNNABLE_DELAY = 300;

    /**
     * The resource being listened to; recycle clears it.
     */
    @Nullable private AnnotationResource annotationResource;
    @Nullable private Runnable pendingRunnable;
    /**
     * Read once from the theme, falling back to white, and used only while an indicator is
     * visible.
     */
    private final int backgroundColor;
    private ProgressBar progressBar;
    private TextView errorView;

    public PlaceholderAnnotationView(final Context context, final PdfConfiguration configuration,
            final PdfDocument pdfDocument) {
        super(context, configuration, pdfDocument);
        this.backgroundColor = ThemeUtils.resolveThemeColor(
                getContext(), R.attr.pspdf__backgroundColor, R.color.pspdf__color_white);
    }

    @Override
    public void recycle() {
        super.recycle();

        // Removes the listener first so callbacks stop reaching a view that may be reused. The
        // pending indicator is cancelled so it cannot appear later.
        if (annotationResource != null) {
            annotationResource.removeListener(this);
            annotationResource = null;
        }

        cancelPendingRunnable();
        hideProgressView();
        hideErrorView();
    }

    @Override
    public void refreshAnnotation() {
        bindResource();
        super.refreshAnnotation();
    }

    @Override
    public void setAnnotation(final Annotation annotation) {
        // Setting the same annotation again returns early, which avoids adding the listener twice.
        if (annotation.equals(getAnnotation())) {
            return;
        }

        super.setAnnotation(annotation);
        bindResource();
    }

    /**
     * refreshAnnotation calls bindResource again, which re-adds the listener if the resource is
     * still not ready.
     */
    private void unbindResource() {
        if (annotationResource != null) {
            annotationResource.removeListener(this);
            refreshAnnotation();
        }
    }

    private void bindResource() {
        final Annotation annotation = getAnnotation();
        if (annotation == null) {
            return;
        }

        // A null resource, or any type other than AnnotationResource, gets no placeholder and no
        // listener.
        final AnnotationResourceBase resource = annotation.getInternal().getAnnotationResource();

        if (resource instanceof AnnotationResource) {
            annotationResource = (AnnotationResource) resource;

            // State 1 shows the progress indicator, states 0 and 2 show the error marker.
            switch (annotationResource.getState().ordinal()) {
                case 1:
                    annotationResource.addListener(this);
                    scheduleDelayed(PlaceholderAnnotationView.this::showProgress);
                    break;
                case 0:
                case 2:
                    annotationResource.addListener(this);
                    scheduleDelayed(PlaceholderAnnotationView.this::showError);
                    break;
            }
        }
    }

    @Override
    public void onResourceUpdated(@NonNull final AnnotationResource resource) {
        // Resource callbacks may arrive on another thread, so the view work is posted to the main
        // thread.
        ServiceLocator.getThreadUtils().runOnMainThread(PlaceholderAnnotationView.this::unbindResource);
    }

    @Override
    public void onLoadingStarted(@NonNull final AnnotationResource resource) {
        scheduleDelayed(PlaceholderAnnotationView.this::showProgress);
    }

    @Override
    public void onError(@NonNull final AnnotationResource resource, @NonNull final InstantException exception) {
        scheduleDelayed(PlaceholderAnnotationView.this::showError);
    }

    @Override
    @KeepAllowObfuscation
    protected void onBitmapRendered(final Bitmap bitmap) {
        // Renders that arrive before the resource is ready are dropped so the placeholder stays in
        // place.
        if (annotationResource != null && !annotationResource.isReady()) {
            return;
        }

        super.onBitmapRendered(bitmap);
        if (annotationResource != null) {
            annotationResource.removeListener(this);
        }
        cancelPendingRunnable();
        hideProgressView();
        hideErrorView();
    }

    private void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Only one runnable is pending at a time. For example, loading starting and then an error
     * within 300 ms shows only the error cross.
     */
    private void scheduleDelayed(@NonNull final Runnable runnable) {
        cancelPendingRunnable();
        pendingRunnable = runnable;
        postDelayed(pendingRunnable, RUNNABLE_DELAY);
    }

    /**
     * The spinner is created and centred on first use; later calls only make it visible again.
     */
    private void showProgress() {
        hideErrorView();
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            progressBar.setVisibility(VISIBLE);
        }
        updateBackground();
    }

    private void hideProgressView() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        updateBackground();
    }

    private void showError() {
        hideProgressView();
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("\u2715");
            errorView.setTextColor(getResources().getColor(android.R.color.darker_gray, null));
            // The cross is drawn as text, 24 dp converted to pixels, in grey and centred.
            errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(getContext(), 24));
            errorView.setGravity(Gravity.CENTER);

            addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            errorView.setVisibility(VISIBLE);
        }
        updateBackground();
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        updateBackground();
    }

    /**
     * A solid background only while an indicator is visible; otherwise the background is cleared
     * so the rendered annotation shows through.
     */
    private void updateBackground() {
        if ((errorView != null && errorView.getVisibility() == VISIBLE)
                || (progressBar != null && progressBar.getVisibility() == VISIBLE)) {
            setBackgroundColor(backgroundColor);
        } else {
            setBackground(null);
        }
    }
}
