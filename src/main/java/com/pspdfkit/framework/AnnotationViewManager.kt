/*
 * Builds annotation views for a PdfFragment and reuses them through one ViewPool per view class,
 * each created with POOL_SIZE. createAnnotationView picks a view class from the annotation type,
 * but only when the annotation has no appearance provider; otherwise it falls back to
 * RefreshingAnnotationView. It then binds the annotation and records refreshing and form views in
 * activeViews. hasMemoryForAnnotation adds up the approximate memory of those recorded views, so
 * it stays accurate only while recycleAnnotationView removes from activeViews what creation added.
 * Creating a view requires the fragment to have a loaded document.
 */
package com.pspdfkit.framework

import android.content.Context
import android.view.ViewGroup
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.framework.utilities.KeepAllowObfuscation
import com.pspdfkit.framework.utilities.KeepSynthetic
import com.pspdfkit.ui.PdfFragment

@KeepSynthetic
open class AnnotationViewManager @KeepAllowObfuscation constructor(
    protected val context: Context,
    protected val pdfFragment: PdfFragment,
    protected val configuration: PdfConfiguration
) : AnnotationViewManagerApi {

    private val markupPool = ViewPool<MarkupAnnotationView>(POOL_SIZE)

    private val freeTextPool = ViewPool<FreeTextAnnotationView>(POOL_SIZE)

    private val shapePool = ViewPool<ShapeAnnotationView>(POOL_SIZE)

    private val fallbackPool = ViewPool<RefreshingAnnotationView>(POOL_SIZE)

    private val mediaPool = ViewPool<MediaAnnotationView>(POOL_SIZE)

    private val formPool = ViewPool<FormAnnotationView>(POOL_SIZE)

    private val richMediaPool = ViewPool<RichMediaAnnotationView>(POOL_SIZE)

    /**
     * Holds only views for which shouldKeepView is true, and is the sole input to the memory
     * estimate.
     */
    protected val activeViews: MutableList<AnnotationViewComponent<*>> = ArrayList()

    /**
     * Adds each tracked view's approximate usage; with no tracked views the result is 0.
     */
    private fun calculateMemoryUsage(): Int {
        var memoryUsage = 0
        for (annotationView in activeViews) {
            memoryUsage += annotationView.getApproximateMemoryUsage()
        }
        return memoryUsage
    }

    override fun recycleAnnotationView(annotationView: AnnotationViewComponent<*>) {
        // The view is detached first so that a pooled view can later be added to another
        // ViewGroup, since Android refuses to add a child that still has a parent.
        val parent = annotationView.asView().parent as ViewGroup?
        parent?.removeView(annotationView.asView())
        // The branches are tried in this order; a view that matches none of them is detached but
        // not handed to any pool.
        if (annotationView is MarkupAnnotationView) {
            markupPool.recycle(annotationView)
        } else if (annotationView is FreeTextAnnotationView) {
            freeTextPool.recycle(annotationView)
        } else if (annotationView is MediaAnnotationView) {
            mediaPool.recycle(annotationView)
        } else if (annotationView is ShapeAnnotationView) {
            shapePool.recycle(annotationView)
        } else if (annotationView is RefreshingAnnotationView) {
            fallbackPool.recycle(annotationView)
        } else if (annotationView is FormAnnotationView) {
            formPool.recycle(annotationView)
        }
        // Uses the same test as createAnnotationView, so only views that were tracked are removed.
        if (shouldKeepView(annotationView)) {
            activeViews.remove(annotationView)
        }
    }

    override fun createAnnotationView(annotation: Annotation): AnnotationViewComponent<*> {
        // Throws IllegalStateException when the fragment has no document.
        val document = pdfFragment.document ?: throw IllegalStateException("Annotation view can be created only while document is loaded!")
        var view: AnnotationViewComponent<*>? = null
        // With an appearance provider, view stays null, so even a HIGHLIGHT then gets the fallback
        // RefreshingAnnotationView.
        if (annotation.appearanceProvider == null) {
            view = when (annotation.type) {
                AnnotationType.HIGHLIGHT, AnnotationType.SQUIGGLY -> markupPool.acquire { MarkupAnnotationView(context, configuration) }
                AnnotationType.FREETEXT -> freeTextPool.acquire { FreeTextAnnotationView(context, configuration) }
                AnnotationType.SOUND -> mediaPool.acquire { MediaAnnotationView(context, document, configuration, pdfFragment.annotationConfiguration) }
                AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.LINE, AnnotationType.INK, AnnotationType.POLYGON, AnnotationType.POLYLINE -> shapePool.acquire { ShapeAnnotationView(context, configuration, document) }
                AnnotationType.WIDGET, AnnotationType.POPUP, AnnotationType.STAMP, AnnotationType.CARET -> formPool.acquire { FormAnnotationView(context, configuration) }
                AnnotationType.RICHMEDIA -> richMediaPool.acquire { RichMediaAnnotationView(context, configuration, pdfFragment) }
                else -> null
            }
        }
        // Annotations with a custom appearance and all other types use the fallback view.
        @Suppress("UNCHECKED_CAST")
        val annotationView = (view ?: fallbackPool.acquire { RefreshingAnnotationView(context, configuration, document) }) as AnnotationViewComponent<Annotation>
        // The unchecked cast lets any annotation be bound to whichever view class was chosen.
        annotationView.setAnnotation(annotation)
        if (shouldKeepView(annotationView)) {
            activeViews.add(annotationView)
        }
        return annotationView
    }

    /**
     * Only annotations that need an appearance are limited; for example, with a limit of 100 a
     * tracked total of 100 gives false and 99 gives true.
     */
    override fun hasMemoryForAnnotation(annotation: Annotation): Boolean {
        if (needsAppearance(annotation)) {
            val memoryUsage = calculateMemoryUsage()
            // Views are refused once the tracked views reach the rendering policy's memory limit.
            if (memoryUsage >= Modules.getRenderingPolicy().getMaxMemory()) {
                return false
            }
        }
        return true
    }

    @KeepAllowObfuscation
    protected fun shouldKeepView(annotationView: AnnotationViewComponent<*>): Boolean {
        return annotationView is RefreshingAnnotationView || annotationView is FormAnnotationView
    }

    companion object {
        const val POOL_SIZE = 3

        /**
         * True when the annotation has a custom appearance provider or AnnotationTypeUtils reports
         * that its type renders an appearance.
         */
        private fun needsAppearance(annotation: Annotation): Boolean {
            return annotation.appearanceProvider != null || AnnotationTypeUtils.rendersAppearance(annotation.type)
        }
    }
}
