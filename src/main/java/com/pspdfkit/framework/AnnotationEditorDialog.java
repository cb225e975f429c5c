/*
 * Provides a base dialog for editing one annotation shown in a PdfFragment. attachEditor must run
 * first: it stores the fragment, the inspector, the fragment's property manager, preferences,
 * configuration and document, and registers the dialog for annotation update events. The edited
 * annotation is kept in a parcelable holder that is saved with the instance state. After
 * recreation the holder is resolved against the document once both exist, and the result reaches
 * onAnnotationBound on the main thread. Closing by back key or cancel sets a flag that the
 * OnDismissListener receives as fullyDismissed.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.inspector.InspectorController;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.properties.AnnotationPropertyManager;
import com.pspdfkit.annotations.preferences.AnnotationPreferences;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.utilities.DeviceUtils;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class AnnotationEditorDialog extends DialogFragment
        implements AnnotationManager.AnnotationUpdateListener {

    /**
     * Identifies the annotation being edited. It is null until bindAnnotation runs or state is
     * restored, and is saved under the key "annotation".
     */
    @Nullable
    private AnnotationHolder annotationHolder;

    @Nullable
    private OnDismissListener dismissListener;
    @Nullable
    protected PdfFragment annotationView;
    @Nullable
    protected InspectorController inspector;

    @Nullable
    private AnnotationPropertyManager annotationConfiguration;
    @Nullable
    private AnnotationPreferences annotationPreferences;
    @Nullable
    private PdfConfiguration configuration;
    /**
     * Assigned only when the attached fragment already has a document; it is cast to
     * AnnotationDocument, and loadAnnotation does nothing while it is null.
     */
    @Nullable
    private AnnotationDocument document;

    /**
     * True only when the user closed the dialog with the back key or by cancelling; a plain
     * dismiss() call from code leaves it false.
     */
    private boolean dismissed = false;

    public interface OnDismissListener {
        /**
         * fullyDismissed carries the dismissed flag, so false means the dialog was closed from
         * code rather than by the user.
         */
        void onDismissed(@NonNull AnnotationEditorDialog dialog, boolean fullyDismissed);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setStyle has to come before super.onCreateDialog because the dialog is built with the
        // style set at that moment. Tablets get a floating dialog with no title, phones a
        // frameless full-screen panel.
        if (DeviceUtils.isTablet(getActivity())) {
            setStyle(STYLE_NO_TITLE, R.style.PSPDFKit_Dialog_Light);
        } else {
            setStyle(STYLE_NO_FRAME, R.style.PSPDFKit_Dialog_Light_Panel_FullScreen);
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(this::onDialogKey);
        return dialog;
    }


    /**
     * Consumes the back key by marking the dialog as dismissed and closing it; every other key
     * returns false so the dialog handles it as usual.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissed = true;
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // The flag is set before super.onCancel so it is already true when onDismiss reports to
        // the listener.
        dismissed = true;
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(this, dismissed);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null holder is stored as null, so after restore loadAnnotation finds nothing to
        // resolve.
        outState.putParcelable("annotation", annotationHolder);
    }


    @Override
    public void onStart() {
        super.onStart();

        // On tablets, size the dialog relative to the screen.
        final Dialog dialog = getDialog();
        // Worked example: a portrait screen of 1200x1920 px gets a 1020x1344 window, 85% of the
        // width and 70% of the height. A landscape screen of 1920x1200 gets 960x1020, half the
        // width and 85% of the height.
        if (dialog != null && dialog.getWindow() != null && DeviceUtils.isTablet(getActivity())) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            if (height > width) {
                height = (int) (0.70 * height);
                width = (int) (0.85 * width);
            } else {
                height = (int) (0.85 * height);
                width = (int) (0.50 * width);
            }

            dialog.getWindow().setLayout(width, height);
        }

        // Registers for update events while the dialog is started; onStop removes the registration
        // again.
        final PdfFragment annotationView = this.annotationView;
        if (annotationView != null) {
            annotationView.addOnAnnotationUpdatedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final PdfFragment annotationView = this.annotationView;
        if (annotationView != null) {
            annotationView.removeOnAnnotationUpdatedListener(this);
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores only on recreation; if attachEditor has not supplied a document yet, nothing
        // loads until reattach calls loadAnnotation.
        if (savedInstanceState != null) {
            annotationHolder = savedInstanceState.getParcelable("annotation");
            loadAnnotation();
        }
    }

    /**
     * The update callbacks are empty hooks that subclasses may override.
     */
    @Override
    public void onAnnotationCreated(@NonNull Annotation annotation) {
    }

    @Override
    public void onAnnotationUpdated(@NonNull Annotation annotation) {
    }

    @Override
    public void onAnnotationZOrderChanged(int i, @NonNull List<Annotation> list,
            @NonNull List<Annotation> list1) {
    }

    @Override
    public void onAnnotationRemoved(@NonNull Annotation annotation) {
    }

    /**
     * Resolves the holder against the document as a Maybe and delivers the annotation to
     * onAnnotationBound on the main thread. Errors are logged, and completing without an
     * annotation does nothing.
     */
    private void loadAnnotation() {
        if (annotationHolder != null && document != null) {
            annotationHolder.getAnnotation(document)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAnnotationBound, AnnotationEditorDialog::logRestoreError, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        }
    }

    /**
     * Everything the dialog reads later (configuration, preferences, property manager, document)
     * comes from the given fragment at this point.
     */
    public void attachEditor(@NonNull final PdfFragment annotationView, @NonNull final InspectorController inspector) {
        this.annotationView = annotationView;
        this.inspector = inspector;
        this.annotationConfiguration = annotationView.getAnnotationConfiguration();
        this.annotationPreferences = annotationView.getAnnotationPreferences();
        this.configuration = annotationView.getConfiguration();
        if (annotationView.getDocument() != null) {
            this.document = (AnnotationDocument) annotationView.getDocument();
        }

        annotationView.addOnAnnotationUpdatedListener(this);
    }

    protected PdfConfiguration getConfiguration() {
        return configuration;
    }

    protected AnnotationDocument getDocument() {
        return document;
    }

    /**
     * Used after recreation: wires the dialog to the new fragment, then resolves the annotation
     * restored in onViewCreated.
     */
    public void reattach(PdfFragment annotationView, InspectorController inspector) {
        attachEditor(annotationView, inspector);
        this.document = document;
        loadAnnotation();
    }

    // Annotation binding.

    protected void onAnnotationBound(@NonNull Annotation annotation) {
        // Subclasses can override.
    }

    /**
     * Skips work when the holder already matches, so binding the same annotation twice calls
     * onAnnotationBound only once.
     */
    public final void bindAnnotation(@NonNull Annotation annotation) {
        if (annotationHolder == null || !annotationHolder.matches(annotation)) {
            annotationHolder = new AnnotationHolder(annotation); // Only create if is not equal to previous annotation
            onAnnotationBound(annotation);
        }
    }

    /**
     * Needs a holder from bindAnnotation or from restored state.
     */
    public final io.reactivex.Maybe<Annotation> observeAnnotation(@NonNull final AnnotationDocument document) {
        //noinspection ConstantConditions
        return annotationHolder.getAnnotation(document);
    }

    @Nullable
    protected AnnotationPreferences getAnnotationPreferences() {
        return annotationPreferences;
    }

    @Nullable
    protected AnnotationPropertyManager getAnnotationConfiguration() {
        return annotationConfiguration;
    }

    public void setDismissListener(@Nullable final OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Only logs the failure; the dialog stays open without a bound annotation.
     */
    private static void logRestoreError(@NonNull final Throwable throwable) throws Exception {
        PdfLog.w(
                "PSPDFKit.AnnotationEditor", throwable,
                "Could not restore annotation from instance state.");
    }
}
