/*
 * Wraps one page of a native document, loaded when the object is constructed. Rendering calls go
 * straight to the NativePage. Every text query gets the page's text parser through
 * requireTextParser, which throws PSPDFKitException when the parser is unavailable. Only the full
 * page text from getText is cached, until clearTextCache resets it. Rects and page boxes are
 * converted through RenderConfigFactory.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.doc.PageBox;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativePage;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.framework.jni.NativeRectDescriptor;
import com.pspdfkit.framework.jni.NativeTextParser;
import com.pspdfkit.framework.jni.NativeTextRange;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rendering and text access for a single page of a native document.
 */
public class DocumentPage {

  /** Page index. */
  private final int pageIndex;

  /** ID of the parent document. */
  private final int documentId;

  /** Native page object. */
  private NativePage nativePage;

  /** The cached contents of the text of the entire page. */
  private String cachedText = null;

  /** Creates new instance of {@link DocumentPage}. */
  protected DocumentPage(
      @NonNull final NativeDocument nativeDocument, final int pageIndex, final int documentId) {
    this.pageIndex = pageIndex;
    // Copied into every TextSelection that getTextRangesForRects creates.
    this.documentId = documentId;

    PdfLog.d("PSPDFKit.Document", "Loading page %d.", this.pageIndex);

    // The native page is fetched once here and reused by every later call.
    nativePage = nativeDocument.getPage(this.pageIndex);
  }

  /** Returns the text parser of the page, throwing if it could not be loaded. */
  @NonNull
  private NativeTextParser requireTextParser() {
    // The parser is fetched from the native page on each call and is not stored.
    final NativeTextParser result = nativePage.getTextParser();

    if (result == null) {
      throw new PSPDFKitException("Could not load text parser.");
    }

    return result;
  }

  public boolean renderPage(
      @NonNull final Bitmap bitmap,
      @NonNull final NativePageRenderingConfig renderConfig,
      final int flags) {
    // Renders into the whole bitmap: origin 0,0 and the bitmap's own width and height as the size.
    return nativePage.renderPage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), renderConfig, flags);
  }

  public String getText() {
    // Computed on first use and then returned unchanged until clearTextCache; no other text method
    // reads or fills this cache.
    if (cachedText == null) {
      cachedText = requireTextParser().text();
    }
    return cachedText;
  }

  public int getCharacterCount() {
    // Asks the parser each time and does not derive the count from cachedText.
    return requireTextParser().count();
  }

  public List<RectF> getTextRects() {
    return RenderConfigFactory.convertRects(requireTextParser().textRects().getRects());
  }

  public boolean renderPageRegion(
      @NonNull final Bitmap bitmap,
      final int sourceLeft,
      final int sourceTop,
      final int destinationWidth,
      final int destinationHeight,
      @NonNull final NativePageRenderingConfig renderConfig,
      final int flags) {
    // Unlike renderPage, the source origin and destination size come from the caller and are
    // passed through unchanged.
    return nativePage.renderPage(
        bitmap, sourceLeft, sourceTop, destinationWidth, destinationHeight, renderConfig, flags);
  }

  public boolean renderPageWithCache(
      @NonNull final Bitmap bitmap,
      @NonNull final DocumentRenderer renderer,
      @NonNull final String cacheName,
      @NonNull final NativePageRenderingConfig renderConfig,
      final int flags) {
    // Rendering goes through the renderer's native cache under the given cache name.
    return nativePage.renderPageWithCache(
        bitmap, renderer.getNativeCache(), cacheName, renderConfig, flags);
  }

  public NativeTextRange getTextRectsForRange(final int startIndex, final int endIndex) {
    return requireTextParser().textRectsForRange(startIndex, endIndex);
  }

  public RectF getPageBox(@NonNull final PageBox boxType) {
    return this.nativePage.getBox(RenderConfigFactory.convertBox(boxType));
  }

  public String getTextForRange(final int startIndex, final int endIndex) {
    return requireTextParser().textForRange(startIndex, endIndex);
  }

  public String getTextForRect2(@NonNull final RectF rect) {
    return requireTextParser().getTextForRect(rect);
  }

  public String getTextForRanges2(@NonNull final List<TextSelection> ranges) {
    // Only the range of each selection is used; the selections' rects and text are ignored.
    final List<Range> mappedRanges = new ArrayList<>(ranges.size());
    for (final TextSelection textRange : ranges) {
      mappedRanges.add(textRange.range);
    }
    return requireTextParser().getTextForRanges(mappedRanges);
  }

  public List<RectF> getTextRectsBoundedByRect(
      @NonNull final RectF rect,
      final boolean ignoreWhitespace,
      final boolean mergeRects) {
    return RenderConfigFactory.convertRects(requireTextParser().textRectsBoundedByRect(rect,
        true,
        mergeRects,
        ignoreWhitespace));
  }

  public List<TextSelection> getTextRangesForRects(
      @NonNull final List<RectF> rects,
      final boolean ignoreWhitespace) {
    // An empty input returns an immutable empty list without touching the text parser, so it
    // cannot throw even if the parser is unavailable.
    if (rects.isEmpty()) {
      return Collections.emptyList();
    }

    final List<TextSelection> rangeList = new ArrayList<>(rects.size());
    // Each text rect found inside an input rect becomes its own selection with a single rect. So
    // one input rect can give several selections, and overlapping input rects can give the same
    // text more than once.
    for (final RectF i : rects) {
      final List<NativeRectDescriptor> extractedRects =
          requireTextParser().textRectsBoundedByRect(i, true, false, ignoreWhitespace);

      for (final NativeRectDescriptor j : extractedRects) {
        final String text =
            getTextForRange(j.getRange().getStartPosition(), j.getRange().getLength());
        rangeList.add(
            TextSelection.create(
                documentId,
                j.getRange(),
                Collections.singletonList(j.getRect()),
                text));
      }
    }
    return rangeList;
  }

  public NativeTextRange getWordsAt(final float x, final float y, final float tolerance) {
    List<NativeTextRange> nativeTextRange = requireTextParser().wordsAt(new PointF(x, y), tolerance);
    // Only the first word found is returned; null when there are no words near the point.
    if (!nativeTextRange.isEmpty()) {
      return nativeTextRange.get(0);
    } else {
      return null;
    }
  }

  public int getCharIndexAt(final float x, final float y) {
    // The tolerance is fixed at 8 units here, unlike getWordsAt and getTextRectAt, which take it
    // from the caller.
    return requireTextParser().charIndexAt(new PointF(x, y), 8.f);
  }

  @Nullable
  public RectF getTextRectAt(@NonNull final PointF point, final float tolerance) {
    final NativeRectDescriptor nativeRectDescriptor =
        requireTextParser().textRectAt(point, tolerance);

    // Null when the parser finds no text rect near the point.
    return nativeRectDescriptor == null ? null : nativeRectDescriptor.getRect();
  }

  /** Clears the cached text of the page. */
  public void clearTextCache() {
    // The next getText call reloads the text from the parser.
    cachedText = null;
  }
}
