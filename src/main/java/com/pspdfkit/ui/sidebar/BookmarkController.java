package com.pspdfkit.ui.sidebar;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.framework.BookmarkProvider;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

/**
 * Connects the fragment's document lifecycle to a single BookmarkListener. It follows whichever
 * document the fragment loads and forwards that document's bookmark events.
 */
public class BookmarkController implements SidebarController, DocumentListener, BookmarkProvider.BookmarkListener {

    private final PdfFragment fragment;

    private PdfDocument document;

    private BookmarkProvider.BookmarkListener listener;

    public BookmarkController(PdfFragment fragment) {
        this.fragment = fragment;
        // The fragment may not have a document yet. In that case onDocumentLoaded registers with
        // the provider later.
        this.document = fragment.getDocument();

        fragment.addDocumentListener(this);
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    /**
     * Runs after an asynchronous add completes. It records the add in the session, then passes the
     * same bookmark to the listener.
     */
    private void trackBookmarkAdded(final Bookmark bookmark) throws Exception {
        ServiceLocator.getSessionManager().event("add_bookmark").addBookmarkData(bookmark).send();

        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    /**
     * Sets the {@link BookmarkProvider.BookmarkListener} that listens to bookmark updates.
     */
    public void setListener(BookmarkProvider.BookmarkListener listener) {
        // The listener must be non-null. Clearing it goes through removeListener instead.
        Preconditions.checkArgumentNotNull(listener, "listener");

        this.listener = listener;
        // Registers with the provider and the fragment again, so a controller detached by
        // removeListener starts receiving events again.
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
        fragment.addDocumentListener(this);
    }

    /**
     * Returns the current list of bookmarks.
     *
     * @return A list of bookmarks.
     */
    public List<Bookmark> getBookmarks() {
        // With no document loaded this returns an empty list, so callers can iterate without a
        // null check.
        if (document == null) {
            return Collections.emptyList();
        }
        return document.getBookmarkProvider().getBookmarks();
    }

    /**
     * Whether the current page can have a bookmark set on it.
     *
     * @return A boolean signalling whether a bookmark for current page can be added.
     */
    public boolean canAddBookmark() {
        // Uses the fragment's current document rather than the cached field.
        PdfDocument document = fragment.getDocument();
        int currentPageIndex = fragment.getPageIndex();

        // A negative page index means there is no current page.
        if (document == null || currentPageIndex < 0) {
            return false;
        }

        // Check if we can add multiple bookmarks to the same page and if not - if there's not one already.
        if (fragment.getConfiguration() != null && !fragment.getConfiguration().isMultipleBookmarksPerPageEnabled()) {
            // Only bookmarks that have a page index take part. A bookmark with a null page never
            // blocks adding another.
            for (Bookmark b : getBookmarks()) {
                Integer pageIndex = b.getPageIndex();
                if (pageIndex != null && pageIndex == currentPageIndex) {
                    return false;
                }
            }
        }

        // Multiple bookmarks per page are allowed, or there is no configuration, so any valid page
        // can take a bookmark.
        return true;
    }

    /**
     * Adds a bookmark for the current page.
     */
    public void addBookmarkForCurrentPage() {
        // This does not call canAddBookmark itself. The one-bookmark-per-page rule is not applied
        // here.
        final int currentPageIndex = fragment.getPageIndex();
        if (document == null || currentPageIndex < 0) {
            return;
        }

        final Bookmark bookmark = new Bookmark(currentPageIndex);
        // The add is asynchronous. Tracking and the listener notification happen in the chained
        // callback, after this method has returned.
        document.getBookmarkProvider().addBookmarkAsync(bookmark)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> trackBookmarkAdded(bookmark));
    }

    /**
     * Navigates to the page of the provided bookmark.
     */
    public void navigateToBookmark(Bookmark bookmark) {
        Integer pageIndex = bookmark.getPageIndex();
        // A bookmark without a page index cannot be navigated to, and no event is sent for it.
        if (pageIndex == null) {
            return;
        }

        ServiceLocator.getSessionManager().event("tap_bookmark_in_bookmark_list").addBookmarkData(bookmark).send();

        // The animated page change is wrapped in beginNavigation and endNavigation. Keep the two
        // calls paired.
        fragment.beginNavigation();
        fragment.setPageIndex(pageIndex, true);
        fragment.endNavigation();
    }

    /**
     * Removes the provided bookmark.
     *
     * @param bookmark The bookmark to remove.
     * @return Boolean indicating if the bookmark was removed successfully.
     */
    public boolean removeBookmark(Bookmark bookmark) {
        // Returns false straight away when no document is loaded. The remove event is sent only
        // when removal succeeded.
        boolean removed = document != null && document.getBookmarkProvider().removeBookmark(bookmark);
        if (removed) {
            ServiceLocator.getSessionManager().event("remove_bookmark").addBookmarkData(bookmark).send();
        }
        return removed;
    }

    /**
     * Clears the registered {@link BookmarkProvider.BookmarkListener} and stops listening to the document
     * and the fragment.
     */
    public void removeListener(BookmarkProvider.BookmarkListener listener) {
        // The argument is not compared with the stored listener. Any non-null argument clears it.
        Preconditions.checkArgumentNotNull(listener, "listener");
        this.listener = null;
        if (document != null) {
            document.getBookmarkProvider().removeBookmarkListener(this);
        }
        fragment.removeDocumentListener(this);
    }

    @Override
    public void onBookmarkAdded(Bookmark bookmark) {
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onBookmarksChanged(List<Bookmark> bookmarks) {
        if (listener != null) {
            listener.onBookmarksChanged(bookmarks);
        }
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {
        // Moves the registration from the old document's provider to the new one, so events from
        // the previous document stop arriving.
        if (this.document != null) {
            this.document.getBookmarkProvider().removeBookmarkListener(this);
        }
        document.getBookmarkProvider().addBookmarkListener(this);

        this.document = document;

        // Sends the new document's full list, so the listener refreshes even if no bookmark
        // changed.
        onBookmarksChanged(getBookmarks());
    }

    @Override
    public void onDocumentLoadFailed(Throwable exception) {
        // Intentionally an empty method body.
    }

    @Override
    public void onPageUpdated(PdfDocument document, int pageIndex) {
        // Intentionally an empty method body.
    }

    @Override
    public void onPageChanged(PdfDocument document, int pageIndex) {
        // Intentionally an empty method body.
    }

    @Override
    public void onDocumentZoomed(PdfDocument document, int pageIndex, float scale) {
        // Intentionally an empty method body.
    }

    @Override
    public boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event,
                               PointF documentPoint, Annotation clickedAnnotation) {
        // Returns false and does not consume the click.
        return false;
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public boolean onDocumentSave(PdfDocument document,
                                  DocumentSaveOptions options) {
        // Always true, so this listener never objects to a save.
        return true;
    }

    @Override
    public void onDocumentSaved(PdfDocument document) {
        // Intentionally an empty method body.
    }

    @Override
    public void onDocumentSaveCancelled(PdfDocument document) {
        // Intentionally an empty method body.
    }

    @Override
    public void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
        // Intentionally an empty method body.
    }
}
