// Stand-in for the PDF SDK's DocumentEditorPageRenderRequest (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;

public class DocumentEditorPageRenderRequest {
    public int backgroundColor;
    public Bitmap.Config bitmapConfig;
    public DocumentState document;
    public DocumentEditorPageRenderRequest.EditorPage editorPage;
    public int height;
    public int pageIndex;
    public int priority;
    public int width;

    public static class EditorPage {
        public void render(int value, Bitmap bitmap, NativePageRenderingConfig nativePageRenderingConfig) {}
    }
}
