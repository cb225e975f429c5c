// Stand-in for the PDF SDK's BookmarkManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.bookmarks;

import io.reactivex.Completable;
import java.util.List;

public interface BookmarkManager {
    Completable addBookmarkAsync(Bookmark bookmark);

    void addBookmarkListener(BookmarkManager.BookmarkListener listener);

    List<Bookmark> getBookmarks();

    boolean hasUnsavedChanges();

    boolean removeBookmark(Bookmark bookmark);

    void removeBookmarkListener(BookmarkManager.BookmarkListener listener);

    public interface BookmarkListener {
        void onBookmarkAdded(Bookmark bookmark);

        void onBookmarksChanged(List<Bookmark> list);
    }
}
