/*
 * Shows the properties of the currently selected annotation in a property inspector switched to
 * editing mode. attachModeController stores the editing controller, builds an item provider from
 * it, registers a mode listener and fills the inspector. Mode changes rebuild the items, and
 * leaving editing mode dismisses the inspector. updateInspectorItems is the one place that fills
 * the inspector: it resets the inspector, builds items for the selected annotation, and dismisses
 * when anything is missing or no items result.
 */
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import com.pspdfkit.IdResources;
import com.pspdfkit.framework.AnnotationEditingItemProvider;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.ui.inspector.InspectorContainer;
import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

import java.util.List;

/**
 * Annotation inspector used during annotation editing. It shows the properties of the currently
 * selected annotation.
 */
public class AnnotationEditingInspector extends AbstractAnnotationInspector implements EditingInspectable {

    /**
     * Created in attachModeController. Unlike the controller field, it is not cleared by
     * detachModeController.
     */
    private AnnotationEditingItemProvider itemProvider;
    /**
     * Non-null only between attachModeController and detachModeController. isControllerBound and
     * hasAnnotationInspector depend on it.
     */
    private AnnotationEditingController editingController;

    /**
     * Added to the controller's annotation manager on attach and removed on detach. Entering the
     * mode does nothing, a change refills the items for the new selection, and exiting dismisses.
     */
    private AnnotationModeListenerRegistry.AnnotationEditingModeListener editingListener = new AnnotationModeListenerRegistry.AnnotationEditingModeListener() {
        @Override
        public void onEnterAnnotationEditingMode(AnnotationEditingController controller) {
        }

        @Override
        public void onChangeAnnotationEditingMode(AnnotationEditingController controller) {
            updateInspectorItems();
        }

        @Override
        public void onExitAnnotationEditingMode(AnnotationEditingController controller) {
            dismissInspector();
        }
    };

    /**
     * Default annotation inspector constructor.
     */
    public AnnotationEditingInspector(Context context,
                                      InspectorContainer itemContainer) {
        super(context, itemContainer);
        getPropertyInspector().setId(IdResources.pspdf__annotation_editing_inspector);
        getPropertyInspector().setEditingMode(true);
    }

    private void updateInspectorItems() {
        // Needs a visible inspector, an attached controller and provider, and a selected
        // annotation. Without a selection there is nothing to show, so the inspector is dismissed.
        if (!isAnnotationInspectorVisible() || editingController == null || editingController.getCurrentlySelectedAnnotation() == null || itemProvider == null) {
            dismissInspector();
            return;
        }

        // Clears the inspector before new items are built, so the previous annotation's items are
        // gone even when the new list is empty and the inspector is dismissed.
        getPropertyInspector().reset();

        final List<InspectorItem> inspectors = itemProvider.createInspectors(editingController.getCurrentlySelectedAnnotation());
        if (inspectors.isEmpty()) {
            dismissInspector();
            return;
        }

        getPropertyInspector().setInspectorItems(inspectors, false);
        // The title comes from the selected annotation's type, not from a tool as in creation
        // mode.
        getPropertyInspector().setTitle(InspectorUtils.getAnnotationInspectorTitle(editingController.getCurrentlySelectedAnnotation().getType()));
    }

    /**
     * The passed inspector is not used; the owned inspector is filled instead.
     */
    @Override
    public void preparePropertyInspector(final PropertyInspector propertyInspector) {
        updateInspectorItems();
    }

    @Override
    protected boolean isControllerBound() {
        return editingController != null;
    }

    @Override
    public boolean hasAnnotationInspector() {
        // Requires a selected annotation for which the provider reports at least one supported
        // property.
        return itemProvider != null && editingController != null && editingController.getCurrentlySelectedAnnotation() != null &&
                itemProvider.hasSupportedProperty(editingController.getCurrentlySelectedAnnotation());
    }

    /**
     * Attaches the annotation editing controller used by this inspector.
     *
     * @param editingController an instance of {@link AnnotationEditingController}
     */
    public void attachModeController(AnnotationEditingController editingController) {
        // Detaching first unregisters the listener from, and unbinds, any earlier controller
        // before the new one is stored.
        detachModeController();
        this.editingController = editingController;
        itemProvider = new AnnotationEditingItemProvider(editingController);
        editingController.bindAnnotationInspectorController(this);
        editingController.getAnnotationManager().addOnAnnotationEditingModeChangeListener(editingListener);
        // Fills the items only if the inspector is already visible; otherwise this dismisses.
        updateInspectorItems();
        onModeControllerAttached();
    }

    /**
     * Detach the current annotation editing controller.
     */
    public void detachModeController() {
        if (editingController != null) {
            editingController.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(editingListener);
            editingController.unbindAnnotationInspectorController();
            editingController = null;
        }
        // Dismisses even when no controller was attached.
        dismissInspector();
    }

}
