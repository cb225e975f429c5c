/*
 * Defines a factory that creates six per-document objects, each from the same `DocumentState`,
 * whose return types are the provider, layer and store types used elsewhere.
 */
package com.pspdfkit.framework;

import com.pspdfkit.embedded.EmbeddedFileProvider;

public interface PageObjectFactory {
    XmpMetadataStore createRenderer(DocumentState documentState);

    BookmarkProvider createPageState(DocumentState documentState);

    TextLayer createTextLayer(DocumentState documentState);

    EmbeddedFileProvider createGeometry(DocumentState documentState);

    InternalAnnotationProvider createOverlay(DocumentState documentState);

    PdfDocumentInfo createCache(DocumentState documentState);
}
