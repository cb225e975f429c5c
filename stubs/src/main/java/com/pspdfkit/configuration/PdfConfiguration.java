// Stand-in: the PDF SDK's fragment configuration (outside code that no registry serves).
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.clipboard.ClipboardMode;
import com.pspdfkit.configuration.sharing.SharingType;
import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;
import com.pspdfkit.configuration.zoom.LayoutMode;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.ui.special_mode.controller.SpecialMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings a PdfFragment is created with. Built with {@link Builder}; each getter that a
 * builder option feeds answers that option, the others their plain value. The one-letter builder
 * options keep the names the callers use; their meaning is not visible from the callers and no
 * getter is known to read them, so they keep nothing.
 */
public final class PdfConfiguration {

    private final PageScrollDirection scrollDirection;
    private final PageScrollMode scrollMode;

    private PdfConfiguration(Builder builder) {
        this.scrollDirection = builder.scrollDirection;
        this.scrollMode = builder.scrollMode;
    }

    public PageScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    public PageScrollMode getScrollMode() {
        return scrollMode;
    }

    public static class Builder {

        private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        private PageScrollMode scrollMode = PageScrollMode.PER_PAGE;

        public Builder scrollDirection(PageScrollDirection scrollDirection) {
            this.scrollDirection = scrollDirection;
            return this;
        }

        public Builder scrollMode(PageScrollMode scrollMode) {
            this.scrollMode = scrollMode;
            return this;
        }

        public Builder l(boolean enabled) {
            return this;
        }

        public Builder i(boolean enabled) {
            return this;
        }

        public Builder o(boolean enabled) {
            return this;
        }

        /**
         * Builds the configuration from the options set so far.
         */
        public PdfConfiguration d() {
            return new PdfConfiguration(this);
        }
    }

    public ClipboardMode getClipboardMode() { return null; }

    public List<AnnotationType> getEnabledAnnotationTypes() { return null; }

    public PdfConfiguration.EnabledSharingTypes getEnabledSharingTypes() { return null; }

    public List<SpecialMode> getEnabledSpecialModes() { return null; }

    public int getExcludedAnnotationTypes() { return 0; }

    public LayoutMode getLayoutMode() { return null; }

    public Integer getMaxLowResPixelCount() { return null; }

    public int getPaperColor() { return 0; }

    public int getDigitalSignatureType() { return 0; }

    public SignatureAppearance getSignatureAppearance() { return null; }

    public SignatureColorOptions getSignatureColorOptions() { return null; }

    public List<SignatureCreationMode> getSignatureCreationModes() { return null; }

    public SignatureSavingStrategy getSignatureSavingStrategy() { return null; }

    public boolean isAnnotationEditingEnabled() { return false; }

    public boolean isFirstPageAlwaysSingle() { return false; }

    public boolean isFormEditingEnabled() { return false; }

    public boolean isInvertColors() { return false; }

    public boolean isMediaEnabled() { return false; }

    public boolean isMediaPlaybackEnabled() { return false; }

    public boolean isMultipleBookmarksPerPageEnabled() { return false; }

    public boolean isTextSelectionPopupToolbarEnabled() { return false; }

    public boolean isToGrayscale() { return false; }

    public ArrayList<com.pspdfkit.r.g_2> j() { return null; }

    public static class EnabledSharingTypes {
        public boolean contains(SharingType sharingType) { return false; }
    }
}
