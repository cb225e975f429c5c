/*
 * Orders annotations so that every widget annotation sorts after every non-widget one. Two
 * annotations of the same kind compare equal, so a stable sort keeps their existing order.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

import java.util.Comparator;

class WidgetLastComparator implements Comparator {
    /**
     * The owner renderer is accepted but not stored.
     */
    WidgetLastComparator(final PageAnnotationRenderer owner) {
        super();
    }

    boolean isWidget(final Annotation annotation) {
        return AnnotationType.WIDGET.equals(annotation.getType());
    }

    @Override
    public int compare(final Object o, final Object o2) {
        final Annotation annotation = (Annotation)o;
        final Annotation annotation2 = (Annotation)o2;
        if (this.isWidget(annotation) && !this.isWidget(annotation2)) {
            return 1;
        }
        if (!this.isWidget(annotation) && this.isWidget(annotation2)) {
            return -1;
        }
        return 0;
    }
}
