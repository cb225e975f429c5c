/*
 * Builds and holds the application's dependency graph: the constructor turns four modules taken
 * from a Builder into provider objects, one per field, and each getter hands out the current value
 * of one of those providers. Providers are chained, because each factory is constructed with the
 * provider fields it draws on. A field must therefore be assigned before any later statement
 * passes it on, since an unassigned field still holds null at that point. No get() is called while
 * wiring, so nothing held by a DoubleCheck wrapper exists until a getter or a dependent object
 * first asks for it. Builder.build() is the only path to an instance because the constructor is
 * private.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.backend.storage.database.DatabaseManager;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.repository.FolderPermissionsRepository;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.ItemTreeCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.SecureStore;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.cache.BitmapCache;
import com.obroto.huddle.handlers.ApprovalHandler;
import com.obroto.huddle.handlers.ApproveHandler;
import com.obroto.huddle.handlers.BookmarksHandler;
import com.obroto.huddle.handlers.CacheClearer;
import com.obroto.huddle.handlers.CreateBookmarkHandler;
import com.obroto.huddle.handlers.CreateFolderHandler;
import com.obroto.huddle.handlers.DeleteDocumentHandler;
import com.obroto.huddle.handlers.DeleteItemHandler;
import com.obroto.huddle.handlers.DocumentCommentsHandler;
import com.obroto.huddle.handlers.DocumentCommentsHandler2;
import com.obroto.huddle.handlers.DocumentCreateHandler;
import com.obroto.huddle.handlers.DocumentDownloadHandler;
import com.obroto.huddle.handlers.DocumentHandler;
import com.obroto.huddle.handlers.EntryLoader;
import com.obroto.huddle.handlers.FolderFetcher;
import com.obroto.huddle.handlers.FolderListSync;
import com.obroto.huddle.handlers.FolderLoader;
import com.obroto.huddle.handlers.ItemExistenceHandler;
import com.obroto.huddle.handlers.LoadActivityFeedHandler;
import com.obroto.huddle.handlers.LoadCommentsHandler;
import com.obroto.huddle.handlers.LogoutHandler;
import com.obroto.huddle.handlers.MarkNotificationsSeenHandler;
import com.obroto.huddle.handlers.NotificationFeedLoader;
import com.obroto.huddle.handlers.NotificationHandler;
import com.obroto.huddle.handlers.PinningRefresher;
import com.obroto.huddle.handlers.PostCommentHandler;
import com.obroto.huddle.handlers.PreviewLoader;
import com.obroto.huddle.handlers.RemoteLogoutRequest;
import com.obroto.huddle.handlers.SearchHandler;
import com.obroto.huddle.handlers.ShareHandler;
import com.obroto.huddle.handlers.SyncComponentsHolder;
import com.obroto.huddle.handlers.SyncHandler;
import com.obroto.huddle.handlers.TaskAssigneesHandler;
import com.obroto.huddle.handlers.TaskFetchHandler;
import com.obroto.huddle.handlers.TaskGroupSyncHandler;
import com.obroto.huddle.handlers.TaskListHandler;
import com.obroto.huddle.handlers.TaskSaveHandler;
import com.obroto.huddle.handlers.TaskStatusHandler;
import com.obroto.huddle.handlers.ThumbnailHandler;
import com.obroto.huddle.handlers.TodoTaskListLoader;
import com.obroto.huddle.handlers.VersionCheckHandler;
import com.obroto.huddle.handlers.WorkspaceListFetcher;
import com.obroto.huddle.handlers.WorkspaceMembersFetcher;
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
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.RoutingActivityMembersInjector;
import com.obroto.huddle.security.KeyManager;
import com.obroto.huddle.security.prefs.SecurePreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Dagger component wiring the application's dependencies.
 */
public final class AppComponent2 implements AppComponent {
  /**
   * Fields wrapped in DoubleCheck hand out one shared instance for the life of this component. The
   * others build a new instance on every get(). This field holds the EntityCache that most
   * caches below are built from.
   */
  private Provider<com.obroto.huddle.cache.EntityCache> entityCache;

  /**
   * Scoped provider of the HuddleApplication, read from the ApplicationHolder; a large share of
   * the storage factories take it, so it is assigned right after entityCache.
   */
  private Provider<HuddleApplication> applicationProvider;

  /**
   * One shared DocumentRepository built from the application and entityCache; the message, event,
   * notification, slot, activity and task caches and itemTreeCache take it as input, which is why
   * it is wired before all of them.
   */
  private Provider<DocumentRepository> documentRepository;

  private Provider<EntityCache<Message>> messageCache;

  private Provider<SecureStore> secureStore;

  /**
   * Scoped SecurePreferences that passcodeManager, profileCache, certificateCache and
   * notificationStateStore are built from; it is also handed directly to versionCheckHandler,
   * shareHandler and logoutHandler.
   */
  private Provider<SecurePreferences> securePreferences;

  /**
   * Built from secureStore and securePreferences; it reaches the network layer (OkHttpClient,
   * HttpClient, entryLoader, remoteLogoutRequest), the logout handler and the RoutingActivity
   * injector.
   */
  private Provider<PasscodeManager> passcodeManager;

  private Provider<EntityCache<NamedItem>> namedItemCache;

  private Provider<BitmapCache> bitmapCache;

  /**
   * Scoped, so the EventBusWrapper that SessionProvider creates is one object shared by the
   * network clients and by the handlers wired with this provider.
   */
  private Provider<EventBusWrapper> eventBus;

  private Provider<ProfileCache> profileCache;

  private Provider<EntityCache<Choice>> choiceCache;

  private Provider<AuthPreferences> authPreferences;

  /**
   * Scoped, so certificatePinner, pinningRefresher and syncHandler, the three consumers of this
   * provider, all see the same instance.
   */
  private Provider<CertificateCache> certificateCache;

  /**
   * Not scoped: every get() asks CertificatePinnerFactory for a pinner built from
   * certificateCache, while the OkHttpClient that receives this provider is itself scoped.
   */
  private Provider<CertificatePinner> certificatePinner;

  /**
   * Scoped OkHttpClient built from the bus, passcodeManager, namedItemCache, authPreferences and
   * the pinner provider; httpClient is built on top of it.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Unscoped, so each get() yields a separate HttpClient, each one built from the same scoped
   * okHttpClient provider; most handlers below take this provider.
   */
  private Provider<HttpClient> httpClient;

  private Provider<EntryLoader> entryLoader;

  private Provider<ToastHelper> toastHelper;

  private Provider<KeyManager> keyManager;

  private Provider<FileContentCache> fileContentCache;

  private Provider<ImageCache> imageCache;

  /**
   * Unscoped fetcher built from httpClient; the thumbnail, preview, download and task-group
   * handlers use it.
   */
  private Provider<RemoteFetcher> remoteFetcher;

  private Provider<ThumbnailHandler> thumbnailHandler;

  private Provider<EntityCache<NotificationItem>> notificationItemCache;

  private Provider<EntityCache<Event>> eventCache;

  private Provider<DocumentHandler> documentHandler;

  private Provider<PreviewLoader> previewLoader;

  private Provider<DocumentDownloadHandler> documentDownloadHandler;

  private Provider<FolderPermissionsRepository> folderPermissionsRepository;

  private Provider<EntityCache<Note>> noteCache;

  private Provider<EntityCache<FileItem>> fileItemCache;

  private Provider<EntityCache<Notification>> notificationCache;

  private Provider<NotificationStateStore> notificationStateStore;

  private Provider<EntityCache<Timetable>> timetableCache;

  private Provider<EntityCache<Slot>> slotCache;

  private Provider<EntityCache<Profile>> profileEntityCache;

  /**
   * Scoped, built from documentRepository together with the profile, file-item and event caches;
   * the task fetch, status, save, sync-components and to-do handlers and the logout handler take
   * it.
   */
  private Provider<TaskCache> taskCache;

  private Provider<EntityCache<Record>> recordCache;

  private Provider<DatabaseManager> databaseManager;

  /**
   * Unscoped handler that receives the providers of nearly every cache and store in the graph,
   * plus databaseManager and the bus.
   */
  private Provider<LogoutHandler> logoutHandler;

  private Provider<ItemExistenceHandler> itemExistenceHandler;

  private Provider<DocumentCreateHandler> documentCreateHandler;

  private Provider<VersionCheckHandler> versionCheckHandler;

  /**
   * Scoped, built from folderPermissionsRepository and documentRepository; taskGroupSyncHandler is
   * its only consumer here.
   */
  private Provider<ItemTreeCache> itemTreeCache;

  private Provider<TaskGroupSyncHandler> taskGroupSyncHandler;

  private Provider<ShareHandler> shareHandler;

  private Provider<DocumentCommentsHandler2> documentCommentsHandler2;

  private Provider<DocumentCommentsHandler> documentCommentsHandler;

  private Provider<TaskAssigneesHandler> taskAssigneesHandler;

  private Provider<PostCommentHandler> postCommentHandler;

  /**
   * Scoped and built from noteCache and messageCache; folderLoader and folderFetcher share this
   * one instance.
   */
  private Provider<FolderCache> folderCache;

  private Provider<FolderLoader> folderLoader;

  private Provider<FolderFetcher> folderFetcher;

  private Provider<EntityCache<Activity2>> activityCache;

  private Provider<LoadActivityFeedHandler> loadActivityFeedHandler;

  private Provider<TaskFetchHandler> taskFetchHandler;

  private Provider<LoadCommentsHandler> loadCommentsHandler;

  private Provider<SearchHandler> searchHandler;

  private Provider<NotificationFeedLoader> notificationFeedLoader;

  private Provider<MarkNotificationsSeenHandler> markNotificationsSeenHandler;

  private Provider<DeleteItemHandler> deleteItemHandler;

  private Provider<NotificationHandler> notificationHandler;

  private Provider<ApprovalHandler> approvalHandler;

  private Provider<ApproveHandler> approveHandler;

  private Provider<SyncComponentsHolder> syncComponentsHolder;

  private Provider<TodoTaskListLoader> todoTaskListLoader;

  private Provider<TaskListHandler> taskListHandler;

  private Provider<WorkspaceListFetcher> workspaceListFetcher;

  private Provider<WorkspaceMembersFetcher> workspaceMembersFetcher;

  private Provider<TaskStatusHandler> taskStatusHandler;

  private Provider<TaskSaveHandler> taskSaveHandler;

  private Provider<FolderListSync> folderListSync;

  private Provider<CreateFolderHandler> createFolderHandler;

  private Provider<CacheClearer> cacheClearer;

  private Provider<BookmarksHandler> bookmarksHandler;

  private Provider<CreateBookmarkHandler> createBookmarkHandler;

  private Provider<DeleteDocumentHandler> deleteDocumentHandler;

  private Provider<PinningRefresher> pinningRefresher;

  private Provider<SyncHandler> syncHandler;

  private Provider<RemoteLogoutRequest> remoteLogoutRequest;

  /**
   * Injector for RoutingActivity; it is constructed with passcodeManager alone, so that is the
   * only provider this component passes to it.
   */
  private MembersInjector<RoutingActivity> routingActivityMembersInjector;

  /**
   * Reads the modules straight from the builder's fields, so build() must fill them before
   * calling; the body then assigns fields in dependency order.
   */
  private AppComponent2(Builder builder) {
    // initialize fields with provider factories
    this.entityCache = DoubleCheck.provider(new ViewedFilesStateFactory(builder.appModule));
    // Assigned before the storage factories below because they capture this field's value when
    // constructed; if documentRepository were assigned first, NetworkRepositoryFactory would
    // receive null, since the field would still hold its default.
    this.applicationProvider = DoubleCheck.provider(new ApplicationProvider(builder.applicationHolder));
    this.documentRepository = DoubleCheck.provider(new NetworkRepositoryFactory(builder.appModule, applicationProvider, entityCache));
    this.messageCache = DoubleCheck.provider(new MessageCacheFactory(builder.appModule, entityCache, documentRepository, applicationProvider));
    this.secureStore = DoubleCheck.provider(new SecureStoreFactory(builder.appModule, applicationProvider));
    this.securePreferences = DoubleCheck.provider(new DatabaseAdapterProvider(builder.appModule, applicationProvider));
    // passcodeManager depends on both providers assigned just above it, secureStore and
    // securePreferences.
    this.passcodeManager = DoubleCheck.provider(new SecurePreferencesProvider(builder.appModule, secureStore, securePreferences));
    this.namedItemCache = DoubleCheck.provider(new NamedItemCacheProvider(builder.appModule, entityCache, applicationProvider));
    this.bitmapCache = DoubleCheck.provider(new ProvideAppDataStoreFactory(builder.appModule, applicationProvider));
    // SessionProvider takes the ApplicationHolder, not a module, and builds a fresh
    // EventBusWrapper on each get(); the DoubleCheck wrapper reduces that to one per component. It
    // throws NullPointerException if the holder it was given is null.
    this.eventBus = DoubleCheck.provider(new SessionProvider(builder.applicationHolder));
    this.profileCache = DoubleCheck.provider(new WrapperProvider(builder.appModule, securePreferences));
    this.choiceCache = DoubleCheck.provider(new EntityRepositoryFactory(builder.appModule, applicationProvider, entityCache));
    this.authPreferences = DoubleCheck.provider(new ApplicationHelperProvider(builder.appModule, applicationProvider));
    this.certificateCache = DoubleCheck.provider(new ProvideResponseParserFactory(builder.appModule, securePreferences));
    // Wired after certificateCache, which it needs, and before okHttpClient, the one field that
    // consumes it.
    this.certificatePinner = new CertificatePinnerFactory(builder.networkModule, certificateCache);
    // OkHttpClientFactory needs five earlier fields: eventBus, passcodeManager, namedItemCache,
    // authPreferences and certificatePinner; all are assigned above.
    this.okHttpClient = DoubleCheck.provider(new OkHttpClientFactory(builder.networkModule, eventBus, passcodeManager, namedItemCache, authPreferences, certificatePinner));
    // No DoubleCheck here, so a new HttpClient is produced for each get() on this provider.
    this.httpClient = new AnalyticsClientFactory(builder.networkModule, okHttpClient, passcodeManager, authPreferences, eventBus);
    this.entryLoader = new EntryLoaderFactory(builder.serviceModule, namedItemCache, profileCache, choiceCache, eventBus, httpClient, passcodeManager);
    this.toastHelper = DoubleCheck.provider(new FrontendFactory(builder.applicationHolder, applicationProvider));
    this.keyManager = DoubleCheck.provider(new KeyManagerFactory(builder.appModule, applicationProvider));
    // fileContentCache needs toastHelper and keyManager, so both are assigned on the two preceding
    // statements.
    this.fileContentCache = DoubleCheck.provider(new ScreenModelProvider(builder.appModule, applicationProvider, toastHelper, keyManager));
    // imageCache combines bitmapCache and fileContentCache; both must already be assigned.
    this.imageCache = DoubleCheck.provider(new ProvideRepositoryFactory(builder.appModule, bitmapCache, fileContentCache));
    this.remoteFetcher = new AnalyticsInterceptorFactory(builder.networkModule, httpClient);
    this.thumbnailHandler = new ThumbnailHandlerFactory(builder.serviceModule, eventBus, imageCache, remoteFetcher, namedItemCache);
    this.notificationItemCache = DoubleCheck.provider(new NotificationItemCacheProvider(builder.appModule, entityCache, applicationProvider));
    this.eventCache = DoubleCheck.provider(new DatabaseRepositoryProvider(builder.appModule, entityCache, documentRepository, applicationProvider));
    this.documentHandler = new DocumentHandlerFactory(builder.serviceModule, messageCache, httpClient, eventBus, namedItemCache, profileCache, notificationItemCache, eventCache);
    this.previewLoader = new ManagerProvider(builder.serviceModule, eventBus, fileContentCache, remoteFetcher, messageCache, httpClient);
    this.documentDownloadHandler = new DocumentDownloadHandlerFactory(builder.serviceModule, eventBus, remoteFetcher, fileContentCache, messageCache);
    this.folderPermissionsRepository = DoubleCheck.provider(new DataSourceProviderFactory(builder.appModule, applicationProvider, entityCache));
    this.noteCache = DoubleCheck.provider(new NoteCacheFactory(builder.appModule, applicationProvider, entityCache));
    this.fileItemCache = DoubleCheck.provider(new FileItemCacheProvider(builder.appModule, applicationProvider, entityCache));
    this.notificationCache = DoubleCheck.provider(new NotificationCacheProvider(builder.appModule, entityCache, applicationProvider, documentRepository));
    this.notificationStateStore = DoubleCheck.provider(new LocalSourceProvider(builder.appModule, securePreferences));
    this.timetableCache = DoubleCheck.provider(new ProvideTimetableCacheFactory(builder.appModule, applicationProvider, entityCache));
    this.slotCache = DoubleCheck.provider(new ModelRepositoryFactory(builder.appModule, applicationProvider, documentRepository, entityCache));
    this.profileEntityCache = DoubleCheck.provider(new ProvideProfileCacheFactory(builder.appModule, applicationProvider, entityCache));
    // taskCache uses profileEntityCache, assigned just before, together with fileItemCache and
    // eventCache from earlier.
    this.taskCache = DoubleCheck.provider(new AggregateProvider(builder.appModule, documentRepository, profileEntityCache, fileItemCache, eventCache));
    this.recordCache = DoubleCheck.provider(new ProvideRecordCacheFactory(builder.appModule, entityCache, applicationProvider));
    // databaseManager is assigned here because the logout handler that follows is its only
    // consumer.
    this.databaseManager = DoubleCheck.provider(new DatabaseFactory(builder.appModule, applicationProvider));
    // Takes 25 providers plus the module, so this assignment must come after every cache and store
    // it lists; moving it earlier would hand null providers to the factory.
    this.logoutHandler = new ProvideHuddleServiceFactory(builder.serviceModule, applicationProvider, passcodeManager, documentRepository, messageCache, imageCache, fileContentCache, namedItemCache, entityCache, folderPermissionsRepository, noteCache, eventCache, profileCache, fileItemCache, choiceCache, notificationCache, notificationStateStore, timetableCache, slotCache, taskCache, profileEntityCache, notificationItemCache, securePreferences, recordCache, databaseManager, eventBus);
    this.itemExistenceHandler = new SyncUseCaseFactory(builder.serviceModule, eventBus, httpClient);
    this.documentCreateHandler = new ChatServiceFactory(builder.serviceModule, profileCache, messageCache, eventBus, httpClient);
    this.versionCheckHandler = new FeedServiceFactory(builder.serviceModule, httpClient, eventBus, securePreferences);
    // Needs folderPermissionsRepository, which is assigned well above, and documentRepository.
    this.itemTreeCache = DoubleCheck.provider(new ItemTreeProviderFactory(builder.appModule, folderPermissionsRepository, documentRepository));
    this.taskGroupSyncHandler = new CacheUseCaseFactory(builder.serviceModule, eventBus, remoteFetcher, itemTreeCache, namedItemCache);
    this.shareHandler = new RoutingUseCaseFactory(builder.serviceModule, httpClient, toastHelper, securePreferences);
    // documentCommentsHandler2 and documentCommentsHandler receive the same four providers but
    // come from different factories, so the two handlers are separate types built independently.
    this.documentCommentsHandler2 = new ChoiceHandlerFactory(builder.serviceModule, eventBus, httpClient, eventCache, namedItemCache);
    this.documentCommentsHandler = new DocumentCommentsHandlerProvider(builder.serviceModule, eventBus, httpClient, eventCache, namedItemCache);
    this.taskAssigneesHandler = new TaskAssigneesHandlerProvider(builder.serviceModule, eventBus, httpClient, documentRepository, namedItemCache);
    this.postCommentHandler = new ProvideUpdateServiceFactory(builder.serviceModule, eventBus, httpClient, eventCache, namedItemCache);
    // folderCache must precede folderLoader and folderFetcher, which both receive it.
    this.folderCache = DoubleCheck.provider(new FolderCacheFactory(builder.appModule, noteCache, messageCache));
    this.folderLoader = new FolderLoaderFactory(builder.serviceModule, folderCache, eventBus, httpClient, namedItemCache, profileCache);
    this.folderFetcher = new FolderFetcherProvider(builder.serviceModule, folderCache, eventBus, httpClient, namedItemCache, choiceCache, profileCache);
    // activityCache is assigned just before loadActivityFeedHandler, its only consumer here.
    this.activityCache = DoubleCheck.provider(new ProvideActivityCacheFactory(builder.appModule, applicationProvider, entityCache, documentRepository));
    this.loadActivityFeedHandler = new ReadModelProvider(builder.serviceModule, eventBus, httpClient, activityCache);
    this.taskFetchHandler = new TaskFetchHandlerProvider(builder.serviceModule, eventBus, httpClient, taskCache, choiceCache);
    this.loadCommentsHandler = new GroupedRepositoryProvider(builder.serviceModule, httpClient, eventBus, eventCache, namedItemCache);
    this.searchHandler = new LogoutUseCaseFactory(builder.serviceModule, httpClient, eventBus);
    this.notificationFeedLoader = new NotificationFeedLoaderFactory(builder.serviceModule, profileCache, eventBus, httpClient, notificationCache, namedItemCache, notificationStateStore);
    this.markNotificationsSeenHandler = new CompositeRepositoryProvider(builder.serviceModule, httpClient, profileCache, notificationStateStore);
    // deleteItemHandler is given only notificationCache and no HTTP client.
    this.deleteItemHandler = new ProvideListServiceFactory(builder.serviceModule, notificationCache);
    this.notificationHandler = new SessionUseCaseFactory(builder.serviceModule, eventBus, profileCache, httpClient, notificationStateStore, namedItemCache);
    this.approvalHandler = new ListModelProvider(builder.serviceModule, eventBus, httpClient, timetableCache, slotCache, messageCache);
    this.approveHandler = new GroupServiceFactory(builder.serviceModule, httpClient, eventBus, messageCache, toastHelper);
    this.syncComponentsHolder = new ViewModelProviderFactory(builder.serviceModule, applicationProvider, profileCache, httpClient, eventBus, taskCache);
    this.todoTaskListLoader = new InteractorFactory(builder.serviceModule, applicationProvider, profileCache, httpClient, eventBus, taskCache, choiceCache);
    this.taskListHandler = new RouterProvider(builder.serviceModule, applicationProvider, httpClient, eventBus);
    this.workspaceListFetcher = new ProfileUseCaseFactory(builder.serviceModule, choiceCache, eventBus, httpClient);
    this.workspaceMembersFetcher = new LoginUseCaseFactory(builder.serviceModule, eventBus, httpClient);
    this.taskStatusHandler = new NotificationUseCaseFactory(builder.serviceModule, eventBus, httpClient, taskCache, fileItemCache);
    this.taskSaveHandler = new EventServiceFactory(builder.serviceModule, eventBus, httpClient, taskCache, fileItemCache);
    this.folderListSync = new ComboRepositoryProvider(builder.serviceModule, eventBus, profileCache, httpClient, namedItemCache, notificationItemCache);
    this.createFolderHandler = new SessionStoreProvider(builder.serviceModule, eventBus, httpClient, profileCache);
    this.cacheClearer = new ProfileServiceFactory(builder.serviceModule, messageCache, imageCache, fileContentCache, namedItemCache, noteCache, notificationItemCache);
    this.bookmarksHandler = new BookmarkHandlerFactory(builder.serviceModule, eventBus, recordCache, httpClient, namedItemCache);
    this.createBookmarkHandler = new ProvideEventServiceFactory(builder.serviceModule, eventBus, httpClient, profileCache);
    this.deleteDocumentHandler = new ProvideGroupServiceFactory(builder.serviceModule, eventBus, httpClient, recordCache);
    this.pinningRefresher = new SearchUseCaseFactory(builder.serviceModule, eventBus, httpClient, certificateCache);
    // syncHandler takes no HTTP client, only the application and certificateCache.
    this.syncHandler = new ContactUseCaseFactory(builder.serviceModule, applicationProvider, certificateCache);
    this.remoteLogoutRequest = new ProvideSyncServiceFactory(builder.serviceModule, httpClient, passcodeManager);
    // Built last, though it only needs passcodeManager, which exists from early in the
    // constructor.
    this.routingActivityMembersInjector = new RoutingActivityMembersInjector(passcodeManager);
  }

  /**
   * Entry point for construction; appModule(ApplicationHolder) must be called on the result before
   * build(), or build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public CreateFolderHandler getCreateFolderHandler() {
    // Unscoped: each call yields a new CreateFolderHandler, though the bus and profileCache it was
    // wired with are shared instances.
    return createFolderHandler.get();
  }

  @Override
  public ProfileCache getSessionStore() {
    // Returns the scoped ProfileCache, so repeated calls return the same object.
    return profileCache.get();
  }

  @Override
  public EntityCache<NamedItem> getNamedItemCache() {
    // Reads the same provider as getSessionSource, so both methods return one shared cache.
    return namedItemCache.get();
  }

  @Override
  public EntityCache<Message> getMessageCache() {
    return messageCache.get();
  }

  @Override
  public DocumentCreateHandler getDocumentCreateHandler() {
    return documentCreateHandler.get();
  }

  @Override
  public DeleteItemHandler getDeleteItemHandler() {
    return deleteItemHandler.get();
  }

  @Override
  public DocumentDownloadHandler getDocumentDownloadHandler() {
    return documentDownloadHandler.get();
  }

  @Override
  public void injectRoutingActivity(RoutingActivity activity) {
    // Delegates to the injector built with passcodeManager; the activity passed in is filled in
    // place rather than created here.
    routingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public LoadCommentsHandler getLoadCommentsHandler() {
    return loadCommentsHandler.get();
  }

  @Override
  public VersionCheckHandler getVersionCheckHandler() {
    return versionCheckHandler.get();
  }

  @Override
  public TaskSaveHandler getTaskSaveHandler() {
    return taskSaveHandler.get();
  }

  @Override
  public LogoutHandler getLogoutHandler() {
    // Each call builds a new LogoutHandler through its factory, but the caches it receives are the
    // shared scoped instances.
    return logoutHandler.get();
  }

  @Override
  public PostCommentHandler getPostCommentHandler() {
    return postCommentHandler.get();
  }

  @Override
  public FolderListSync getFolderListSync() {
    return folderListSync.get();
  }

  @Override
  public NotificationHandler getNotificationHandler() {
    return notificationHandler.get();
  }

  @Override
  public BitmapCache getBitmapCache() {
    return bitmapCache.get();
  }

  @Override
  public MarkNotificationsSeenHandler getMarkNotificationsSeenHandler() {
    return markNotificationsSeenHandler.get();
  }

  @Override
  public TaskAssigneesHandler getTaskAssigneesHandler() {
    return taskAssigneesHandler.get();
  }

  @Override
  public EventBusWrapper getEventBus() {
    // Returns the same EventBusWrapper that the network clients and handlers were wired with.
    return eventBus.get();
  }

  @Override
  public DocumentHandler getDocumentHandler() {
    return documentHandler.get();
  }

  @Override
  public SyncComponentsHolder getSyncComponentsHolder() {
    return syncComponentsHolder.get();
  }

  @Override
  public SearchHandler getSearchHandler() {
    return searchHandler.get();
  }

  @Override
  public TaskStatusHandler getTaskStatusHandler() {
    return taskStatusHandler.get();
  }

  @Override
  public DocumentCommentsHandler getDocumentCommentsHandler() {
    return documentCommentsHandler.get();
  }

  @Override
  public LoadActivityFeedHandler getLoadActivityFeedHandler() {
    return loadActivityFeedHandler.get();
  }

  @Override
  public ShareHandler getShareHandler() {
    return shareHandler.get();
  }

  @Override
  public CacheClearer getCacheClearer() {
    return cacheClearer.get();
  }

  @Override
  public TaskFetchHandler getTaskFetchHandler() {
    return taskFetchHandler.get();
  }

  /**
   * Returns the scoped EntityCache held in the entityCache field.
   */
  @Override
  public com.obroto.huddle.cache.EntityCache getDatabaseHelper() {
    return entityCache.get();
  }

  @Override
  public FolderFetcher getFolderFetcher() {
    return folderFetcher.get();
  }

  @Override
  public ThumbnailHandler getThumbnailHandler() {
    return thumbnailHandler.get();
  }

  @Override
  public EntryLoader getEntryLoader() {
    return entryLoader.get();
  }

  @Override
  public CreateBookmarkHandler getCreateBookmarkHandler() {
    return createBookmarkHandler.get();
  }

  @Override
  public ItemExistenceHandler getItemExistenceHandler() {
    return itemExistenceHandler.get();
  }

  @Override
  public DeleteDocumentHandler getDeleteDocumentHandler() {
    return deleteDocumentHandler.get();
  }

  @Override
  public DocumentRepository getDocumentRepository() {
    return documentRepository.get();
  }

  @Override
  public TaskGroupSyncHandler getTaskGroupSyncHandler() {
    return taskGroupSyncHandler.get();
  }

  @Override
  public PinningRefresher getPinningRefresher() {
    return pinningRefresher.get();
  }

  @Override
  public ApproveHandler getApproveHandler() {
    return approveHandler.get();
  }

  @Override
  public PreviewLoader getPreviewLoader() {
    return previewLoader.get();
  }

  /**
   * Returns the scoped authPreferences, the same instance the OkHttpClient and HttpClient
   * factories receive.
   */
  @Override
  public AuthPreferences getRepositoryComponent() {
    return authPreferences.get();
  }

  @Override
  public DocumentCommentsHandler2 getDocumentCommentsHandler2() {
    return documentCommentsHandler2.get();
  }

  @Override
  public WorkspaceListFetcher getWorkspaceListFetcher() {
    return workspaceListFetcher.get();
  }

  @Override
  public ApprovalHandler getApprovalHandler() {
    return approvalHandler.get();
  }

  @Override
  public TodoTaskListLoader getTodoTaskListLoader() {
    return todoTaskListLoader.get();
  }

  @Override
  public TaskListHandler getTaskListHandler() {
    return taskListHandler.get();
  }

  @Override
  public RemoteLogoutRequest getRemoteLogoutRequest() {
    return remoteLogoutRequest.get();
  }

  @Override
  public PasscodeManager getPasscodeManager() {
    return passcodeManager.get();
  }

  @Override
  public BookmarksHandler getBookmarksHandler() {
    return bookmarksHandler.get();
  }

  @Override
  public NotificationFeedLoader getNotificationFeedLoader() {
    return notificationFeedLoader.get();
  }

  @Override
  public FolderLoader getFolderLoader() {
    return folderLoader.get();
  }

  @Override
  public SyncHandler getSyncHandler() {
    return syncHandler.get();
  }

  @Override
  public WorkspaceMembersFetcher getWorkspaceMembersFetcher() {
    return workspaceMembersFetcher.get();
  }

  /**
   * Alias of getNamedItemCache; both read namedItemCache.
   */
  @Override
  public EntityCache<NamedItem> getSessionSource() {
    return namedItemCache.get();
  }

  /**
   * Alias of getMessageCache; both read messageCache.
   */
  @Override
  public EntityCache<Message> getNSource() {
    return messageCache.get();
  }

  /**
   * Alias of getBitmapCache; both read bitmapCache.
   */
  @Override
  public BitmapCache getPlatformAuth() {
    return bitmapCache.get();
  }

  /**
   * Alias of getDocumentRepository; both read documentRepository.
   */
  @Override
  public DocumentRepository getUserRepository() {
    return documentRepository.get();
  }

  /**
   * Alias of getPasscodeManager; both read passcodeManager, so they return one shared instance.
   */
  @Override
  public PasscodeManager getClient() {
    return passcodeManager.get();
  }

  /**
   * Collects the modules; only the ApplicationHolder has a setter, so the three module fields stay
   * null until build() fills them with defaults.
   */
  public static final class Builder {
    /**
     * Source for the cache and store factories; it is always a new StorageModule by the time the
     * constructor reads it.
     */
    private StorageModule appModule;

    /**
     * The one required input; ApplicationProvider, SessionProvider and FrontendFactory are
     * constructed with it.
     */
    private ApplicationHolder applicationHolder;

    /**
     * Used by the certificate pinner, OkHttpClient, HttpClient and remote fetcher factories.
     */
    private NetworkModule networkModule;

    /**
     * Passed to the factories of the unscoped handlers and loaders.
     */
    private RepositoryModule serviceModule;

    private Builder() {
    }

    /**
     * Checked before the component is constructed, so no provider in the graph is ever created
     * with a null ApplicationHolder. StorageModule, NetworkModule and RepositoryModule are
     * default-constructed when still null.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new StorageModule();
      }
      if (applicationHolder == null) {
        throw new IllegalStateException(ApplicationHolder.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new RepositoryModule();
      }
      // The builder itself is passed, and the constructor pulls each module from its fields.
      return new AppComponent2(this);
    }

    /**
     * Stores the ApplicationHolder, the value build() checks; it returns this builder for
     * chaining, and a later call replaces the earlier holder.
     */
    public Builder appModule(ApplicationHolder applicationHolder) {
      this.applicationHolder = applicationHolder;
      return this;
    }
  }
}
