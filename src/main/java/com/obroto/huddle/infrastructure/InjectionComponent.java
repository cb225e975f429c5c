/*
 * Declares one no-argument accessor for each object the app takes from its dependency graph: the
 * bus, the handlers, two entity caches, the bitmap cache, the document repository and the passcode
 * manager. Callers get these through the component instead of constructing them, so whether a call
 * returns a shared instance or a new one is decided by the implementing class, not by this
 * interface. A new dependency that callers should reach this way needs a getter here and a
 * matching provision in the implementation.
 */
package com.obroto.huddle.infrastructure;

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
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;

/**
 * Provision methods of the application graph: the handlers that DaggerAppComponent forwards to,
 * the shared event bus, and the caches and stores that the other components read.
 */
public interface InjectionComponent {
  EventBusWrapper getEventBus();

  EntryLoader getEntryLoader();

  ThumbnailHandler getThumbnailHandler();

  DocumentHandler getDocumentHandler();

  PreviewLoader getPreviewLoader();

  DocumentDownloadHandler getDocumentDownloadHandler();

  LogoutHandler getLogoutHandler();

  ItemExistenceHandler getItemExistenceHandler();

  DocumentCreateHandler getDocumentCreateHandler();

  VersionCheckHandler getVersionCheckHandler();

  TaskGroupSyncHandler getTaskGroupSyncHandler();

  ShareHandler getShareHandler();

  /**
   * DocumentCommentsHandler2 and DocumentCommentsHandler are separate types, each with its own
   * getter.
   */
  DocumentCommentsHandler2 getDocumentCommentsHandler2();

  DocumentCommentsHandler getDocumentCommentsHandler();

  TaskAssigneesHandler getTaskAssigneesHandler();

  PostCommentHandler getPostCommentHandler();

  FolderLoader getFolderLoader();

  FolderFetcher getFolderFetcher();

  LoadActivityFeedHandler getLoadActivityFeedHandler();

  TaskFetchHandler getTaskFetchHandler();

  LoadCommentsHandler getLoadCommentsHandler();

  SearchHandler getSearchHandler();

  NotificationFeedLoader getNotificationFeedLoader();

  MarkNotificationsSeenHandler getMarkNotificationsSeenHandler();

  DeleteItemHandler getDeleteItemHandler();

  NotificationHandler getNotificationHandler();

  ApprovalHandler getApprovalHandler();

  ApproveHandler getApproveHandler();

  SyncComponentsHolder getSyncComponentsHolder();

  TodoTaskListLoader getTodoTaskListLoader();

  TaskListHandler getTaskListHandler();

  WorkspaceListFetcher getWorkspaceListFetcher();

  WorkspaceMembersFetcher getWorkspaceMembersFetcher();

  TaskStatusHandler getTaskStatusHandler();

  TaskSaveHandler getTaskSaveHandler();

  FolderListSync getFolderListSync();

  CreateFolderHandler getCreateFolderHandler();

  CacheClearer getCacheClearer();

  BookmarksHandler getBookmarksHandler();

  CreateBookmarkHandler getCreateBookmarkHandler();

  DeleteDocumentHandler getDeleteDocumentHandler();

  PinningRefresher getPinningRefresher();

  SyncHandler getSyncHandler();

  RemoteLogoutRequest getRemoteLogoutRequest();

  /**
   * Both caches share the EntityCache class and differ only in type argument, so each needs its
   * own method name; a Java interface cannot overload on return type alone.
   */
  EntityCache<NamedItem> getNamedItemCache();

  EntityCache<Message> getMessageCache();

  BitmapCache getBitmapCache();

  DocumentRepository getDocumentRepository();

  PasscodeManager getPasscodeManager();
}
