/*
 * Shows the properties of the active creation tool in a property inspector. attachModeController
 * stores the controller and builds an item provider from it. It then registers a mode listener and
 * fills the inspector. Mode changes rebuild the items, and leaving creation mode dismisses the
 * inspector. updateInspectorItems is the one place that fills the inspector, and it dismisses
 * whenever a precondition is missing. detachModeController reverses attach and must run before
 * another controller is used, which attach does itself.
 */
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import com.pspdfkit.IdResources;
import com.pspdfkit.framework.AnnotationInspectorItems;
import com.pspdfkit.framework.ui.inspector.DividerItemDecoration;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.ui.inspector.InspectorContainer;
import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

import java.util.List;

/**
 * Annotation inspector used during annotation creation. It shows the properties of the active
 * annotation tool.
 */
public class AnnotationCreationInspector extends AbstractAnnotationInspector implements CreationInspectable {
    /**
     * Built from the controller in attachModeController and set to null in detachModeController,
     * so a null value means no controller is attached.
     */
    private AnnotationInspectorItems itemProvider;
    private AnnotationCreationController modeController;
    /**
     * Created once in the constructor and added to the property inspector on every update that
     * yields items.
     */
    private final PropertyInspector.InspectorItemDecoration defaultInspector;

    /**
     * Registered on the controller's annotation manager in attach and removed in detach. Entering
     * the mode does nothing here, a mode change refills the items, and exiting dismisses.
     */
    private AnnotationModeListenerRegistry.AnnotationCreationModeListener creationListener = new AnnotationModeListenerRegistry.AnnotationCreationModeListener() {
        @Override
        public void onEnterAnnotationCreationMode(AnnotationCreationController controller) {
        }

        @Override
        public void onChangeAnnotationCreationMode(AnnotationCreationController controller) {
            updateInspectorItems();
        }

        @Override
        public void onExitAnnotationCreationMode(AnnotationCreationController controller) {
            dismissInspector();
        }
    };

    /**
     * Default annotation inspector constructor.
     */
    public AnnotationCreationInspector(Context context,
                                       InspectorContainer itemContainer) {
        super(context, itemContainer);
        getPropertyInspector().setId(IdResources.pspdf__annotation_creation_inspector);
        defaultInspector = new DividerItemDecoration(context, null);
    }

    /**
     * Requires all of these: the inspector is visible, a controller and provider are attached, and
     * both an active tool and a tool variant are set. If any is missing, the inspector is
     * dismissed instead of keeping items from a previous tool.
     */
    private void updateInspectorItems() {
        if (!isAnnotationInspectorVisible() || modeController == null || modeController.getActiveAnnotationTool() == null ||
                modeController.getActiveAnnotationToolVariant() == null || itemProvider == null) {
            dismissInspector();
            return;
        }

        final List<InspectorItem> inspectors = itemProvider.createInspectors(modeController.getActiveAnnotationTool(), modeController.getActiveAnnotationToolVariant());

        // An empty item list, for a tool with no inspectable property, also dismisses instead of
        // showing an empty inspector.
        if (!inspectors.isEmpty()) {
            getPropertyInspector().addItemDecoration(defaultInspector);
            getPropertyInspector().setInspectorItems(inspectors, true);
            getPropertyInspector().setTitle(InspectorUtils.getToolInspectorTitle(modeController.getActiveAnnotationTool()));
        } else {
            dismissInspector();
        }
    }

    /**
     * Ignores the passed inspector and fills the one owned by this class.
     */
    @Override
    public void preparePropertyInspector(final PropertyInspector propertyInspector) {
        updateInspectorItems();
    }

    @Override
    protected boolean isControllerBound() {
        return modeController != null;
    }

    @Override
    public boolean hasAnnotationInspector() {
        // Unlike updateInspectorItems, this does not check visibility or require a non-null
        // variant. The variant is passed to hasSupportedProperty as it is.
        return itemProvider != null && modeController != null && modeController.getActiveAnnotationTool() != null &&
                itemProvider.hasSupportedProperty(modeController.getActiveAnnotationTool(), modeController.getActiveAnnotationToolVariant());
    }

    /**
     * Attaches the annotation creation controller used by this inspector.
     *
     * @param modeController an instance of {@link AnnotationCreationController}
     */
    public void attachModeController(AnnotationCreationController modeController) {
        // Unregisters the listener from, and unbinds, any previous controller first, so that the
        // old controller stops notifying this inspector.
        detachModeController();
        this.modeController = modeController;
        itemProvider = new AnnotationInspectorItems(modeController);
        modeController.bindAnnotationInspectorController(this);
        modeController.getAnnotationManager().addOnAnnotationCreationModeChangeListener(creationListener);
        // Runs after the listener is registered, and dismisses unless the inspector is already
        // visible.
        updateInspectorItems();
        onModeControllerAttached();
    }

    /**
     * Detach the current annotation creation controller.
     */
    public void detachModeController() {
        if (modeController != null) {
            modeController.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(creationListener);
            modeController.unbindAnnotationInspectorController();
            modeController = null;
        }
        // The provider and the dismissal are reset even when no controller was attached.
        itemProvider = null;
        dismissInspector();
    }
}
