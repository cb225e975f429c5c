/*
 * Listener base that keeps the three picker callbacks abstract and makes camera permission denial
 * a no-op, so subclasses need not handle it.
 */
package com.pspdfkit.imagepicker;

import android.net.Uri;

public abstract class ImagePickerListenerAdapter implements ImagePicker.ImagePickerListener {

    @Override
    public abstract void onImagePicked(final Uri imageUri);

    @Override
    public abstract void onImagePickerCancelled();

    @Override
    public abstract void onImagePickerUnknownError();

    @Override
    public void onCameraPermissionDeclined(final boolean neverAskAgain){}

}
