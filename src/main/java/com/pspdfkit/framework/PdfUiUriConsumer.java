/*
 * Rx consumer that opens each received URI in UriViewer, reading the hosting activity and viewer
 * configuration from its controller at call time.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import io.reactivex.functions.Consumer;

final class PdfUiUriConsumer<T> implements Consumer<Uri> {

  final UriViewerController handler;

  @Override public void accept(Uri uri) {
    UriViewer.Companion.start(
        UriViewerController.getPdfUi(handler).getHostingActivity(),
        UriViewerController.getViewerConfig(handler),
        uri);
  }

  PdfUiUriConsumer(UriViewerController handler) {
    this.handler = handler;
  }

}
