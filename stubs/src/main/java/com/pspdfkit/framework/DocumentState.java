// Stand-in for the PDF SDK's DocumentState (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.RectF;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.bookmarks.BookmarkManager;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.embedded.EmbeddedFileProvider;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.utils.Size;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import java.util.EnumSet;
import java.util.List;

public class DocumentState extends AnnotationDocument implements PdfDocument {
    public boolean cancelRendering(int value, int value2) { return false; }

    public AnnotationManager getAnnotationProvider() { return null; }

    public BookmarkManager getBookmarkProvider() { return null; }

    public int getDocumentProviderIndex(int value) { return 0; }

    public EmbeddedFileProvider getEmbeddedFilesProvider() { return null; }

    public DocumentState.FormProvider getFormProvider() { return null; }

    public JavaScriptProvider getJavaScriptProvider() { return null; }

    public NativeDocument getNativeDocument() { return null; }

    public List<RectF> getNormalizedRects(int value, List<RectF> list, boolean enabled) { return null; }

    public PageBinding getPageBinding() { return null; }

    /**
     * This stub returns 0, null or false throughout, so getPageCount is 0 and hasPermission is
     * false for every permission, whereas the PdfDocument interface reports the loaded document's
     * real page count, page sizes, page text and permissions.
     */
    public int getPageCount() { return 0; }

    public Size getPageSize(int arg0) { return null; }

    public String getPageText(int arg0) { return null; }

    public String getPassword() { return null; }

    public DocumentSaveOptions.PdfVersion getPdfVersion() { return null; }

    public EnumSet<DocumentPermissions> getPermissions() { return null; }

    public Scheduler getPriorityScheduler(int value) { return null; }

    public Scheduler getRenderingScheduler(int value) { return null; }

    public String getTextForRects(List<RectF> list) { return null; }

    public Object getUid() { return null; }

    public boolean hasPermission(DocumentPermissions arg0) { return false; }

    public void invalidateCache() {}

    public boolean renderPage(int value, Bitmap bitmap, DocumentRenderer documentRenderer, NativePageRenderingConfig nativePageRenderingConfig, int value2) { return false; }

    public boolean renderPage(int value, Bitmap bitmap, NativePageRenderingConfig nativePageRenderingConfig, int value2) { return false; }

    public boolean renderPageRegion(int value, Bitmap bitmap, int value2, int value3, int value4, int value5, NativePageRenderingConfig nativePageRenderingConfig, int value6) { return false; }

    public Single<Boolean> saveIfModifiedAsync() { return null; }

    public static class FormProvider {
        public FormElementTask getFormElementForAnnotation(WidgetAnnotation widgetAnnotation) { return null; }

        public Maybe<FormElementTask> getFormElementForAnnotationAsync(WidgetAnnotation widgetAnnotation) { return null; }
    }
}
