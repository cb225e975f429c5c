/*
 * Declares a framework-level registry that extends the UI AnnotationModeListenerRegistry and
 * restates six listener kinds, each with a matching add and remove method. It holds no state and
 * adds no methods of its own, so any implementation of it can also be used as the parent type.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationManager.AnnotationUpdateListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationCreationModeListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationCreationSettingsListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationDeselectedListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationEditingModeListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationSelectionListener;

/**
 * Registry for the annotation related listeners. Redeclares every add/remove
 * method of the parent registry.
 */
public interface AnnotationListenerRegistry extends AnnotationModeListenerRegistry {

    @Override
    void addOnAnnotationSelectedListener(final AnnotationSelectionListener listener);

    @Override
    void addOnAnnotationDeselectedListener(final AnnotationDeselectedListener listener);

    @Override
    void addOnAnnotationCreationModeChangeListener(final AnnotationCreationModeListener listener);

    @Override
    void addOnAnnotationCreationModeSettingsChangeListener(final AnnotationCreationSettingsListener listener);

    @Override
    void addOnAnnotationEditingModeChangeListener(final AnnotationEditingModeListener listener);

    /**
     * This listener type comes from AnnotationManager, not from the parent registry like the other
     * five.
     */
    @Override
    void addOnAnnotationUpdatedListener(final AnnotationUpdateListener listener);

    /**
     * Each remove method takes the same listener type as its add counterpart above.
     */
    @Override
    void removeOnAnnotationSelectedListener(final AnnotationSelectionListener listener);

    @Override
    void removeOnAnnotationDeselectedListener(final AnnotationDeselectedListener listener);

    @Override
    void removeOnAnnotationCreationModeChangeListener(final AnnotationCreationModeListener listener);

    @Override
    void removeOnAnnotationCreationModeSettingsChangeListener(final AnnotationCreationSettingsListener listener);

    @Override
    void removeOnAnnotationEditingModeChangeListener(final AnnotationEditingModeListener listener);

    /**
     * Pairs with addOnAnnotationUpdatedListener and uses the same AnnotationManager listener type.
     */
    @Override
    void removeOnAnnotationUpdatedListener(final AnnotationUpdateListener listener);
}
