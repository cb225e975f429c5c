/*
 * Holds an annotation for copy and paste, and turns clipboard contents or a detached annotation
 * into the matching kind of holder. fromClipData picks a stamp-image holder for image data and a
 * text holder for plain text, and reuses the caller's current holder when it already has that
 * kind. fromAnnotation picks a holder by annotation type. The base holder never allows paste and
 * keeps its annotation until clear() drops it.
 */
package com.pspdfkit.framework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.QuadAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation2;

public class ClipboardAnnotation {
    private Annotation annotation;

    ClipboardAnnotation() {
        this.annotation = null;
    }

    /**
     * Only the first clip item is read, and image MIME types are checked before text. Any other
     * type, a missing URI or empty text yields null.
     */
    public static ClipboardAnnotation fromClipData(ClipData clipData, ClipboardAnnotation clipboardAnnotation) {
        if (clipData.getDescription().hasMimeType("image/*")) {
            Uri uri = clipData.getItemAt(0).getUri();
            if (uri == null) {
                return null;
            }
            // The previous holder is returned as is when it already wraps the same image URI, so
            // repeated pastes of one image keep one object.
            return ((clipboardAnnotation instanceof StampImageUriPaste) && uri.equals(((StampImageUriPaste) clipboardAnnotation).getImageUri())) ? clipboardAnnotation : new StampImageUriPaste(uri);
        } else if (!clipData.getDescription().hasMimeType("text/plain")) {
            return null;
        } else {
            CharSequence text = clipData.getItemAt(0).getText();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // A previous text holder gets the new text in place instead of being replaced.
            if (clipboardAnnotation instanceof ClipboardTextAnnotation) {
                ((ClipboardTextAnnotation) clipboardAnnotation).setText(text.toString());
                return clipboardAnnotation;
            }
            return new ClipboardTextAnnotation(text.toString());
        }
    }

    /**
     * Throws if the annotation is still attached to a document. Quad annotations become text
     * holders, ShapeAnnotation2 instances become image holders, and all others use this base
     * class.
     */
    public static ClipboardAnnotation fromAnnotation(Annotation annotation2) {
        if (!annotation2.isAttached()) {
            return annotation2 instanceof QuadAnnotation ? new ClipboardTextAnnotation((QuadAnnotation) annotation2) : annotation2 instanceof ShapeAnnotation2 ? new StampImageUriPaste((ShapeAnnotation2) annotation2) : new ClipboardAnnotation(annotation2);
        }
        throw new IllegalStateException("Annotation must be detached from document before it can be added to clipboard!");
    }

    public void clear() {
        this.annotation = null;
    }

    private ClipboardAnnotation(Annotation annotation2) {
        this.annotation = annotation2;
    }

    /**
     * The base holder refuses paste whatever the clipboard holds; subclasses may override this.
     */
    public boolean isPasteAllowed(ClipboardManager clipboardManager) {
        return false;
    }

    public boolean hasAnnotation() {
        return this.annotation != null;
    }

    public Annotation getAnnotation() {
        return this.annotation;
    }

    protected void setAnnotation(Annotation annotation2) {
        this.annotation = annotation2;
    }
}
