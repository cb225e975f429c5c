/*
 * Keeps a context and builds the contextual and main toolbar styles from it lazily, each on its
 * first getter call. Later calls return that same instance.
 */
package com.pspdfkit.framework;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ToolbarStyles {
    private final Context context;
    /**
     * LazyKt.lazy synchronizes initialization by default, so concurrent first calls create only
     * one style. The lambda reads the context only on first access, after the constructor has set
     * it.
     */
    private final Lazy<ContextualToolbarStyle> contextualToolbarThemeDelegate = LazyKt.lazy(() -> new ContextualToolbarStyle(getContext()));
    private final Lazy<MainToolbarStyle> mainToolbarStyleDelegate = LazyKt.lazy(() -> new MainToolbarStyle(getContext()));

    public ToolbarStyles(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ContextualToolbarStyle getContextualToolbarTheme() {
        return this.contextualToolbarThemeDelegate.getValue();
    }

    public final MainToolbarStyle getMainToolbarStyle() {
        return this.mainToolbarStyleDelegate.getValue();
    }
}
