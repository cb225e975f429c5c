// Stand-in: the PDF SDK's obfuscated document long-press listener (outside code that no registry serves).
package com.pspdfkit.w;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

public interface e_2 {

    /**
     * Called on a long press on a page. Returns true when the press was handled.
     */
    boolean a(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation);
}
