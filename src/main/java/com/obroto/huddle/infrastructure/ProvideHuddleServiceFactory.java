/*
 * Assembles the LogoutHandler, which takes the widest set of collaborators here: the application,
 * passcode, document and database managers, secure preferences, the event bus, image,
 * file-content, profile, task and folder-permission stores, and thirteen typed EntityCache
 * instances. get() first pulls one value from each of the 25 providers, then builds an Activity2
 * cache from the untyped cache and the document repository, and finally calls the handler
 * constructor with 26 arguments. Two of those arguments are not injected directly: the activity
 * cache built here and the result of the application's getAppDependencies().
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseManager;
import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderPermissionsRepository;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.database.mapper.ActivityMapper;
import com.obroto.huddle.handlers.LogoutHandler;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.Profile;
import com.obroto.huddle.model.Record;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.security.prefs.SecurePreferences;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideHuddleServiceFactory implements Factory<LogoutHandler> {
  private final RepositoryModule module;

  private final Provider<HuddleApplication> applicationProvider;

  private final Provider<PasscodeManager> localSettingsProvider;

  private final Provider<DocumentRepository> databaseHelperProvider;

  private final Provider<EntityCache<Message>> syncStoreProvider;

  private final Provider<ImageCache> repositoryProvider;

  /**
   * Yields the FileContentCache passed sixth; ProvideRepositoryFactory combines the same type with
   * a BitmapCache into an ImageCache, the type passed fifth.
   */
  private final Provider<FileContentCache> networkStoreProvider;

  private final Provider<EntityCache<NamedItem>> reminderStoreProvider;

  /**
   * Fully qualified because EntityCache alone means the generic repository type in this file; this
   * is the untyped cache class from the cache package.
   */
  private final Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider;

  private final Provider<FolderPermissionsRepository> cacheStoreProvider;

  private final Provider<EntityCache<Note>> linkStoreProvider;

  private final Provider<EntityCache<Event>> memberStoreProvider;

  private final Provider<ProfileCache> configStoreProvider;

  private final Provider<EntityCache<FileItem>> noteStoreProvider;

  private final Provider<EntityCache<Choice>> taskStoreProvider;

  private final Provider<EntityCache<Notification>> photoStoreProvider;

  /**
   * Yields the NotificationStateStore, passed sixteenth, immediately before the application
   * dependencies.
   */
  private final Provider<NotificationStateStore> idGeneratorProvider;

  private final Provider<EntityCache<Timetable>> messageStoreProvider;

  private final Provider<EntityCache<Slot>> userStoreProvider;

  /**
   * Yields the TaskCache, its own type rather than an EntityCache, passed twentieth.
   */
  private final Provider<TaskCache> notificationStoreProvider;

  private final Provider<EntityCache<Profile>> fileStoreProvider;

  private final Provider<EntityCache<NotificationItem>> commentStoreProvider;

  /**
   * Yields the SecurePreferences despite the field name, passed as the handler's twenty-third
   * argument.
   */
  private final Provider<SecurePreferences> httpClientProvider;

  private final Provider<EntityCache<Record>> tagStoreProvider;

  private final Provider<DatabaseManager> databaseHandleProvider;

  /**
   * Yields the EventBusWrapper, passed as the handler's last argument.
   */
  private final Provider<EventBusWrapper> userSessionProvider;

  /**
   * Parameters are matched to fields by position and type, not by what the names suggest:
   * photoStoreProvider supplies the Notification cache, httpClientProvider the SecurePreferences
   * and userSessionProvider the EventBusWrapper. When adding a dependency, extend the parameter
   * list, the field list and the assignments together so the positions stay aligned with the
   * bindings that call this constructor.
   */
  public ProvideHuddleServiceFactory(
      RepositoryModule module,
      Provider<HuddleApplication> applicationProvider,
      Provider<PasscodeManager> localSettingsProvider,
      Provider<DocumentRepository> databaseHelperProvider,
      Provider<EntityCache<Message>> syncStoreProvider,
      Provider<ImageCache> repositoryProvider,
      Provider<FileContentCache> networkStoreProvider,
      Provider<EntityCache<NamedItem>> reminderStoreProvider,
      Provider<com.obroto.huddle.cache.EntityCache> dataStoreProvider,
      Provider<FolderPermissionsRepository> cacheStoreProvider,
      Provider<EntityCache<Note>> linkStoreProvider,
      Provider<EntityCache<Event>> memberStoreProvider,
      Provider<ProfileCache> configStoreProvider,
      Provider<EntityCache<FileItem>> noteStoreProvider,
      Provider<EntityCache<Choice>> taskStoreProvider,
      Provider<EntityCache<Notification>> photoStoreProvider,
      Provider<NotificationStateStore> idGeneratorProvider,
      Provider<EntityCache<Timetable>> messageStoreProvider,
      Provider<EntityCache<Slot>> userStoreProvider,
      Provider<TaskCache> notificationStoreProvider,
      Provider<EntityCache<Profile>> fileStoreProvider,
      Provider<EntityCache<NotificationItem>> commentStoreProvider,
      Provider<SecurePreferences> httpClientProvider,
      Provider<EntityCache<Record>> tagStoreProvider,
      Provider<DatabaseManager> databaseHandleProvider,
      Provider<EventBusWrapper> userSessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.localSettingsProvider = localSettingsProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.syncStoreProvider = syncStoreProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkStoreProvider = networkStoreProvider;
    this.reminderStoreProvider = reminderStoreProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.linkStoreProvider = linkStoreProvider;
    this.memberStoreProvider = memberStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.noteStoreProvider = noteStoreProvider;
    this.taskStoreProvider = taskStoreProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.idGeneratorProvider = idGeneratorProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.userStoreProvider = userStoreProvider;
    this.notificationStoreProvider = notificationStoreProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.commentStoreProvider = commentStoreProvider;
    this.httpClientProvider = httpClientProvider;
    this.tagStoreProvider = tagStoreProvider;
    this.databaseHandleProvider = databaseHandleProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public LogoutHandler get() {
    // Each provider is read exactly once per call, in field order, before anything is constructed;
    // a provider that throws aborts the whole build and no handler is returned.
    HuddleApplication application = applicationProvider.get();
    PasscodeManager passcodeManager = localSettingsProvider.get();
    // The document repository is used twice: inside ActivityMapper for the activity cache and as
    // the handler's third argument.
    DocumentRepository documentRepository = databaseHelperProvider.get();
    EntityCache<Message> messageCache = syncStoreProvider.get();
    ImageCache imageCache = repositoryProvider.get();
    FileContentCache fileContentCache = networkStoreProvider.get();
    EntityCache<NamedItem> namedItemCache = reminderStoreProvider.get();
    com.obroto.huddle.cache.EntityCache localCache = dataStoreProvider.get();
    FolderPermissionsRepository folderPermissionsRepository = cacheStoreProvider.get();
    EntityCache<Note> noteCache = linkStoreProvider.get();
    EntityCache<Event> eventCache = memberStoreProvider.get();
    ProfileCache profileCache = configStoreProvider.get();
    EntityCache<FileItem> fileItemCache = noteStoreProvider.get();
    EntityCache<Choice> choiceCache = taskStoreProvider.get();
    EntityCache<Notification> notificationCache = photoStoreProvider.get();
    NotificationStateStore notificationStateStore = idGeneratorProvider.get();
    EntityCache<Timetable> timetableCache = messageStoreProvider.get();
    EntityCache<Slot> slotCache = userStoreProvider.get();
    TaskCache taskCache = notificationStoreProvider.get();
    EntityCache<Profile> profileEntityCache = fileStoreProvider.get();
    EntityCache<NotificationItem> notificationItemCache = commentStoreProvider.get();
    SecurePreferences securePreferences = httpClientProvider.get();
    EntityCache<Record> recordCache = tagStoreProvider.get();
    DatabaseManager databaseManager = databaseHandleProvider.get();
    EventBusWrapper eventBus = userSessionProvider.get();
    // The local cache is only used to build a dedicated activity cache for the handler
    EntityCache<Activity2> activityCache =
        new EntityCache<>(
            Activity2.class,
            localCache,
            new EntityStore<>(new ActivityMapper(documentRepository), application));
    // Argument order must match the LogoutHandler constructor: the built activityCache sits ninth,
    // between the folder-permissions repository and the Note cache, and getAppDependencies() sits
    // seventeenth, between the notification state store and the Timetable cache. Each call creates
    // a new activity cache, so the one held by this handler is a separate object from any returned
    // by ProvideActivityCacheFactory.
    LogoutHandler handler =
        new LogoutHandler(
            application,
            passcodeManager,
            documentRepository,
            messageCache,
            imageCache,
            fileContentCache,
            namedItemCache,
            folderPermissionsRepository,
            activityCache,
            noteCache,
            eventCache,
            profileCache,
            fileItemCache,
            choiceCache,
            notificationCache,
            notificationStateStore,
            application.getAppDependencies(),
            timetableCache,
            slotCache,
            taskCache,
            profileEntityCache,
            notificationItemCache,
            securePreferences,
            recordCache,
            databaseManager,
            eventBus);
    // Throws NullPointerException with this message instead of returning a null handler.
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
