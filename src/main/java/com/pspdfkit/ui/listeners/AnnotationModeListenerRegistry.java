package com.pspdfkit.ui.listeners;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

/**
 * Registry for listeners of the annotation-specific modes.
 */
public interface AnnotationModeListenerRegistry {

    /**
     * Adds a listener to receive updates when the new annotation is selected.
     *
     * @param listener Listener to be informed about annotation selection.
     */
    void addOnAnnotationSelectedListener(AnnotationSelectionListener listener);

    /**
     * Adds a listener to receive updates when an annotation is deselected.
     *
     * @param listener Listener to be informed about annotation deselection.
     */
    void addOnAnnotationDeselectedListener(AnnotationDeselectedListener listener);

    /**
     * Removes a listener that was previously added with {@link AnnotationModeListenerRegistry#addOnAnnotationSelectedListener(AnnotationSelectionListener listener)}.
     *
     * @param listener Listener that we want to remove.
     */
    void removeOnAnnotationSelectedListener(AnnotationSelectionListener listener);

    /**
     * Removes a listener that was previously added with {@link AnnotationModeListenerRegistry#addOnAnnotationDeselectedListener(AnnotationDeselectedListener listener)}.
     *
     * @param listener Listener we want to remove.
     */
    void removeOnAnnotationDeselectedListener(AnnotationDeselectedListener listener);

    /**
     * Adds a listener to receive updates when the annotation creation mode settings are changed.
     *
     * @param listener Listener to be informed of annotation creation mode settings change.
     */
    void addOnAnnotationCreationModeSettingsChangeListener(AnnotationCreationSettingsListener listener);

    /**
     * Removes previously added annotation creation mode settings listener.
     *
     * @param listener Listener we want to remove.
     */
    void removeOnAnnotationCreationModeSettingsChangeListener(AnnotationCreationSettingsListener listener);

    /**
     * Adds a listener to receive updates when the annotation creation mode is changed.
     *
     * @param listener Listener to be informed of annotation creation mode change.
     */
    void addOnAnnotationCreationModeChangeListener(AnnotationCreationModeListener listener);

    /**
     * Removes previously added annotation creation mode listener.
     *
     * @param listener Listener we want to remove.
     */
    void removeOnAnnotationCreationModeChangeListener(AnnotationCreationModeListener listener);

    /**
     * Adds a listener to receive updates when the annotation editing mode is changed.
     *
     * @param listener Listener to be informed of annotation editing mode changes.
     */
    void addOnAnnotationEditingModeChangeListener(AnnotationEditingModeListener listener);

    /**
     * Removes previously added annotation editing mode listener.
     *
     * @param listener Listener we want to remove.
     */
    void removeOnAnnotationEditingModeChangeListener(AnnotationEditingModeListener listener);

    /**
     * Adds a listener to receive annotation updates.
     */
    void addOnAnnotationUpdatedListener(AnnotationManager.AnnotationUpdateListener listener);

    /**
     * Remove annotation update listener.
     */
    void removeOnAnnotationUpdatedListener(AnnotationManager.AnnotationUpdateListener listener);

    /**
     * Callback methods of this listener will be called when annotations are selected.
     */
    interface AnnotationSelectionListener {
        /**
         * A method that will be called when a new annotation is about to be selected.
         *
         * @param annotation The annotation that's about to be selected.
         * @param animated   Whether the annotation is about to be selected with an animation.
         * @return true if the annotation can be selected, false if the selection should be blocked.
         */
        boolean onPrepareAnnotationSelection(AnnotationSelectionController controller, Annotation annotation, boolean animated);

        /**
         * A method that will be called when a new annotation gets selected.
         *
         * @param annotation The annotation that was just selected.
         * @param animated   Whether the annotation was just selected with an animation.
         */
        void onAnnotationSelected(Annotation annotation, boolean animated);
    }

    /**
     * A listener called when an annotation is deselected.
     */
    interface AnnotationDeselectedListener {
        /**
         * Similar to {@link AnnotationSelectionListener#onAnnotationSelected(com.pspdfkit.annotations.Annotation, boolean)}, but
         * in this case, a previously selected annotation was deselected.
         *
         * @param annotation The annotation that was just deselected.
         * @param animated   Whether the annotation was just deselected with an animation.
         */
        void onAnnotationDeselected(Annotation annotation, boolean animated);
    }

    /**
     * Notified when annotation creation settings change.
     */
    interface AnnotationCreationSettingsListener {

        /**
         * A method that will be called whenever the annotation creation mode settings change.
         */
        void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller);
    }

    /**
     * Called whenever the state of annotation creation mode changes.
     */
    interface AnnotationCreationModeListener {

        /**
         * Called when the annotation creation mode is entered.
         *
         * @param controller The annotation creation controller instance.
         */
        void onEnterAnnotationCreationMode(AnnotationCreationController controller);

        /**
         * Called whenever creation mode changes from one state to another.
         *
         * @param controller The annotation creation controller instance.
         */
        void onChangeAnnotationCreationMode(AnnotationCreationController controller);

        /**
         * Called when the annotation creation mode is exited.
         *
         * @param controller The annotation creation controller instance.
         */
        void onExitAnnotationCreationMode(AnnotationCreationController controller);

    }

    /**
     * Called whenever the state of annotation editing mode changes.
     */
    interface AnnotationEditingModeListener {

        /**
         * Called when the annotation editing mode is entered.
         *
         * @param controller The annotation editing controller instance.
         */
        void onEnterAnnotationEditingMode(AnnotationEditingController controller);

        /**
         * Called whenever the state of annotation editing changes.
         */
        void onChangeAnnotationEditingMode(AnnotationEditingController controller);

        /**
         * Called when the annotation editing mode is exited.
         *
         * @param controller The annotation editing controller instance.
         */
        void onExitAnnotationEditingMode(AnnotationEditingController controller);

    }
}
