// Stand-in: the PDF SDK's document fragment (outside code that no registry serves).
package com.pspdfkit.ui;

import android.graphics.RectF;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.listeners.TextSelectionListeners;
import com.pspdfkit.w.e_2;

import java.util.ArrayList;
import java.util.List;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation;
import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.preferences.AnnotationPreferences;
import com.pspdfkit.framework.PasteManager;
import com.pspdfkit.properties.AnnotationPropertyManager;
import com.pspdfkit.signatures.SignatureMetadata;
import com.pspdfkit.signatures.storage.SignatureStorage;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Shows a PDF document. The licence stays in force: PSPDFKit.initialize refuses every key, so the
 * SDK is never initialised and no fragment (and no document) is ever created.
 */
public class PdfFragment extends Fragment {

    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private final List<TextSelectionListeners.TextSelectionChangeListener> textSelectionChangeListeners = new ArrayList<>();
    private final List<TextSelectionListeners.TextSelectionModeListener> textSelectionModeListeners = new ArrayList<>();
    private e_2 onDocumentLongPressListener;
    /** The loaded document; stays null since no document is loaded. */
    private PdfDocument document;

    public static PdfFragment newInstance(Uri documentUri, PdfConfiguration configuration) {
        throw new PSPDFKitNotInitializedException("PSPDFKit must be initialized before creating a PdfFragment!");
    }

    public PdfDocument getDocument() {
        return document;
    }

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void addOnTextSelectionChangeListener(TextSelectionListeners.TextSelectionChangeListener listener) {
        textSelectionChangeListeners.add(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionListeners.TextSelectionModeListener listener) {
        textSelectionModeListeners.add(listener);
    }

    public void setOnDocumentLongPressListener(e_2 listener) {
        this.onDocumentLongPressListener = listener;
    }

    /**
     * Selects the range of the page's text. Without a loaded document there is no text to select.
     */
    public void enterTextSelectionMode(int pageIndex, Range textRange) {
    }

    /**
     * Converts the rect in place from PDF to view coordinates of the page. Without a loaded
     * document no page is laid out, so the rect stays as it is.
     */
    public void convertPdfRectToViewRect(RectF rect, int pageIndex) {
    }

    public void addAnnotationToPage(ShapeAnnotation shapeAnnotation, boolean enabled, Runnable runnable) {}

    public void addOnAnnotationUpdatedListener(AnnotationManager.AnnotationUpdateListener annotationUpdateListener) {}

    public void beginNavigation() {}

    public void endNavigation() {}

    public void enterAnnotationEditingMode(NoteAnnotation noteAnnotation) {}

    public void executeAction(AdditionalAction additionalAction) {}

    public AnnotationToolVariant getActiveAnnotationToolVariant() { return null; }

    public AnnotationPropertyManager getAnnotationConfiguration() { return null; }

    public AnnotationPreferences getAnnotationPreferences() { return null; }

    public PdfConfiguration getConfiguration() { return null; }

    public int getPageIndex() { return 0; }

    public PasteManager getPasteManager() { return null; }

    public SignatureMetadata getSignatureMetadata() { return null; }

    public SignatureStorage getSignatureStorage() { return null; }

    public float getZoom() { return 0f; }

    public void notifyAnnotationHasChanged(Annotation annotation) {}

    public void removeOnAnnotationUpdatedListener(AnnotationManager.AnnotationUpdateListener annotationUpdateListener) {}

    public void setPageIndex(int value, boolean enabled) {}

    public void setSelectedAnnotation(Annotation annotation) {}
}
