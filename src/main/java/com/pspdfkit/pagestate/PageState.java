/*
 * Plain field holder grouping a document, service module, thumbnail drawable, label and page
 * index.
 */
package com.pspdfkit.pagestate;

import android.graphics.drawable.Drawable;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.service.ServiceModule;

public final class PageState {
    PdfDocument page;
    ServiceModule listener;
    Drawable thumbnail;
    String label;
    int pageIndex;
}
