// Stand-in for the PDF SDK's base mode handler of the image-picking annotation tools (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.net.Uri;
import com.pspdfkit.imagepicker.ImagePicker;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public abstract class ImagePickerModeHandler {
    protected ImagePicker imagePicker;
    protected final AnnotationToolVariant toolVariant;

    public ImagePickerModeHandler(AnnotationContext annotationContext, AnnotationToolVariant annotationToolVariant) {
        this.toolVariant = annotationToolVariant;
    }

    protected abstract void cancelLoading();

    public abstract Feature getAnnotationKind();

    protected abstract String getFragmentTag();

    public abstract AnnotationTool getModeType();

    protected abstract void onImageUriSelected(Uri uri);
}
