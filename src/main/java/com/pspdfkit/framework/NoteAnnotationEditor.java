/*
 * Adapts one edited annotation and its replies into NoteModel objects for a note editor and writes
 * user edits back to the annotations. The constructor resolves color and icon choices from the
 * property configuration for the NOTE tool and the given variant, with a context-based default
 * color as fallback. Each method that changes an annotation first calls bindAnnotation, which
 * keeps at most one ReviewSession open on the annotation being changed and finishes the previous
 * one when the target switches. saveNotes copies model state onto annotations, finishes the open
 * session and then commits through the AnnotationManager. Permission checks combine the
 * PdfConfiguration, the file helper from ServiceLocator and the annotation's own flags.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.inspector.InspectorController;
import com.pspdfkit.ui.editor.AnnotationEditor;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.annotations.review.ReviewSummary;
import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlag;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.preferences.AnnotationPreferences;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.AnnotationPropertyManager;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.IconProperties;
import com.pspdfkit.annotations.review.ReviewState;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.clipboard.ClipboardMode;
import com.pspdfkit.configuration.sharing.SharingType;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class NoteAnnotationEditor implements AnnotationEditor {
    private final AnnotationPreferences annotationPreferences;
    private final AnnotationManager annotationProvider;
    private final InspectorController annotationEventDispatcher;
    private List<String> availableIconNames;
    /**
     * Stays empty when no ColorProperties are configured for the NOTE tool and variant.
     */
    private final List<Integer> availableColors;
    /**
     * Taken from ColorProperties when present, otherwise from InspectorUtils; getNoteColor falls
     * back to it when the annotation color is 0.
     */
    private final int defaultColor;
    private final Annotation editedAnnotation;

    /**
     * The annotation the open reviewSession belongs to; reviewSession is non-null only while this
     * is non-null.
     */
    @Nullable
    private Annotation currentAnnotation;
    private final ColorProperties colorConfiguration;
    private final IconProperties iconConfiguration;
    private final PdfConfiguration pdfConfiguration;

    @Nullable
    private ReviewSession reviewSession;
    private final AnnotationToolVariant toolVariant;

    /**
     * Built lazily by getNoteModel and cached, so its clipboard flag and review summary reflect
     * the state at first access.
     */
    @Nullable
    private NoteModel noteModel;

    @Override
    public boolean isEditDisabled() {
        // True if any single condition blocks editing. For example, clipboard mode ENABLED and an
        // unlocked annotation still give true when review is disabled in the configuration.
        return (((this.pdfConfiguration.getClipboardMode() != ClipboardMode.ENABLED) || this.editedAnnotation.isLocked()) || !isReviewAllowed()) || !isEditable();
    }

    @Override
    public boolean isReplyAllowed() {
        // FREETEXT annotations and read-only annotations never accept replies, even when editing
        // is otherwise allowed.
        return isEditable() && this.editedAnnotation.getType() != AnnotationType.FREETEXT && !this.editedAnnotation.isReadOnly();
    }

    @Override
    public boolean isStyleEditable() {
        // Requires a NOTE annotation that is not locked, plus at least one of color or icon
        // support from the property configuration.
        return isEditable() && this.editedAnnotation.getType() == AnnotationType.NOTE && !this.editedAnnotation.isLocked() && (supportsColor() || supportsIcon());
    }

    public NoteAnnotationEditor(Context context, Annotation annotation, AnnotationToolVariant annotationToolVariant, PdfConfiguration configuration, AnnotationPreferences annotationPreferences, AnnotationManager annotationProvider, InspectorController inspectorController, AnnotationPropertyManager annotationConfiguration) {
        Preconditions.checkArgumentNotNull(context, "context");
        Preconditions.checkArgumentNotNull(annotation, "editedAnnotation");
        Preconditions.checkArgumentNotNull(configuration, "pdfConfiguration");
        Preconditions.checkArgumentNotNull(annotationPreferences, "annotationPreferences");
        Preconditions.checkArgumentNotNull(annotationProvider, "annotationProvider");
        Preconditions.checkArgumentNotNull(annotationConfiguration, "annotationConfiguration");
        this.editedAnnotation = annotation;
        this.pdfConfiguration = configuration;
        this.annotationPreferences = annotationPreferences;
        this.annotationProvider = annotationProvider;
        this.annotationEventDispatcher = inspectorController;
        this.toolVariant = annotationToolVariant;
        // Either lookup may return null; supportsColor, supportsIcon and the branches below handle
        // that case.
        this.colorConfiguration = annotationConfiguration.get(AnnotationTool.NOTE, annotationToolVariant, ColorProperties.class);
        this.iconConfiguration = annotationConfiguration.get(AnnotationTool.NOTE, annotationToolVariant, IconProperties.class);
        this.availableColors = new ArrayList<>();
        if (this.colorConfiguration != null) {
            this.availableColors.addAll(this.colorConfiguration.getAvailableColors());
            this.defaultColor = this.colorConfiguration.getDefaultColor();
        } else {
            this.defaultColor = InspectorUtils.getDefaultColor(context, AnnotationTool.NOTE, annotationToolVariant);
        }
        this.availableIconNames = new ArrayList<>();
        if (this.iconConfiguration != null) {
            this.availableIconNames.addAll(this.iconConfiguration.getAvailableIconNames());
        }
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    @NonNull
    public String getCreatorName() {
        String annotationCreator = this.annotationPreferences.getAnnotationCreator();
        // A missing creator becomes an empty string, so created notes never get a null creator
        // name.
        return annotationCreator == null ? "" : annotationCreator;
    }

    @NonNull
    public NoteModel getNoteModel() {
        if (this.noteModel == null) {
            this.noteModel = toNoteModel(this.editedAnnotation);
        }
        return this.noteModel;
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    @NonNull
    public io.reactivex.Single<List<NoteModel>> getReplies() {
        // Replies are loaded asynchronously as a flattened list, and each reply is mapped to a
        // NoteModel with the same permission and review rules as the main note.
        return this.annotationProvider.getFlattenedAnnotationRepliesAsync(this.editedAnnotation).map(listReplies -> wrapAnnotations(listReplies));
    }

    private List<NoteModel> wrapAnnotations(List<Annotation> annotations) throws Exception {
        List<NoteModel> noteModels = new ArrayList<>(annotations.size());
        Iterator<Annotation> it = annotations.iterator();
        while (it.hasNext()) {
            noteModels.add(toNoteModel(it.next()));
        }
        return noteModels;
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    @ColorInt
    public int getNoteColor() {
        int annotationColor = InspectorUtils.getAnnotationColor(this.editedAnnotation);
        // Color 0 is treated as unset. For example, an annotation with no color returns
        // defaultColor, and one with an explicit color returns that color.
        return annotationColor == 0 ? this.defaultColor : annotationColor;
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public List<Integer> getAvailableColors() {
        return this.availableColors;
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public List<String> getAvailableIconNames() {
        return this.availableIconNames;
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public boolean isContentSharingEnabled() {
        return this.pdfConfiguration.getEnabledSharingTypes().contains(SharingType.NOTE_EDITOR_CONTENT_SHARING);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public boolean isEditable() {
        return ServiceLocator.getFileHelper().isAnnotationTypeEditable(this.pdfConfiguration, this.editedAnnotation.getType()) && ServiceLocator.getFileHelper().isAnnotationEditingEnabled(this.pdfConfiguration) && InspectorUtils.isSupportedAnnotation(this.editedAnnotation);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public boolean isReviewAllowed() {
        return ServiceLocator.getFileHelper().isAnnotationReviewEnabled(this.pdfConfiguration);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public boolean supportsColor() {
        // Both a ColorProperties configuration and the COLOR property in its supported set are
        // needed.
        return this.colorConfiguration != null && this.colorConfiguration.getSupportedProperties().contains(AnnotationProperty.COLOR);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public boolean supportsIcon() {
        return this.iconConfiguration != null && this.iconConfiguration.getSupportedProperties().contains(AnnotationProperty.NOTE_ICON);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void setNoteContents(@NonNull NoteModel model, @NonNull String contents) {
        Annotation annotation = model.getAnnotation();
        // Binding first makes the contents change land in this annotation's review session.
        bindAnnotation(annotation);
        // Only NoteAnnotation instances get contents written; the model is updated for any
        // annotation type.
        if (annotation instanceof NoteAnnotation) {
            ((NoteAnnotation) annotation).setContents(contents);
        }
        model.setContents(contents);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public NoteModel createNote() {
        // The new note takes the page and bounding box of the edited annotation and starts with
        // empty contents.
        NoteAnnotation noteAnnotation = new NoteAnnotation(this.editedAnnotation.getPageIndex(), this.editedAnnotation.getBoundingBox(), "", null);
        // Properties are copied first so the creator name and creation date set next override the
        // copied values.
        noteAnnotation.copyPropertiesFrom(this.editedAnnotation);
        noteAnnotation.setCreatorName(getCreatorName());
        noteAnnotation.setCreatedDate(Calendar.getInstance().getTime());
        EnumSet<AnnotationFlag> flags = noteAnnotation.getFlags();
        // The HIDDEN flag keeps the reply note from being displayed on the page.
        flags.add(AnnotationFlag.HIDDEN);
        noteAnnotation.setFlags(flags);
        noteAnnotation.getVariantHolder().setVariant(this.toolVariant);
        // The note is added to the page before it is bound and before the created event is
        // dispatched, so listeners see an annotation that is already on the page.
        this.annotationProvider.addAnnotationToPage(noteAnnotation);
        bindAnnotation(noteAnnotation);
        this.annotationEventDispatcher.dispatch(AnnotationCreatedEvent.created(noteAnnotation));
        return toNoteModel(noteAnnotation);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void setNoteColor(@ColorInt int newColor) {
        // Only the stored preference for the tool and variant changes; the edited annotation's
        // color is not touched here.
        this.annotationPreferences.setColor(AnnotationTool.NOTE, this.toolVariant, newColor);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void setNoteIcon(String iconName) {
        this.annotationPreferences.setNoteAnnotationIcon(AnnotationTool.NOTE, this.toolVariant, iconName);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void appendReviewState(NoteModel model, ReviewState state) {
        Annotation annotation = model.getAnnotation();
        bindAnnotation(annotation);
        this.annotationProvider.appendAnnotationState(annotation, state);
        // The summary is fetched again after appending, so the model shows the new state for the
        // current creator.
        model.setReviewSummary(this.annotationProvider.getReviewSummary(annotation, this.annotationPreferences.getAnnotationCreator()));
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void removeWithReplies(final NoteModel model) {
        final Annotation note = model.getAnnotation();
        // No scheduler is set, so the blocking reply lookup and the removals run on the calling
        // thread. Errors go to RxJava's missing-error handler.
        io.reactivex.Single.fromCallable(() -> getFlattenedReplies(note))
                .subscribe(list -> removeAnnotations(list), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void setNoteTitle(NoteModel model, String newTitle) {
        Annotation annotation = model.getAnnotation();
        bindAnnotation(annotation);
        annotation.setTitle(newTitle);
        model.setTitle(newTitle);
    }

    private List<Annotation> getFlattenedReplies(Annotation note) throws Exception {
        // blockingGet blocks the current thread until the async reply query completes.
        return this.annotationProvider.getFlattenedAnnotationRepliesAsync(note).blockingGet();
    }

    private void removeAnnotations(List<Annotation> list) throws Exception {
        for (Annotation annotation : list) {
            this.annotationProvider.removeAnnotationFromPage(annotation);
        }
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void setRotation(NoteModel model, int rotation) {
        Annotation annotation = model.getAnnotation();
        bindAnnotation(annotation);
        annotation.setRotation(rotation);
        model.setRotation(rotation);
    }

    // Finishes the review session of the previously bound annotation and starts one for the new annotation.
    private void bindAnnotation(@Nullable Annotation annotation) {
        // Rebinding the same annotation is a no-op, so repeated edits to one annotation share one
        // review session.
        if (this.currentAnnotation == annotation) {
            return;
        }
        if (this.reviewSession != null) {
            // Before its session is finished, the previous annotation gets the tool variant set
            // again.
            this.currentAnnotation.getVariantHolder().setVariant(this.toolVariant);
            this.reviewSession.finish();
            this.reviewSession = null;
        }
        this.currentAnnotation = annotation;
        // Passing null just closes the current session and leaves nothing bound.
        if (this.currentAnnotation != null) {
            this.reviewSession = ReviewSession.create(annotation, this.annotationEventDispatcher);
            this.reviewSession.start();
        }
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void saveNotes(List<NoteModel> models) {
        for (NoteModel noteModel : models) {
            Annotation annotation = noteModel.getAnnotation();
            // Binding each model's annotation in turn finishes the session of the previous one, so
            // at most one session is open during the loop.
            bindAnnotation(annotation);
            annotation.setTitle(noteModel.getTitle());
            annotation.getVariantHolder().setVariant(this.toolVariant);
            // Rotation is written only when it differs, which avoids a needless change on
            // unchanged annotations.
            if (annotation.getRotation() != noteModel.getRotation()) {
                annotation.setRotation(noteModel.getRotation());
            }
            if (annotation instanceof NoteAnnotation) {
                ((NoteAnnotation) annotation).setContents(noteModel.getContents());
            }
        }
        // The last bound session is finished before commitChanges so all edits are closed before
        // they are committed.
        if (this.reviewSession != null) {
            this.reviewSession.finish();
            this.reviewSession = null;
        }
        this.annotationProvider.commitChanges();
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void saveNote(NoteModel model) {
        saveNotes(Collections.singletonList(model));
    }

    @Override // com.pspdfkit.framework.AnnotationEditor
    public void deleteNote(NoteModel model) {
        Annotation annotation = model.getAnnotation();
        this.annotationProvider.removeAnnotationFromPage(annotation);
        // Unbinding finishes whatever session is open, even if it belongs to a different
        // annotation than the one removed.
        bindAnnotation(null);
        this.annotationEventDispatcher.dispatch(AnnotationCreatedEvent.removed(annotation));
    }

    private NoteModel toNoteModel(Annotation annotation) {
        // The per-note clipboard flag excludes FREETEXT and locked annotations. The review summary
        // is null whenever review is not allowed.
        boolean clipboardEnabled = isEditable() && annotation.getType() != AnnotationType.FREETEXT && !annotation.isLocked();
        ReviewSummary summary = isReviewAllowed() ? this.annotationProvider.getReviewSummary(annotation, this.annotationPreferences.getAnnotationCreator()) : null;
        return new NoteModel(annotation, summary, clipboardEnabled);
    }
}
