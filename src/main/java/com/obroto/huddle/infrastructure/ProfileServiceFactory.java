/*
 * Builds a CacheClearer over six stores: the Message, NamedItem, Note and NotificationItem entity
 * caches, the ImageCache and the FileContentCache. The constructor only stores providers. get()
 * resolves all six, checks the module and passes them to a new CacheClearer, so each call yields a
 * separate clearer over whatever instances the providers return.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.handlers.CacheClearer;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.cache.FileContentCache;

import java.util.Objects;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileServiceFactory implements Factory<CacheClearer> {
    private final RepositoryModule module;

    /**
     * The Message cache type is shared with ChatServiceFactory and GroupServiceFactory.
     */
    private final Provider<EntityCache<Message>> messageCacheProvider;

    private final Provider<ImageCache> imageCacheProvider;

    private final Provider<FileContentCache> fileContentCacheProvider;

    /**
     * The NamedItem cache type is also what OkHttpClientFactory hands to its CacheInterceptor.
     */
    private final Provider<EntityCache<NamedItem>> namedItemCacheProvider;

    /**
     * Among the factories here, only this one takes the Note and NotificationItem caches.
     */
    private final Provider<EntityCache<Note>> noteCacheProvider;

    private final Provider<EntityCache<NotificationItem>> notificationCacheProvider;

    public ProfileServiceFactory(
            RepositoryModule module,
            Provider<EntityCache<Message>> messageCacheProvider,
            Provider<ImageCache> imageCacheProvider,
            Provider<FileContentCache> fileContentCacheProvider,
            Provider<EntityCache<NamedItem>> namedItemCacheProvider,
            Provider<EntityCache<Note>> noteCacheProvider,
            Provider<EntityCache<NotificationItem>> notificationCacheProvider) {
        this.module = module;
        this.messageCacheProvider = messageCacheProvider;
        this.imageCacheProvider = imageCacheProvider;
        this.fileContentCacheProvider = fileContentCacheProvider;
        this.namedItemCacheProvider = namedItemCacheProvider;
        this.noteCacheProvider = noteCacheProvider;
        this.notificationCacheProvider = notificationCacheProvider;
    }

    @Override
    public CacheClearer get() {
        RepositoryModule module = this.module;
        EntityCache<Message> messageCache = messageCacheProvider.get();
        ImageCache imageCache = imageCacheProvider.get();
        FileContentCache fileContentCache = fileContentCacheProvider.get();
        EntityCache<NamedItem> namedItemCache = namedItemCacheProvider.get();
        EntityCache<Note> noteCache = noteCacheProvider.get();
        EntityCache<NotificationItem> notificationCache = notificationCacheProvider.get();
        // Six providers have already run here, so a null module throws NullPointerException only
        // after every cache has been obtained.
        if (module == null) {
            throw null;
        }
        // Arguments follow the order in which the providers were read: messages, images, file
        // contents, named items, notes, notifications.
        CacheClearer cacheClearer = new CacheClearer(messageCache, imageCache, fileContentCache,
                namedItemCache, noteCache, notificationCache);
        Objects.requireNonNull(cacheClearer, "Cannot return null from a non-@Nullable @Provides method");
        return cacheClearer;
    }
}
