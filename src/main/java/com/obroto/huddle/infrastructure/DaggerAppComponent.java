/*
 * Exposes the handlers and event bus of an existing AppComponent through the AppComponent3
 * interface by forwarding each request to it. A Builder takes that parent component, build() wraps
 * it, and the constructor creates one Provider per exposed type, each holding only the parent
 * reference. Every AppComponent3 accessor calls its Provider's get(), which calls the matching
 * getter on the parent at that moment and throws NullPointerException if the result is null.
 * Nothing is cached here, so each accessor call reaches the parent again, and whether callers
 * share one instance or get fresh ones depends on the parent's getter. The accessor names differ
 * from the handler type names, so the pairing has to be read from each accessor body.
 */
package com.obroto.huddle.infrastructure;

import static dagger.internal.Preconditions.checkNotNull;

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

import javax.inject.Provider;

/**
 * Final implementation of AppComponent3 whose only state is the provider fields filled in by the
 * constructor; instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerAppComponent implements com.obroto.huddle.infrastructure.AppComponent3 {

    /**
     * Provider field names do not match the types they hold: configProvider supplies the
     * EventBusWrapper and, for example, pageProvider supplies CreateFolderHandler, so match each
     * field by its generic type rather than its name.
     */
    private Provider<EventBusWrapper> configProvider;
    private Provider<EntryLoader> repositoryProvider;
    private Provider<ThumbnailHandler> sessionProvider;
    private Provider<DocumentHandler> userProvider;
    private Provider<PreviewLoader> profileProvider;
    private Provider<DocumentDownloadHandler> settingsProvider;
    private Provider<LogoutHandler> channelProvider;
    private Provider<ItemExistenceHandler> messageProvider;
    private Provider<DocumentCreateHandler> contactProvider;
    private Provider<VersionCheckHandler> roomProvider;
    private Provider<TaskGroupSyncHandler> mediaProvider;
    private Provider<ShareHandler> noteProvider;
    /**
     * cacheProvider and syncProvider hold two distinct types, DocumentCommentsHandler2 and
     * DocumentCommentsHandler, and each is served by its own parent getter.
     */
    private Provider<DocumentCommentsHandler2> cacheProvider;
    private Provider<DocumentCommentsHandler> syncProvider;
    private Provider<TaskAssigneesHandler> pushProvider;
    private Provider<PostCommentHandler> authProvider;
    private Provider<FolderLoader> callProvider;
    private Provider<FolderFetcher> tokenProvider;
    private Provider<LoadActivityFeedHandler> fileProvider;
    private Provider<TaskFetchHandler> networkProvider;
    private Provider<LoadCommentsHandler> linkProvider;
    private Provider<SearchHandler> statusProvider;
    private Provider<NotificationFeedLoader> alertProvider;
    private Provider<MarkNotificationsSeenHandler> avatarProvider;
    private Provider<DeleteItemHandler> inviteProvider;
    private Provider<NotificationHandler> pollProvider;
    private Provider<ApprovalHandler> tagProvider;
    private Provider<ApproveHandler> groupProvider;
    private Provider<SyncComponentsHolder> reminderProvider;
    private Provider<TodoTaskListLoader> searchProvider;
    private Provider<TaskListHandler> draftProvider;
    private Provider<WorkspaceListFetcher> themeProvider;
    private Provider<WorkspaceMembersFetcher> storeProvider;
    private Provider<TaskStatusHandler> historyProvider;
    private Provider<TaskSaveHandler> keyProvider;
    private Provider<FolderListSync> eventProvider;
    private Provider<CreateFolderHandler> pageProvider;
    private Provider<CacheClearer> logProvider;
    private Provider<BookmarksHandler> stateProvider;
    private Provider<CreateBookmarkHandler> keyStoreProvider;
    private Provider<DeleteDocumentHandler> workerProvider;
    private Provider<PinningRefresher> prefsProvider;
    private Provider<SyncHandler> policyProvider;
    private Provider<RemoteLogoutRequest> remoteLogoutProvider;

    /**
     * The constructor only stores builder.config in each provider and calls no parent getter. A
     * parent that would return null for some handler therefore still builds, and fails only when
     * that accessor is first used.
     */
    private DaggerAppComponent(Builder builder) {
        // Each provider captures the same parent reference, so the order of these assignments has
        // no effect. Adding a new type needs a field, an assignment here, a nested provider class
        // and an accessor together.
        this.configProvider = new EventBusWrapperProvider(builder.config);
        this.repositoryProvider = new EntryLoaderProvider(builder.config);
        this.sessionProvider = new ThumbnailHandlerProvider(builder.config);
        this.userProvider = new DocumentHandlerProvider(builder.config);
        this.profileProvider = new PreviewLoaderProvider(builder.config);
        this.settingsProvider = new DocumentDownloadHandlerProvider(builder.config);
        this.channelProvider = new LogoutHandlerProvider(builder.config);
        this.messageProvider = new ItemExistenceHandlerProvider(builder.config);
        this.contactProvider = new DocumentCreateHandlerProvider(builder.config);
        this.roomProvider = new VersionCheckHandlerProvider(builder.config);
        this.mediaProvider = new TaskGroupSyncHandlerProvider(builder.config);
        this.noteProvider = new ShareHandlerProvider(builder.config);
        this.cacheProvider = new DocumentCommentsHandler2Provider(builder.config);
        this.syncProvider = new DocumentCommentsHandlerProvider(builder.config);
        this.pushProvider = new TaskAssigneesHandlerProvider(builder.config);
        this.authProvider = new PostCommentHandlerProvider(builder.config);
        this.callProvider = new FolderLoaderProvider(builder.config);
        this.tokenProvider = new FolderFetcherProvider(builder.config);
        this.fileProvider = new LoadActivityFeedHandlerProvider(builder.config);
        this.networkProvider = new TaskFetchHandlerProvider(builder.config);
        this.linkProvider = new LoadCommentsHandlerProvider(builder.config);
        this.statusProvider = new SearchHandlerProvider(builder.config);
        this.alertProvider = new NotificationFeedLoaderProvider(builder.config);
        this.avatarProvider = new MarkNotificationsSeenHandlerProvider(builder.config);
        this.inviteProvider = new DeleteItemHandlerProvider(builder.config);
        this.pollProvider = new NotificationHandlerProvider(builder.config);
        this.tagProvider = new ApprovalHandlerProvider(builder.config);
        this.groupProvider = new ApproveHandlerProvider(builder.config);
        this.reminderProvider = new SyncComponentsHolderProvider(builder.config);
        this.searchProvider = new TodoTaskListLoaderProvider(builder.config);
        this.draftProvider = new TaskListHandlerProvider(builder.config);
        this.themeProvider = new WorkspaceListFetcherProvider(builder.config);
        this.storeProvider = new WorkspaceMembersFetcherProvider(builder.config);
        this.historyProvider = new TaskStatusHandlerProvider(builder.config);
        this.keyProvider = new TaskSaveHandlerProvider(builder.config);
        this.eventProvider = new FolderListSyncProvider(builder.config);
        this.pageProvider = new CreateFolderHandlerProvider(builder.config);
        this.logProvider = new CacheClearerProvider(builder.config);
        this.stateProvider = new BookmarksHandlerProvider(builder.config);
        this.keyStoreProvider = new CreateBookmarkHandlerProvider(builder.config);
        this.workerProvider = new DeleteDocumentHandlerProvider(builder.config);
        this.prefsProvider = new PinningRefresherProvider(builder.config);
        this.policyProvider = new SyncHandlerProvider(builder.config);
        this.remoteLogoutProvider = new RemoteLogoutRequestProvider(builder.config);
    }

    /**
     * Construction starts here: call setConfig with the parent component, then build(); skipping
     * setConfig makes build() throw IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Resolves through pageProvider to the parent's getCreateFolderHandler() on every call; if the
     * parent returns null, a NullPointerException surfaces here instead of a null result.
     */
    @Override
    public CreateFolderHandler getMessageRepository() {
        return pageProvider.get();
    }

    /**
     * Resolves through contactProvider to the parent's getDocumentCreateHandler() each time it is
     * called.
     */
    @Override
    public DocumentCreateHandler getAuthService() {
        return contactProvider.get();
    }

    /**
     * Goes through inviteProvider to the parent's getDeleteItemHandler(); this is a different type
     * from the DeleteDocumentHandler returned by getMemberService.
     */
    @Override
    public DeleteItemHandler getTokenService() {
        return inviteProvider.get();
    }

    /**
     * Resolves through settingsProvider to the parent's getDocumentDownloadHandler().
     */
    @Override
    public DocumentDownloadHandler getGroupService() {
        return settingsProvider.get();
    }

    /**
     * Resolves through linkProvider to the parent's getLoadCommentsHandler().
     */
    @Override
    public LoadCommentsHandler getInviteService() {
        return linkProvider.get();
    }

    /**
     * Resolves through roomProvider to the parent's getVersionCheckHandler().
     */
    @Override
    public VersionCheckHandler getMediaService() {
        return roomProvider.get();
    }

    /**
     * Resolves through keyProvider to the parent's getTaskSaveHandler().
     */
    @Override
    public TaskSaveHandler getUploadService() {
        return keyProvider.get();
    }

    /**
     * Resolves through channelProvider to the parent's getLogoutHandler(); the RemoteLogoutRequest
     * is served separately by getAvatarService.
     */
    @Override
    public LogoutHandler getNotificationService() {
        return channelProvider.get();
    }

    /**
     * Resolves through authProvider to the parent's getPostCommentHandler().
     */
    @Override
    public PostCommentHandler getReportService() {
        return authProvider.get();
    }

    /**
     * Resolves through eventProvider to the parent's getFolderListSync().
     */
    @Override
    public FolderListSync getSearchService() {
        return eventProvider.get();
    }

    /**
     * Resolves through pollProvider to the parent's getNotificationHandler().
     */
    @Override
    public NotificationHandler getSettingsService() {
        return pollProvider.get();
    }

    /**
     * Resolves through avatarProvider to the parent's getMarkNotificationsSeenHandler().
     */
    @Override
    public MarkNotificationsSeenHandler getContactService() {
        return avatarProvider.get();
    }

    /**
     * The only accessor whose name matches its type; it still goes through pushProvider to the
     * parent's getTaskAssigneesHandler().
     */
    @Override
    public TaskAssigneesHandler getAssigneesHandler() {
        return pushProvider.get();
    }

    /**
     * Resolves through configProvider to the parent's getEventBus(), the one parent getter that is
     * not named after its return type.
     */
    @Override
    public EventBusWrapper getDispatcher() {
        return configProvider.get();
    }

    /**
     * Resolves through userProvider to the parent's getDocumentHandler().
     */
    @Override
    public DocumentHandler getLocationService() {
        return userProvider.get();
    }

    /**
     * Resolves through reminderProvider to the parent's getSyncComponentsHolder().
     */
    @Override
    public SyncComponentsHolder getPollService() {
        return reminderProvider.get();
    }

    /**
     * Resolves through statusProvider to the parent's getSearchHandler().
     */
    @Override
    public SearchHandler getThemeService() {
        return statusProvider.get();
    }

    /**
     * Resolves through historyProvider to the parent's getTaskStatusHandler().
     */
    @Override
    public TaskStatusHandler getCalendarService() {
        return historyProvider.get();
    }

    /**
     * Returns DocumentCommentsHandler via syncProvider; getUserService returns the separate
     * DocumentCommentsHandler2.
     */
    @Override
    public DocumentCommentsHandler getBadgeService() {
        return syncProvider.get();
    }

    /**
     * Resolves through fileProvider to the parent's getLoadActivityFeedHandler().
     */
    @Override
    public LoadActivityFeedHandler getFeedService() {
        return fileProvider.get();
    }

    /**
     * Resolves through noteProvider to the parent's getShareHandler().
     */
    @Override
    public ShareHandler getStoryService() {
        return noteProvider.get();
    }

    /**
     * Resolves through logProvider to the parent's getCacheClearer().
     */
    @Override
    public CacheClearer getCommentService() {
        return logProvider.get();
    }

    /**
     * Resolves through networkProvider to the parent's getTaskFetchHandler().
     */
    @Override
    public TaskFetchHandler getLikeService() {
        return networkProvider.get();
    }

    /**
     * Resolves through tokenProvider to the parent's getFolderFetcher(); FolderLoader comes from
     * getDraftService instead.
     */
    @Override
    public FolderFetcher getChatService() {
        return tokenProvider.get();
    }

    /**
     * Resolves through sessionProvider to the parent's getThumbnailHandler().
     */
    @Override
    public ThumbnailHandler getEventService() {
        return sessionProvider.get();
    }

    /**
     * Resolves through repositoryProvider to the parent's getEntryLoader().
     */
    @Override
    public EntryLoader getFileService() {
        return repositoryProvider.get();
    }

    /**
     * Resolves through keyStoreProvider to the parent's getCreateBookmarkHandler(); the
     * BookmarksHandler comes from getBannerService.
     */
    @Override
    public CreateBookmarkHandler getHttpService() {
        return keyStoreProvider.get();
    }

    /**
     * Resolves through messageProvider to the parent's getItemExistenceHandler().
     */
    @Override
    public ItemExistenceHandler getLogService() {
        return messageProvider.get();
    }

    /**
     * Resolves through workerProvider to the parent's getDeleteDocumentHandler().
     */
    @Override
    public DeleteDocumentHandler getMemberService() {
        return workerProvider.get();
    }

    /**
     * Resolves through mediaProvider to the parent's getTaskGroupSyncHandler().
     */
    @Override
    public TaskGroupSyncHandler getPhotoService() {
        return mediaProvider.get();
    }

    /**
     * Resolves through prefsProvider to the parent's getPinningRefresher().
     */
    @Override
    public PinningRefresher getRoomService() {
        return prefsProvider.get();
    }

    /**
     * Returns ApproveHandler via groupProvider; ApprovalHandler is a different type served by
     * getVoteService.
     */
    @Override
    public ApproveHandler getSocketService() {
        return groupProvider.get();
    }

    /**
     * Resolves through profileProvider to the parent's getPreviewLoader().
     */
    @Override
    public PreviewLoader getTagService() {
        return profileProvider.get();
    }

    /**
     * Resolves through cacheProvider to the parent's getDocumentCommentsHandler2().
     */
    @Override
    public DocumentCommentsHandler2 getUserService() {
        return cacheProvider.get();
    }

    /**
     * Resolves through themeProvider to the parent's getWorkspaceListFetcher().
     */
    @Override
    public WorkspaceListFetcher getVideoService() {
        return themeProvider.get();
    }

    /**
     * Resolves through tagProvider to the parent's getApprovalHandler().
     */
    @Override
    public ApprovalHandler getVoteService() {
        return tagProvider.get();
    }

    /**
     * Resolves through searchProvider to the parent's getTodoTaskListLoader(); TaskListHandler
     * comes from getZoneService.
     */
    @Override
    public TodoTaskListLoader getWidgetService() {
        return searchProvider.get();
    }

    /**
     * Resolves through draftProvider to the parent's getTaskListHandler().
     */
    @Override
    public TaskListHandler getZoneService() {
        return draftProvider.get();
    }

    /**
     * Resolves through remoteLogoutProvider to the parent's getRemoteLogoutRequest().
     */
    @Override
    public RemoteLogoutRequest getAvatarService() {
        return remoteLogoutProvider.get();
    }

    /**
     * Resolves through stateProvider to the parent's getBookmarksHandler().
     */
    @Override
    public BookmarksHandler getBannerService() {
        return stateProvider.get();
    }

    /**
     * Resolves through alertProvider to the parent's getNotificationFeedLoader().
     */
    @Override
    public NotificationFeedLoader getCardService() {
        return alertProvider.get();
    }

    /**
     * Resolves through callProvider to the parent's getFolderLoader().
     */
    @Override
    public FolderLoader getDraftService() {
        return callProvider.get();
    }

    /**
     * Resolves through policyProvider to the parent's getSyncHandler().
     */
    @Override
    public SyncHandler getLinkService() {
        return policyProvider.get();
    }

    /**
     * Resolves through storeProvider to the parent's getWorkspaceMembersFetcher().
     */
    @Override
    public WorkspaceMembersFetcher getReactionService() {
        return storeProvider.get();
    }

    /**
     * Adapts the parent's getRemoteLogoutRequest() to a Provider. It keeps no instance of its own,
     * so each get() asks the parent again; every nested provider class below follows this same
     * shape.
     */
    private static class RemoteLogoutRequestProvider implements Provider<RemoteLogoutRequest> {
        /**
         * The parent component passed from Builder.config; it is the only state of this provider.
         */
        private final AppComponent component;

        RemoteLogoutRequestProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public RemoteLogoutRequest get() {
            // checkNotNull throws NullPointerException with this message when the parent returns
            // null, so accessors of this component never hand out null.
            return checkNotNull(component.getRemoteLogoutRequest(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves SyncHandler by calling the parent's getSyncHandler() on every get().
     */
    private static class SyncHandlerProvider implements Provider<SyncHandler> {
        private final AppComponent component;

        SyncHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SyncHandler get() {
            return checkNotNull(component.getSyncHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves PinningRefresher from the parent's getPinningRefresher() with the same null check.
     */
    private static class PinningRefresherProvider implements Provider<PinningRefresher> {
        private final AppComponent component;

        PinningRefresherProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PinningRefresher get() {
            return checkNotNull(component.getPinningRefresher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DeleteDocumentHandler from the parent's getDeleteDocumentHandler().
     */
    private static class DeleteDocumentHandlerProvider implements Provider<DeleteDocumentHandler> {
        private final AppComponent component;

        DeleteDocumentHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DeleteDocumentHandler get() {
            return checkNotNull(component.getDeleteDocumentHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves CreateBookmarkHandler from the parent's getCreateBookmarkHandler().
     */
    private static class CreateBookmarkHandlerProvider implements Provider<CreateBookmarkHandler> {
        private final AppComponent component;

        CreateBookmarkHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CreateBookmarkHandler get() {
            return checkNotNull(component.getCreateBookmarkHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves BookmarksHandler from the parent's getBookmarksHandler().
     */
    private static class BookmarksHandlerProvider implements Provider<BookmarksHandler> {
        private final AppComponent component;

        BookmarksHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public BookmarksHandler get() {
            return checkNotNull(component.getBookmarksHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves CacheClearer from the parent's getCacheClearer().
     */
    private static class CacheClearerProvider implements Provider<CacheClearer> {
        private final AppComponent component;

        CacheClearerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CacheClearer get() {
            return checkNotNull(component.getCacheClearer(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves CreateFolderHandler from the parent's getCreateFolderHandler().
     */
    private static class CreateFolderHandlerProvider implements Provider<CreateFolderHandler> {
        private final AppComponent component;

        CreateFolderHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CreateFolderHandler get() {
            return checkNotNull(component.getCreateFolderHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves FolderListSync from the parent's getFolderListSync().
     */
    private static class FolderListSyncProvider implements Provider<FolderListSync> {
        private final AppComponent component;

        FolderListSyncProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public FolderListSync get() {
            return checkNotNull(component.getFolderListSync(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskSaveHandler from the parent's getTaskSaveHandler().
     */
    private static class TaskSaveHandlerProvider implements Provider<TaskSaveHandler> {
        private final AppComponent component;

        TaskSaveHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskSaveHandler get() {
            return checkNotNull(component.getTaskSaveHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskStatusHandler from the parent's getTaskStatusHandler().
     */
    private static class TaskStatusHandlerProvider implements Provider<TaskStatusHandler> {
        private final AppComponent component;

        TaskStatusHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskStatusHandler get() {
            return checkNotNull(component.getTaskStatusHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves WorkspaceMembersFetcher from the parent's getWorkspaceMembersFetcher().
     */
    private static class WorkspaceMembersFetcherProvider implements Provider<WorkspaceMembersFetcher> {
        private final AppComponent component;

        WorkspaceMembersFetcherProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public WorkspaceMembersFetcher get() {
            return checkNotNull(component.getWorkspaceMembersFetcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves WorkspaceListFetcher from the parent's getWorkspaceListFetcher().
     */
    private static class WorkspaceListFetcherProvider implements Provider<WorkspaceListFetcher> {
        private final AppComponent component;

        WorkspaceListFetcherProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public WorkspaceListFetcher get() {
            return checkNotNull(component.getWorkspaceListFetcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskListHandler from the parent's getTaskListHandler().
     */
    private static class TaskListHandlerProvider implements Provider<TaskListHandler> {
        private final AppComponent component;

        TaskListHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskListHandler get() {
            return checkNotNull(component.getTaskListHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class TodoTaskListLoaderProvider implements Provider<TodoTaskListLoader> {
        private final AppComponent component;

        TodoTaskListLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TodoTaskListLoader get() {
            return checkNotNull(component.getTodoTaskListLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves SyncComponentsHolder from the parent's getSyncComponentsHolder().
     */
    private static class SyncComponentsHolderProvider implements Provider<SyncComponentsHolder> {
        private final AppComponent component;

        SyncComponentsHolderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SyncComponentsHolder get() {
            return checkNotNull(component.getSyncComponentsHolder(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ApproveHandler from the parent's getApproveHandler().
     */
    private static class ApproveHandlerProvider implements Provider<ApproveHandler> {
        private final AppComponent component;

        ApproveHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ApproveHandler get() {
            return checkNotNull(component.getApproveHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ApprovalHandler from the parent's getApprovalHandler().
     */
    private static class ApprovalHandlerProvider implements Provider<ApprovalHandler> {
        private final AppComponent component;

        ApprovalHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ApprovalHandler get() {
            return checkNotNull(component.getApprovalHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves NotificationHandler from the parent's getNotificationHandler().
     */
    private static class NotificationHandlerProvider implements Provider<NotificationHandler> {
        private final AppComponent component;

        NotificationHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public NotificationHandler get() {
            return checkNotNull(component.getNotificationHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DeleteItemHandler from the parent's getDeleteItemHandler().
     */
    private static class DeleteItemHandlerProvider implements Provider<DeleteItemHandler> {
        private final AppComponent component;

        DeleteItemHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DeleteItemHandler get() {
            return checkNotNull(component.getDeleteItemHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves MarkNotificationsSeenHandler from the parent's getMarkNotificationsSeenHandler().
     */
    private static class MarkNotificationsSeenHandlerProvider implements Provider<MarkNotificationsSeenHandler> {
        private final AppComponent component;

        MarkNotificationsSeenHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public MarkNotificationsSeenHandler get() {
            return checkNotNull(component.getMarkNotificationsSeenHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves NotificationFeedLoader from the parent's getNotificationFeedLoader().
     */
    private static class NotificationFeedLoaderProvider implements Provider<NotificationFeedLoader> {
        private final AppComponent component;

        NotificationFeedLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public NotificationFeedLoader get() {
            return checkNotNull(component.getNotificationFeedLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves SearchHandler from the parent's getSearchHandler().
     */
    private static class SearchHandlerProvider implements Provider<SearchHandler> {
        private final AppComponent component;

        SearchHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public SearchHandler get() {
            return checkNotNull(component.getSearchHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves LoadCommentsHandler from the parent's getLoadCommentsHandler().
     */
    private static class LoadCommentsHandlerProvider implements Provider<LoadCommentsHandler> {
        private final AppComponent component;

        LoadCommentsHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public LoadCommentsHandler get() {
            return checkNotNull(component.getLoadCommentsHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskFetchHandler from the parent's getTaskFetchHandler().
     */
    private static class TaskFetchHandlerProvider implements Provider<TaskFetchHandler> {
        private final AppComponent component;

        TaskFetchHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskFetchHandler get() {
            return checkNotNull(component.getTaskFetchHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves FolderFetcher from the parent's getFolderFetcher().
     */
    private static class FolderFetcherProvider implements Provider<FolderFetcher> {
        private final AppComponent component;

        FolderFetcherProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public FolderFetcher get() {
            return checkNotNull(component.getFolderFetcher(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves FolderLoader from the parent's getFolderLoader().
     */
    private static class FolderLoaderProvider implements Provider<FolderLoader> {
        private final AppComponent component;

        FolderLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public FolderLoader get() {
            return checkNotNull(component.getFolderLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves PostCommentHandler from the parent's getPostCommentHandler().
     */
    private static class PostCommentHandlerProvider implements Provider<PostCommentHandler> {
        private final AppComponent component;

        PostCommentHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PostCommentHandler get() {
            return checkNotNull(component.getPostCommentHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskAssigneesHandler from the parent's getTaskAssigneesHandler().
     */
    private static class TaskAssigneesHandlerProvider implements Provider<TaskAssigneesHandler> {
        private final AppComponent component;

        TaskAssigneesHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskAssigneesHandler get() {
            return checkNotNull(component.getTaskAssigneesHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DocumentCommentsHandler from the parent's getDocumentCommentsHandler().
     */
    private static class DocumentCommentsHandlerProvider implements Provider<DocumentCommentsHandler> {
        private final AppComponent component;

        DocumentCommentsHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DocumentCommentsHandler get() {
            return checkNotNull(component.getDocumentCommentsHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DocumentCommentsHandler2 from the parent's getDocumentCommentsHandler2().
     */
    private static class DocumentCommentsHandler2Provider implements Provider<DocumentCommentsHandler2> {
        private final AppComponent component;

        DocumentCommentsHandler2Provider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DocumentCommentsHandler2 get() {
            return checkNotNull(component.getDocumentCommentsHandler2(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ShareHandler from the parent's getShareHandler().
     */
    private static class ShareHandlerProvider implements Provider<ShareHandler> {
        private final AppComponent component;

        ShareHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ShareHandler get() {
            return checkNotNull(component.getShareHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves TaskGroupSyncHandler from the parent's getTaskGroupSyncHandler().
     */
    private static class TaskGroupSyncHandlerProvider implements Provider<TaskGroupSyncHandler> {
        private final AppComponent component;

        TaskGroupSyncHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public TaskGroupSyncHandler get() {
            return checkNotNull(component.getTaskGroupSyncHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves VersionCheckHandler from the parent's getVersionCheckHandler().
     */
    private static class VersionCheckHandlerProvider implements Provider<VersionCheckHandler> {
        private final AppComponent component;

        VersionCheckHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public VersionCheckHandler get() {
            return checkNotNull(component.getVersionCheckHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DocumentCreateHandler from the parent's getDocumentCreateHandler().
     */
    private static class DocumentCreateHandlerProvider implements Provider<DocumentCreateHandler> {
        private final AppComponent component;

        DocumentCreateHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DocumentCreateHandler get() {
            return checkNotNull(component.getDocumentCreateHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ItemExistenceHandler from the parent's getItemExistenceHandler().
     */
    private static class ItemExistenceHandlerProvider implements Provider<ItemExistenceHandler> {
        private final AppComponent component;

        ItemExistenceHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ItemExistenceHandler get() {
            return checkNotNull(component.getItemExistenceHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves LogoutHandler from the parent's getLogoutHandler().
     */
    private static class LogoutHandlerProvider implements Provider<LogoutHandler> {
        private final AppComponent component;

        LogoutHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public LogoutHandler get() {
            return checkNotNull(component.getLogoutHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DocumentDownloadHandler from the parent's getDocumentDownloadHandler().
     */
    private static class DocumentDownloadHandlerProvider implements Provider<DocumentDownloadHandler> {
        private final AppComponent component;

        DocumentDownloadHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DocumentDownloadHandler get() {
            return checkNotNull(component.getDocumentDownloadHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves PreviewLoader from the parent's getPreviewLoader().
     */
    private static class PreviewLoaderProvider implements Provider<PreviewLoader> {
        private final AppComponent component;

        PreviewLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public PreviewLoader get() {
            return checkNotNull(component.getPreviewLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves DocumentHandler from the parent's getDocumentHandler().
     */
    private static class DocumentHandlerProvider implements Provider<DocumentHandler> {
        private final AppComponent component;

        DocumentHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DocumentHandler get() {
            return checkNotNull(component.getDocumentHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves ThumbnailHandler from the parent's getThumbnailHandler().
     */
    private static class ThumbnailHandlerProvider implements Provider<ThumbnailHandler> {
        private final AppComponent component;

        ThumbnailHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public ThumbnailHandler get() {
            return checkNotNull(component.getThumbnailHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves EntryLoader from the parent's getEntryLoader().
     */
    private static class EntryLoaderProvider implements Provider<EntryLoader> {
        private final AppComponent component;

        EntryLoaderProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public EntryLoader get() {
            return checkNotNull(component.getEntryLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves EventBusWrapper. Unlike the others, the parent getter it calls is getEventBus(), not
     * a name built from the type, so renaming the type does not rename this call.
     */
    private static class EventBusWrapperProvider implements Provider<EventBusWrapper> {
        private final AppComponent component;

        EventBusWrapperProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public EventBusWrapper get() {
            return checkNotNull(component.getEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Serves LoadActivityFeedHandler from the parent's getLoadActivityFeedHandler(), with the same
     * null check as every other provider.
     */
    private static class LoadActivityFeedHandlerProvider implements Provider<LoadActivityFeedHandler> {
        private final AppComponent component;

        LoadActivityFeedHandlerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public LoadActivityFeedHandler get() {
            return checkNotNull(component.getLoadActivityFeedHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the one required dependency, the parent AppComponent, before a DaggerAppComponent
     * can exist. Each build() call creates a new component around the config held at that moment.
     */
    public static final class Builder {
        /**
         * Stays null until setConfig succeeds; build() treats null as "not set".
         */
        private com.obroto.huddle.infrastructure.AppComponent config;

        /**
         * Private, so builders are obtained only through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Returns this so calls chain, as in
         * DaggerAppComponent.builder().setConfig(parent).build().
         */
        public Builder setConfig(com.obroto.huddle.infrastructure.AppComponent config) {
            // A null argument throws NullPointerException at once, so a null parent never reaches
            // build(); calling again replaces the earlier value.
            this.config = checkNotNull(config);
            return this;
        }

        /**
         * Declared to return the interface type, so callers depend on AppComponent3 rather than on
         * this class.
         */
        public com.obroto.huddle.infrastructure.AppComponent3 build() {
            // True only when setConfig was never called, because setConfig cannot store null.
            if (config == null) {
                // The message is the canonical name of AppComponent followed by " must be set".
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Hands the builder itself to the private constructor, which reads config from it to
            // create every provider.
            return new DaggerAppComponent(this);
        }
    }
}
