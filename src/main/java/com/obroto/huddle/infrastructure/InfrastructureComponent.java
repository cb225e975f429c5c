/*
 * Declares five accessors for two entity caches, a BitmapCache, the DocumentRepository and the
 * PasscodeManager. DaggerInfrastructureComponent implements them by delegating to AppComponent.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.cache.BitmapCache;

@Deprecated
public interface InfrastructureComponent {
    EntityCache<NamedItem> getSessionSource();
    EntityCache<Message> getNSource();
    BitmapCache getPlatformAuth();
    DocumentRepository getUserRepository();
    PasscodeManager getClient();
}
