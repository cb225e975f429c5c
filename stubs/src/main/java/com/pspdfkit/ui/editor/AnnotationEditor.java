// Stand-in for the PDF SDK's AnnotationEditor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.editor;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.review.ReviewState;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.NoteModel;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.inspector.InspectorController;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.util.List;

public interface AnnotationEditor {
    void appendReviewState(NoteModel model, ReviewState state);

    static AnnotationEditor create(Annotation annotation, PdfFragment pdfFragment, InspectorController inspectorController) { return null; }

    NoteModel createNote();

    void deleteNote(NoteModel model);

    List<Integer> getAvailableColors();

    List<String> getAvailableIconNames();

    String getCreatorName();

    int getNoteColor();

    Single<List<NoteModel>> getReplies();

    boolean isContentSharingEnabled();

    boolean isEditDisabled();

    boolean isEditable();

    boolean isReplyAllowed();

    boolean isReviewAllowed();

    boolean isStyleEditable();

    default Maybe<Annotation> prepareResult(PdfDocument pdfDocument) { return null; }

    void removeWithReplies(NoteModel model);

    static AnnotationEditor restore(PdfFragment pdfFragment, InspectorController inspectorController) { return null; }

    void saveNote(NoteModel model);

    void saveNotes(List<NoteModel> models);

    default void setDismissListener(Object object) {}

    void setNoteColor(int newColor);

    void setNoteContents(NoteModel model, String contents);

    void setNoteIcon(String iconName);

    void setNoteTitle(NoteModel model, String newTitle);

    void setRotation(NoteModel model, int rotation);

    default void show() {}

    boolean supportsColor();

    boolean supportsIcon();

    public interface DismissListener {
        void onAnnotationEditorDismissed(AnnotationEditor editor, boolean wasCanceled);
    }
}
