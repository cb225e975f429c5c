/*
 * Declares 44 parameterless accessors through which the rest of the app obtains its request and
 * sync handlers, plus the EventBusWrapper. The interface holds no logic. Which instance each call
 * returns, and whether repeated calls share one, is decided by the implementing class. Several of
 * the returned types are built by factories in this package, each from caches, the HttpClient and
 * the event bus.
 */
package com.obroto.huddle.infrastructure;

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

public interface AppComponent3 {
    /**
     * CacheClearer is the type ProfileServiceFactory constructs from six caches, covering
     * messages, images, file contents, named items, notes and notifications.
     */
    CacheClearer getCommentService();
    ShareHandler getStoryService();
    CreateBookmarkHandler getHttpService();
    ItemExistenceHandler getLogService();
    DeleteDocumentHandler getMemberService();
    DocumentHandler getLocationService();
    TaskListHandler getZoneService();
    /**
     * ApproveHandler is what GroupServiceFactory builds from the HttpClient, event bus, Message
     * cache and ToastHelper.
     */
    ApproveHandler getSocketService();
    BookmarksHandler getBannerService();
    PreviewLoader getTagService();
    TaskGroupSyncHandler getPhotoService();
    TaskFetchHandler getLikeService();
    SyncHandler getLinkService();
    LoadActivityFeedHandler getFeedService();
    TaskStatusHandler getCalendarService();
    ApprovalHandler getVoteService();
    NotificationFeedLoader getCardService();
    PostCommentHandler getReportService();
    SyncComponentsHolder getPollService();
    LoadCommentsHandler getInviteService();
    FolderLoader getDraftService();
    FolderFetcher getChatService();
    /**
     * VersionCheckHandler is built by FeedServiceFactory from the HttpClient, event bus,
     * SecurePreferences and a new PlaceholderStub.
     */
    VersionCheckHandler getMediaService();
    FolderListSync getSearchService();
    TaskAssigneesHandler getAssigneesHandler();
    /**
     * DocumentCreateHandler is built by ChatServiceFactory from the profile cache, Message cache,
     * event bus and HttpClient.
     */
    DocumentCreateHandler getAuthService();
    DocumentCommentsHandler2 getUserService();
    DocumentCommentsHandler getBadgeService();
    TodoTaskListLoader getWidgetService();
    EntryLoader getFileService();
    ThumbnailHandler getEventService();
    DocumentDownloadHandler getGroupService();
    CreateFolderHandler getMessageRepository();
    RemoteLogoutRequest getAvatarService();
    PinningRefresher getRoomService();
    DeleteItemHandler getTokenService();
    WorkspaceListFetcher getVideoService();
    WorkspaceMembersFetcher getReactionService();
    MarkNotificationsSeenHandler getContactService();
    SearchHandler getThemeService();
    LogoutHandler getNotificationService();
    /**
     * TaskSaveHandler is built by EventServiceFactory from the event bus, HttpClient, TaskCache
     * and the FileItem cache.
     */
    TaskSaveHandler getUploadService();
    NotificationHandler getSettingsService();
    /**
     * EventBusWrapper is a dependency of HttpClient, of OkHttpClientFactory's AuthInterceptor and
     * of many handler factories in this package. This accessor exposes the same type of object
     * they are built with.
     */
    EventBusWrapper getDispatcher();
}
