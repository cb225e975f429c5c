/*
 * Implements InfrastructureComponent by forwarding each of its five accessors to the matching
 * AppComponent method. The builder must receive an AppComponent before build(). The private
 * constructor then wraps it in five providers, one per accessor, and each accessor call goes
 * through its provider to AppComponent afresh. The component creates nothing itself and keeps no
 * state beyond those providers.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.cache.BitmapCache;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerInfrastructureComponent implements InfrastructureComponent {

    /**
     * Assigned only in the constructor. Each provider calls the AppComponent method with the same
     * name as the accessor that reads its field: nRepositoryProvider serves getNSource,
     * clientProvider serves getClient, and so on.
     */
    private Provider<EntityCache<Message>> nRepositoryProvider;
    private Provider<DocumentRepository> userRepositoryProvider;
    private Provider<PasscodeManager> clientProvider;
    private Provider<EntityCache<NamedItem>> sessionProvider;
    private Provider<BitmapCache> platformProvider;

    /**
     * builder.appComponent is non-null here because build() checks it before calling this
     * constructor, which is the only path in.
     */
    private DaggerInfrastructureComponent(InfrastructureComponentBuilder builder) {
        this.nRepositoryProvider = new ChatRoomsProvider(builder.appComponent);
        this.userRepositoryProvider = new UserProfileProvider(builder.appComponent);
        this.clientProvider = new ThemeProvider(builder.appComponent);
        this.sessionProvider = new SessionStateProvider(builder.appComponent);
        this.platformProvider = new PlatformAuthProvider(builder.appComponent);
    }

    /**
     * The only way to obtain an instance, since both this class's constructor and the builder's
     * constructor are private.
     */
    public static InfrastructureComponentBuilder builder() {
        return new InfrastructureComponentBuilder();
    }

    /**
     * Nothing is cached in the component, so each call reaches AppComponent.getSessionSource
     * through SessionStateProvider again.
     */
    @Override
    public EntityCache<NamedItem> getSessionSource() {
        return sessionProvider.get();
    }

    @Override
    public EntityCache<Message> getNSource() {
        return nRepositoryProvider.get();
    }

    @Override
    public BitmapCache getPlatformAuth() {
        return platformProvider.get();
    }

    @Override
    public DocumentRepository getUserRepository() {
        return userRepositoryProvider.get();
    }

    @Override
    public PasscodeManager getClient() {
        return clientProvider.get();
    }

    public static final class InfrastructureComponentBuilder {
        private AppComponent appComponent;

        private InfrastructureComponentBuilder() {}

        /**
         * A null argument throws NullPointerException at once. A second call replaces the earlier
         * AppComponent, and the builder returns itself for chaining.
         */
        public InfrastructureComponentBuilder infrastructure(AppComponent appComponent) {
            if (appComponent == null) {
                throw null;
            }
            this.appComponent = appComponent;
            return this;
        }

        /**
         * Fails with IllegalStateException naming AppComponent when infrastructure() was never
         * called. Each call returns a new component over the same AppComponent.
         */
        public InfrastructureComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerInfrastructureComponent(this);
        }
    }

    /**
     * All five nested providers work the same way. On every get() they call one AppComponent
     * getter with no caching, pass the result to Objects.requireNonNull with the message shown,
     * and return it.
     */
    private static class PlatformAuthProvider implements Provider<BitmapCache> {
        private final AppComponent appComponent;

        PlatformAuthProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BitmapCache get() {
            // A null from AppComponent surfaces as NullPointerException on this call, so
            // getPlatformAuth never hands null to its caller. The other four providers behave the
            // same way.
            BitmapCache bitmapCache = appComponent.getPlatformAuth();
            Objects.requireNonNull(bitmapCache, "Cannot return null from a non-@Nullable component method");
            return bitmapCache;
        }
    }

    /**
     * Supplies the EntityCache<NamedItem> that getSessionSource returns.
     */
    private static class SessionStateProvider implements Provider<EntityCache<NamedItem>> {
        private final AppComponent appComponent;

        SessionStateProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EntityCache<NamedItem> get() {
            EntityCache<NamedItem> namedItemCache = appComponent.getSessionSource();
            Objects.requireNonNull(namedItemCache, "Cannot return null from a non-@Nullable component method");
            return namedItemCache;
        }
    }

    /**
     * Supplies the PasscodeManager that getClient returns.
     */
    private static class ThemeProvider implements Provider<PasscodeManager> {
        private final AppComponent appComponent;

        ThemeProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PasscodeManager get() {
            PasscodeManager passcodeManager = appComponent.getClient();
            Objects.requireNonNull(passcodeManager, "Cannot return null from a non-@Nullable component method");
            return passcodeManager;
        }
    }

    /**
     * Supplies the DocumentRepository that getUserRepository returns.
     */
    private static class UserProfileProvider implements Provider<DocumentRepository> {
        private final AppComponent appComponent;

        UserProfileProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DocumentRepository get() {
            DocumentRepository documentRepository = appComponent.getUserRepository();
            Objects.requireNonNull(documentRepository, "Cannot return null from a non-@Nullable component method");
            return documentRepository;
        }
    }

    /**
     * Supplies the EntityCache<Message> that getNSource returns, through nRepositoryProvider.
     */
    private static class ChatRoomsProvider implements Provider<EntityCache<Message>> {
        private final AppComponent appComponent;

        ChatRoomsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EntityCache<Message> get() {
            EntityCache<Message> messageCache = appComponent.getNSource();
            Objects.requireNonNull(messageCache, "Cannot return null from a non-@Nullable component method");
            return messageCache;
        }
    }
}
