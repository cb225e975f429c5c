/*
 * Supplies per-page note hinter drawables for annotations that support them, reusing the hinters
 * built for the same page on the previous call. createDrawables reads the page's annotations,
 * picks a hinter class by annotation type, caches a copy of the result per page and detaches
 * hinters that dropped out of the list. The annotation listener callbacks call
 * notifyDrawablesChanged, so observers reload every page after an annotation is created, removed
 * or reordered.
 */
package com.pspdfkit.ui.notehinter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.collection.SparseArrayCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.ui.drawable.DrawableProvider;
import com.pspdfkit.ui.drawable.MatrixDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides note hinters for a given page.
 */
public class AnnotationDrawableProvider extends DrawableProvider implements AnnotationManager.AnnotationUpdateListener {

    private final NoteHinterConfig hinterConfig;
    private final Drawable drawable;
    /**
     * Per-page cache keyed by page index, holding a copy of the last list returned for that page
     * so the next call can reuse hinters for the same annotations.
     */
    private final SparseArrayCompat<List<BaseNoteHinter>> drawableCache = new SparseArrayCompat<>(10);

    public AnnotationDrawableProvider(Context context) {
        hinterConfig = new NoteHinterConfig(context);
        drawable = context.getDrawable(hinterConfig.iconResId);
    }

    /**
     * Synchronized so concurrent loads of different pages cannot interleave their reads and writes
     * of the shared cache.
     */
    @Override
    public synchronized List<? extends MatrixDrawable> createDrawables(Context context, PdfDocument document, int pageIndex) {
        List<BaseNoteHinter> annotationDrawables = new ArrayList<>();

        // Without an icon no hinters are built, and the page's cache entry is left as it was.
        if (drawable == null) {
            return annotationDrawables;
        }

        List<BaseNoteHinter> oldAnnotationDrawables = drawableCache.get(pageIndex, null);

        for (Annotation annotation : document.getAnnotationProvider().getAnnotations(pageIndex)) {
            if (InspectorUtils.isNoteHinterSupported(annotation)) {
                BaseNoteHinter drawable = null;
                // Check the cache for existing note hinter for this annotation.
                if (oldAnnotationDrawables != null) {
                    for (BaseNoteHinter oldDrawable : oldAnnotationDrawables) {
                        // Matched by reference, so a hinter is reused only for the very same
                        // annotation object, not for an equal one.
                        if (oldDrawable.annotation == annotation) {
                            drawable = oldDrawable;
                            break;
                        }
                    }
                }

                // An annotation whose type matches none of these branches gets no hinter, and the
                // null drawable is skipped below.
                if (drawable == null) {
                    if (annotation.getType() == AnnotationType.INK || annotation.getType() == AnnotationType.POLYGON || annotation.getType() == AnnotationType.POLYLINE) {
                        drawable = new MultilineNoteHinter(this.drawable, annotation, hinterConfig);
                    } else if (annotation instanceof TextMarkupAnnotation) {
                        drawable = new TextMarkupNoteHinter(this.drawable, annotation, hinterConfig);
                    } else if (annotation.getType() == AnnotationType.LINE) {
                        drawable = new LineNoteHinter(this.drawable, annotation, hinterConfig);
                    } else if (annotation.getType() == AnnotationType.SQUARE || annotation.getType() == AnnotationType.CIRCLE) {
                        drawable = new ShapeNoteHinter(this.drawable, annotation, hinterConfig);
                    } else if (annotation.getType() == AnnotationType.STAMP) {
                        drawable = new StampNoteHinter(this.drawable, annotation, hinterConfig);
                    }
                } else {
                    // A reused hinter recomputes its anchor point, since the annotation may have
                    // moved after the hinter was built.
                    drawable.updateAnchorPoint();
                }

                if (drawable != null) {
                    annotationDrawables.add(drawable);
                }
            }
        }

        // Detach the previous note hinters that are no longer used.
        if (oldAnnotationDrawables != null) {
            // removeAll leaves only the old hinters absent from the new list; for example, old [A,
            // B] and new [A, C] leave [B], and only B is detached.
            oldAnnotationDrawables.removeAll(annotationDrawables);
            for (BaseNoteHinter drawable : oldAnnotationDrawables) {
                drawable.detach();
            }
        }

        // A copy is cached, so callers changing the returned list do not change the cache.
        drawableCache.put(pageIndex, new ArrayList<BaseNoteHinter>(annotationDrawables));

        return annotationDrawables;
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        if (InspectorUtils.isNoteHinterSupported(annotation)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
        if (InspectorUtils.isNoteHinterSupported(annotation)) {
            notifyDrawablesChanged();
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        // Every page is reloaded, not only the page whose order changed.
        notifyDrawablesChanged();
    }

    /**
     * Updates trigger no reload here; the multiline and text markup hinters listen for property
     * changes and move their own anchors.
     */
    @Override
    public void onAnnotationUpdated(Annotation annotation) {}
}
