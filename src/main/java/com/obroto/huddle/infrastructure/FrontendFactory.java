/*
 * Makes a ToastHelper around the HuddleApplication from its provider, returning a new ToastHelper
 * on every get() call. ToastHelper is also a dependency of GroupServiceFactory.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.frontend.ToastHelper;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FrontendFactory implements Factory<ToastHelper> {
    private final ApplicationHolder module;

    private final Provider<HuddleApplication> provider;

    public FrontendFactory(ApplicationHolder module, Provider<HuddleApplication> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ToastHelper get() {
        ApplicationHolder module = this.module;
        HuddleApplication application = provider.get();
        // The application is fetched before this check, so a null ApplicationHolder still triggers
        // that provider first.
        if (module == null) {
            throw null;
        }
        ToastHelper toastHelper = new ToastHelper(application);
        Objects.requireNonNull(toastHelper, "Cannot return null from a non-@Nullable @Provides method");
        return toastHelper;
    }
}
