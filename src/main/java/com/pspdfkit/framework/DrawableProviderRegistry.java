/*
 * Keeps a registry of DrawableProviders and publishes snapshots of it as Observables. Each add or
 * remove goes through an ObservableList whose change callback pushes a new ProviderState into a
 * BehaviorProcessor. Each subscriber gets the latest state at once and again on every change, and
 * maps it to a fresh list. The mappers never read the state object, which only acts as a change
 * signal.
 */
package com.pspdfkit.framework;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.drawable.DrawableProvider;

public class DrawableProviderRegistry {
    private final ObservableList<DrawableProvider> drawableProviders;
    private Scheduler scheduler;
    /**
     * Seeded with an initial state so a new subscriber receives a list right away, before any
     * provider is added or removed.
     */
    private BehaviorProcessor<ProviderState> stateProcessor = BehaviorProcessor.createDefault(new ProviderState());

    public DrawableProviderRegistry() {
        // The public constructor subscribes on the computation scheduler, while the
        // package-private one lets another scheduler be supplied.
        this(Schedulers.computation());
    }

    DrawableProviderRegistry(Scheduler scheduler) {
        // The list calls notifyProvidersChanged after each change, and that call is what drives
        // every emission after the first.
        drawableProviders = new ObservableList<>(this::notifyProvidersChanged);
        this.scheduler = scheduler;
    }

    /**
     * Adds the given {@link DrawableProvider} to the list of providers.
     *
     * @param drawableProvider the drawable provider to add. Must not be null.
     */
    public void addDrawableProvider(final DrawableProvider drawableProvider) {
        Preconditions.checkArgumentNotNull(drawableProvider, "drawableProvider");
        drawableProviders.add(drawableProvider);
    }

    /**
     * Removes a given {@link DrawableProvider}.
     *
     * @param drawableProvider the drawable provider to remove. Must not be null.
     */
    public void removeDrawableProvider(final DrawableProvider drawableProvider) {
        Preconditions.checkArgumentNotNull(drawableProvider, "drawableProvider");
        drawableProviders.remove(drawableProvider);
    }


    private void notifyProvidersChanged(final ObservableList<DrawableProvider> drawableProviders) {
        // The list argument is ignored. A new ProviderState is emitted each time, so subscribers
        // re-run their mapping and pick up the current providers.
        this.stateProcessor.onNext(new ProviderState());
    }

    private List<DrawableProvider> fetchDrawableProviders(final ProviderState providerState) throws Exception {
        // Builds a new ArrayList from the list's getListeners(), so each emission hands
        // subscribers their own list.
        return new ArrayList<>(drawableProviders.getListeners());
    }

    // Providers are not filtered by page; every registered provider is returned.
    private List<DrawableProvider> fetchDrawableProvidersForPage(int pageIndex, final ProviderState providerState) throws Exception {
        final ArrayList<DrawableProvider> items = new ArrayList<>();
        for (final DrawableProvider drawableProvider : drawableProviders) {
            items.add(drawableProvider);
        }
        return items;
    }

    private Function<ProviderState, List<DrawableProvider>> createProviderMapper() {
        return this::fetchDrawableProviders;
    }

    private Function<ProviderState, List<DrawableProvider>> createPageProviderMapper(int pageIndex) {
        // Captures pageIndex, which the page fetch accepts but does not use for filtering.
        return (ProviderState providerState) -> fetchDrawableProvidersForPage(pageIndex, providerState);
    }

    public Observable<List<DrawableProvider>> getDrawableProvidersForPage(int pageIndex) {
                // subscribeOn moves only the subscription and the first emission to the scheduler.
                // Later emissions come from onNext in notifyProvidersChanged, so they are mapped
                // on the thread that changed the list.
                return stateProcessor.toObservable()
                .map(createPageProviderMapper(pageIndex))
                .subscribeOn(scheduler);
    }

    public Observable<List<DrawableProvider>> getDrawableProviders() {
        return stateProcessor.toObservable()
                .map(createProviderMapper())
                .subscribeOn(scheduler);
    }
}
