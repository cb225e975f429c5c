// Stand-in for the PDF SDK's ImagePicker (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.imagepicker;

import android.net.Uri;

public class ImagePicker {
    public void cancel() {}

    public interface ImagePickerListener {
        void onCameraPermissionDeclined(boolean neverAskAgain);

        void onImagePicked(Uri imageUri);

        void onImagePickerCancelled();

        void onImagePickerUnknownError();
    }
}
