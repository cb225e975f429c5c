/*
 * Builds a TaskSaveHandler from the event bus, HttpClient, TaskCache and the FileItem entity
 * cache. Providers are saved by the constructor and resolved only in get(), which constructs a new
 * handler on every call rather than reusing one.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.handlers.TaskSaveHandler;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventServiceFactory implements Factory<TaskSaveHandler> {
    private final RepositoryModule module;

    private final Provider<EventBusWrapper> eventBusProvider;

    private final Provider<HttpClient> httpClientProvider;

    /**
     * TaskCache is passed straight through to the handler; this factory never reads it.
     */
    private final Provider<TaskCache> taskCacheProvider;

    private final Provider<EntityCache<FileItem>> fileItemCacheProvider;

    public EventServiceFactory(
            RepositoryModule module,
            Provider<EventBusWrapper> eventBusProvider,
            Provider<HttpClient> httpClientProvider,
            Provider<TaskCache> taskCacheProvider,
            Provider<EntityCache<FileItem>> fileItemCacheProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.httpClientProvider = httpClientProvider;
        this.taskCacheProvider = taskCacheProvider;
        this.fileItemCacheProvider = fileItemCacheProvider;
    }

    @Override
    public TaskSaveHandler get() {
        RepositoryModule module = this.module;
        EventBusWrapper eventBus = eventBusProvider.get();
        HttpClient httpClient = httpClientProvider.get();
        TaskCache taskCache = taskCacheProvider.get();
        EntityCache<FileItem> fileItemCache = fileItemCacheProvider.get();
        // The four providers have already been called, so a null module throws
        // NullPointerException after they run. The module is not used otherwise.
        if (module == null) {
            throw null;
        }
        // A new handler per call means callers never share one through this factory.
        TaskSaveHandler taskSaveHandler = new TaskSaveHandler(eventBus, httpClient, taskCache, fileItemCache);
        Objects.requireNonNull(taskSaveHandler, "Cannot return null from a non-@Nullable @Provides method");
        return taskSaveHandler;
    }
}
