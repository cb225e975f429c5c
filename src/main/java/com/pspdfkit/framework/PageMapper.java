package com.pspdfkit.framework;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;

/**
 * Translates page indexes between the logical page order of a document and the order in which
 * its pages are laid out in views.
 */
public interface PageMapper {
    Factory FACTORY = Factory.INSTANCE;

    /**
     * Shortcut for the shared factory instance.
     */
    static PageMapper create(PdfDocument document, PdfConfiguration configuration, boolean verticalRightEdgeEnabled) {
        return FACTORY.create(document, configuration, verticalRightEdgeEnabled);
    }

    /**
     * Reverse maps a page index from view coordinates to pdf coordinates.
     *
     * @param viewPageIndex The internal index of the page according to the {@link android.view.View} layout.
     * @return The logical index of the page according to the {@link com.pspdfkit.ui.PdfFragment}
     * and user observable layout.
     */
    public int mapToPage(int viewPageIndex);

    /**
     * Maps a page index pdf coordinates to view coordinates.
     *
     * @param pageIndex The zero-indexed logical index of the page according to the
     * {@link com.pspdfkit.ui.PdfFragment} and user observable layout.
     * @return The internal index of the page according to the {@link android.view.View} layout.
     */
    public int mapToView(int pageIndex);

    /**
     * Stateless singleton; the private constructor leaves INSTANCE as the only instance.
     */
    public static final class Factory {
        static final Factory INSTANCE;

        private Factory() {
        }

        /**
         * A right-edge binding with horizontal scrolling always gets the horizontal mapper. A
         * right-edge binding with vertical scrolling gets the vertical mapper only when
         * verticalRightEdgeEnabled is true. Every other combination gets DefaultPageMapper. The
         * page count and first-page setting are read once here, so a later change needs a new
         * mapper.
         */
        public final PageMapper create(PdfDocument document, PdfConfiguration configuration, boolean verticalRightEdgeEnabled) {
            return (PageMapper)(document.getPageBinding() == PageBinding.RIGHT_EDGE && configuration.getScrollDirection() == PageScrollDirection.HORIZONTAL ? new HorizontalRightEdgePageMapper(document.getPageCount()) : (document.getPageBinding() == PageBinding.RIGHT_EDGE && configuration.getScrollDirection() == PageScrollDirection.VERTICAL && verticalRightEdgeEnabled ? new VerticalRightEdgePageMapper(document.getPageCount(), configuration.isFirstPageAlwaysSingle()) : (PageMapper)(new DefaultPageMapper())));
        }

        static {
            PageMapper.Factory var0 = new PageMapper.Factory();
            INSTANCE = var0;
        }
    }
}
