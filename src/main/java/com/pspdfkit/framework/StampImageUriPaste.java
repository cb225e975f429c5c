/*
 * Holds a clipboard stamp annotation that is either given directly or decoded on demand from an
 * image URI, and publishes it to the system clipboard as a URI clip typed image/jpeg.
 * isPasteAllowed reuses an existing URI at once; otherwise it saves the annotation's bitmap on a
 * background scheduler and sets the clip on the main thread when the URI arrives. The URI and the
 * pending save subscription are shared state: clear cancels the save and deletes the shared URI,
 * and equality depends only on the URI.
 */
package com.pspdfkit.framework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.document.sharing.DocumentSharingProvider;
import com.pspdfkit.document.sharing.SharingLauncher;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.ShapeAnnotation2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

class StampImageUriPaste extends ClipboardAnnotation {
    /**
     * Set by the URI constructor or when a bitmap save completes, and reset to null by clear; null
     * means nothing has been shared yet.
     */
    private Uri imageUri;

    /**
     * The in-flight bitmap save, if any; it is disposed before each new save, so an earlier save
     * cannot write the clip after a later one starts.
     */
    private io.reactivex.disposables.Disposable pasteSubscription;

    StampImageUriPaste(ShapeAnnotation2 annotation) {
        setAnnotation(annotation);
    }

    StampImageUriPaste(Uri imageUri) {
        this.imageUri = imageUri;
    }

    private void cancelPendingPaste() {
        FrameworkUtils.disposeQuietly(pasteSubscription);
        pasteSubscription = null;
    }

    @Override
    public Annotation getAnnotation() {
        Annotation annotation = super.getAnnotation();
        if (annotation != null) {
            return annotation;
        }
        if (imageUri == null) {
            return null;
        }

        final Context context = ServiceLocator.getApplicationContext();
        if (context == null) {
            return null;
        }
        // On a successful decode the stamp is stored with setAnnotation, so later calls skip the
        // decode; a null bitmap or an IOException returns null, and the next call tries again.
        try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
            Bitmap stampBitmap = BitmapFactory.decodeStream(inputStream);
            if (stampBitmap != null) {
                annotation = StampPickerItem.fromBitmap(stampBitmap).build().createStampAnnotation(0);
                setAnnotation(annotation);
            }
        } catch (IOException ignored) {

        }

        return annotation;
    }

    @Override
    public boolean hasAnnotation() {
        // A URI alone counts here, without being decoded.
        return super.hasAnnotation() || imageUri != null;
    }

    @Override
    public void clear() {
        // The pending save is cancelled before the URI is deleted, so a save that completes later
        // cannot set imageUri again after it has been cleared.
        super.clear();
        cancelPendingPaste();

        if (imageUri != null) {
            final Context context = ServiceLocator.getApplicationContext();
            if (context != null) {
                DocumentSharingProvider.deleteSharedUri(context, imageUri);
            }
            imageUri = null;
        }
    }

    @Override
    public boolean isPasteAllowed(ClipboardManager clipboardManager) {
        ShapeAnnotation2 shapeAnnotation;
        // This may decode the URI; anything that is not a ShapeAnnotation2 cannot be pasted.
        Annotation annotation = getAnnotation();
        if (annotation instanceof ShapeAnnotation2) {
            shapeAnnotation = (ShapeAnnotation2)annotation;
        } else {
            return false;
        }

        if (imageUri != null) {
            // The image is already shared, so its URI is reused.
            cancelPendingPaste();
            setClipData(clipboardManager, annotation, imageUri);
            return true;
        }

        final Context context = ServiceLocator.getApplicationContext();
        if (context == null) {
            return false;
        }

        Bitmap bitmap = shapeAnnotation.getBitmap();
        if (bitmap == null) {
            return false;
        }

        // Disposes any earlier save before a new one starts.
        cancelPendingPaste();
        // The bitmap is saved off the main thread and the clip is set on the main thread, and true
        // is returned before the clip exists; errors go to RxJava's missing-error handler.
        pasteSubscription = SharingLauncher.saveBitmapForSharing(context, bitmap)
                .subscribeOn(ServiceLocator.getThreadUtils().getCompletable(10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUri -> pasteImageUri(clipboardManager, annotation, imageUri), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StampImageUriPaste)) {
            return false;
        }
        StampImageUriPaste that = (StampImageUriPaste) o;
        // Only the URI is compared, so two instances that each hold just an annotation (both URIs
        // null) are equal.
        return Objects.equals(imageUri, that.imageUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUri);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    private void pasteImageUri(ClipboardManager clipboardManager, Annotation annotation, Uri imageUri) throws Exception {
        // The URI is stored first, so a later isPasteAllowed reuses it instead of saving the
        // bitmap again.
        this.imageUri = imageUri;
        setClipData(clipboardManager, annotation, imageUri);
    }

    private void setClipData(ClipboardManager clipboardManager, Annotation annotation, Uri imageUri) {
        // The clip is labelled with the annotation's name, and its MIME type is always image/jpeg.
        ClipData clip = new ClipData(annotation.getName(), new String[]{"image/jpeg"}, new ClipData.Item(imageUri));
        clipboardManager.setPrimaryClip(clip);
    }
}
