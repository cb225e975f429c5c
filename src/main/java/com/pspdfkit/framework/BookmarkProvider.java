/*
 * Re-declares the bookmark manager operations and adds members of its own: a synchronous add, an
 * observable bookmark list, an async remove, and two save hooks, prepareToSave and
 * markBookmarksAsSavedToDisk, which sit beside the unsaved-changes check.
 */
package com.pspdfkit.framework;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.bookmarks.BookmarkManager;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface BookmarkProvider extends BookmarkManager {
   @Override
   List<Bookmark> getBookmarks();

   boolean addBookmark(Bookmark bookmark);

   @Override
   boolean removeBookmark(Bookmark bookmark);

   Observable<List<Bookmark>> getBookmarksAsync();

   @Override
   Completable addBookmarkAsync(Bookmark bookmark);

   Completable removeBookmarkAsync(Bookmark bookmark);

   @Override
   boolean hasUnsavedChanges();

   void prepareToSave();

   void markBookmarksAsSavedToDisk();

   @Override
   void addBookmarkListener(BookmarkManager.BookmarkListener listener);

   @Override
   void removeBookmarkListener(BookmarkManager.BookmarkListener listener);
}
