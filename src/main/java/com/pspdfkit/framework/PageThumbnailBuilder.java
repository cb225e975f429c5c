package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.ShapeAnnotation2;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.utils.Size;

import io.reactivex.Single;

/**
 * Builds a ShapeAnnotation2 from an image, centered on a page point and kept within the page.
 */
public class PageThumbnailBuilder {

  private final Context context;
  private float minWidth = 32.0f;
  private float minHeight = 32.0f;
  private boolean keepAspect = true;
  private float targetWidth = 250.0f;
  private float targetHeight = 250.0f;

  public PageThumbnailBuilder(Context context) {
    this.context = context;
  }

  /**
   * Sets a square target box and turns aspect preservation back on; 100 gives a 100 x 100 box.
   */
  public PageThumbnailBuilder setTargetSize(float width) {
    this.targetHeight = width; // The base width and height are the same.
    this.targetWidth = width;
    this.keepAspect = true;
    return this;
  }

  /**
   * Every call starts a new image load for realUrl; the annotation is built from the loaded image.
   */
  public @NonNull Single<ShapeAnnotation2> loadThumbnail(final PdfDocument document,
      final int pageIndex, final PointF annotationPosition, final @Nullable Uri realUrl) {

    return UriImageLoader.INSTANCE.load(context, realUrl).map(
        (image) -> createRenderRequest(document, pageIndex, annotationPosition, image));
  }

  /**
   * Creates an annotation for the loaded image, placed at the given position on the page.
   */
  private ShapeAnnotation2 createRenderRequest(final @NonNull PdfDocument document, int pageIndex,
      PointF annotationPosition, final @NonNull LoadedImage imageResult) throws Exception {
    final Size pageSize = document.getPageSize(pageIndex);
    float width = targetWidth;
    float height = targetHeight;

    if (keepAspect) {
      // Get image's exact with and height.
      float imageWidth = imageResult.getWidth();
      float imageHeight = imageResult.getHeight();

      // Check if the image's aspect ratio matches the target aspect ratio.
      final float targetAspect = targetWidth / targetHeight;
      final float imageAspect = imageWidth / imageHeight;

      if (!FrameworkUtils.floatsAlmostEqual(targetAspect, imageAspect)) {
        final RectF targetRect = new RectF(0, 0, width, height);
        final RectF imageRect = new RectF(0, 0, imageWidth, imageHeight);
        final RectF targetAspectRect;

        // Don't upscale if the image is smaller in both dimensions.
        if (imageRect.width() < targetRect.width() && imageRect.height() < targetRect.height()) {
          // An image smaller in both dimensions keeps its own size: 100 x 50 inside 250 x 250
          // stays 100 x 50.
          targetAspectRect = new RectF(imageRect);
        } else {
          // Scale the image so that it fits into the target rect.
          final float scale =
              imageRect.width() / imageRect.height() >= targetRect.width() / targetRect.height()
                  ? targetRect.width() / imageRect.width()
                  : targetRect.height() / imageRect.height();

          // The wider side decides the scale: 1000 x 500 into 250 x 250 gives scale 0.25 and 250 x
          // 125. Only width and height are used later, so the centering offset doesn't change the
          // result.
          final float scaledWidth = imageRect.width() * scale;
          final float scaledHeight = imageRect.height() * scale;

          // Finally, center the image into the target rect.
          final float left = targetRect.left + (targetRect.width() - scaledWidth) / 2.0f;
          final float top = targetRect.top + (targetRect.height() - scaledHeight) / 2.0f;

          targetAspectRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        }
        // Clamp the container dimensions so they're not bigger than the image.
        width = targetAspectRect.width();
        height = targetAspectRect.height();
      }
    }

    // Clamp the dimensions to the page sizes.
    width = FrameworkUtils.clampFloat(width, minWidth, pageSize.width);
    height = FrameworkUtils.clampFloat(height, minHeight, pageSize.height);

    final RectF position = AppUtils.createCenteredRect(annotationPosition.x, annotationPosition.y,
        width, height);
    // The bounds have top = page height and bottom = 0, the y-up layout of PDF page coordinates.
    AppUtils.keepRectWithinBounds(position, new RectF(0, pageSize.height, pageSize.width, 0));

    final ShapeAnnotation2 annotation =
        new ShapeAnnotation2(pageIndex, position, imageResult.getImage());
    annotation.setSizeProperty(0,
        new Size(position.width(), position.height()));

    return annotation;
  }
}
