/*
 * Image annotation mode of the image picker: it reports the image tool and feature, builds a
 * fragment tag for each tool variant, and cancels any picker that is running.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class ImageAnnotationModeHandler extends ImagePickerModeHandler {

    public ImageAnnotationModeHandler(AnnotationContext context, AnnotationToolVariant toolVariant) {
        super(context, toolVariant);
    }

    @Override
    public AnnotationTool getModeType() {
        return AnnotationTool.IMAGE;
    }

    @Override
    public Feature getAnnotationKind() {
        return Feature.IMAGE_ANNOTATIONS;
    }

    @Override
    protected String getFragmentTag() {
        // Appending the tool variant gives each variant its own fragment tag.
        return FormatUtils.createBuilder("com.pspdfkit.ui.GalleryImageStampAnnotationModeHandler.FRAGMENT_TAG.")
                .append(toolVariant)
                .toString();
    }

    @Override
    protected void onImageUriSelected(Uri uri) {}

    @Override
    protected void cancelLoading() {
        // The picker may not exist yet, so cancelling is skipped when there is none.
        if (imagePicker != null) {
            imagePicker.cancel();
        }
    }
}
