/*
 * Controls the popup toolbars shown during text selection: the configurable text selection toolbar
 * and a one-item paste toolbar. Both are created lazily on first use. currentToolbar tracks the
 * toolbar on screen, so opening one toolbar dismisses the other. hideToolbar, and later
 * scheduleShowToolbar, can hide that toolbar and bring it back after a 150 ms delay. Handle drag
 * events hide the text selection toolbar while a handle moves, and dragStatus keeps
 * showTextSelectionToolbar from showing it mid-drag.
 */
package com.pspdfkit.framework.views.document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.FrameworkUtils;
import com.pspdfkit.framework.PasteManager;
import com.pspdfkit.framework.TextSelectionHandles.HandleDragListener;
import com.pspdfkit.framework.TextSelectionHandles.HandleDragStatus;
import com.pspdfkit.framework.TextSelectionSpecialModeHandler;
import com.pspdfkit.listeners.ToolbarItemListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PopupToolbar;
import com.pspdfkit.ui.toolbar.popup.PdfTextSelectionPopupToolbar;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TextSelectionPasteController implements HandleDragListener {
    private final PdfFragment fragment;

    /**
     * Both toolbars are built on first getValue(). The text selection one may be null when the
     * configuration disables it, so every use checks for null.
     */
    private final Lazy<PopupToolbar> pasteToolbarLazy = LazyKt.lazy(new PasteToolbarFactory());
    private final Lazy<PdfTextSelectionPopupToolbar> textSelectionPopupToolbarLazy = LazyKt.lazy(new TextSelectionToolbarFactory());

    /**
     * Toolbar currently shown or due to be re-shown by scheduleShowToolbar; null when nothing is
     * active.
     */
    private PopupToolbar currentToolbar;
    private HandleDragStatus dragStatus;
    /**
     * Pending delayed show from scheduleShowToolbar, disposed before a new one is scheduled or
     * when the toolbar is hidden.
     */
    private Disposable showDisposable;
    private ToolbarItemListener presenter;

    public TextSelectionPasteController(@NonNull PdfFragment fragment) {
        this.fragment = fragment;
        dragStatus = HandleDragStatus.NO_DRAG;
    }

    /**
     * Static access to the lazily built paste toolbar, used by PasteMenuItemListener to dismiss it
     * after a tap.
     */
    public static final PopupToolbar getPasteToolbar(TextSelectionPasteController controller) {
        return controller.ensurePasteToolbar();
    }

    @Override
    public void onHandleDragStatusChanged(@NonNull HandleDragStatus handleDragStatus) {
        Lazy lazy = textSelectionPopupToolbarLazy;
        PdfTextSelectionPopupToolbar textSelectionPopupToolbar = (PdfTextSelectionPopupToolbar) lazy.getValue();
        if (textSelectionPopupToolbar != null) {
            // Any status other than the two drag directions counts as the drag ending, re-shows
            // the toolbar for the selected text and resets dragStatus.
            switch (handleDragStatus) {
                case DRAGGING_LEFT:
                    textSelectionPopupToolbar.dismiss();
                    dragStatus = HandleDragStatus.DRAGGING_LEFT;
                    return;
                case DRAGGING_RIGHT:
                    textSelectionPopupToolbar.dismiss();
                    dragStatus = HandleDragStatus.DRAGGING_RIGHT;
                    return;
                default:
                    textSelectionPopupToolbar.showForSelectedText();
                    dragStatus = HandleDragStatus.NO_DRAG;
                    return;
            }
        }
    }

    /**
     * Cancels any pending delayed show first so the toolbar does not reappear after being hidden.
     * currentToolbar is kept when it is the text selection toolbar, so a later scheduleShowToolbar
     * can bring it back, but the paste toolbar is forgotten. The comparison also builds the paste
     * toolbar if it does not exist yet.
     */
    public final void hideToolbar() {
        FrameworkUtils.disposeQuietly(showDisposable);
        PopupToolbar toolbar = currentToolbar;
        if (toolbar != null) {
            toolbar.dismiss();
            if (Intrinsics.areEqual(toolbar, ensurePasteToolbar())) {
                currentToolbar = null;
            }
        }
    }

    public final void scheduleShowToolbar() {
        FrameworkUtils.disposeQuietly(showDisposable);
        // Shows the current toolbar again after a short delay.
        showDisposable = Completable.fromAction(new Action() {
            @Override
            public final void run() {
                PopupToolbar toolbar = TextSelectionPasteController.this.currentToolbar;
                if (toolbar != null) {
                    if (toolbar instanceof PdfTextSelectionPopupToolbar) {
                        ((PdfTextSelectionPopupToolbar) toolbar).showForSelectedText();
                    } else {
                        toolbar.show();
                    }
                }
            }
        }).delaySubscription(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe();
    }

    public final void showTextSelectionToolbar(@NonNull TextSelectionSpecialModeHandler textSelectionSpecialModeHandler) {
        Lazy lazy = textSelectionPopupToolbarLazy;
        PdfTextSelectionPopupToolbar textSelectionPopupToolbar = (PdfTextSelectionPopupToolbar) lazy.getValue();
        if (textSelectionPopupToolbar != null) {
            textSelectionPopupToolbar.setTextSelectionSpecialModeHandler(textSelectionSpecialModeHandler);
            ToolbarItemListener presenter = this.presenter;
            if (presenter != null) {
                // The presenter is notified before the toolbar is shown, even when dragStatus then
                // keeps it hidden.
                presenter.onItemSelected(textSelectionPopupToolbar);
            }
            PopupToolbar currentToolbar = this.currentToolbar;
            if (currentToolbar != null) {
                currentToolbar.dismiss();
            }
            // During a handle drag, the toolbar is configured but neither shown nor recorded. The
            // NO_DRAG status set at drag end shows it instead.
            if (dragStatus == HandleDragStatus.NO_DRAG) {
                textSelectionPopupToolbar.showForSelectedText();
                this.currentToolbar = textSelectionPopupToolbar;
            }
        }
    }

    public final void setPresenter(@Nullable ToolbarItemListener toolbarItemListener) {
        presenter = toolbarItemListener;
    }

    public final void showPasteMenu(int pageIndex, float x, float y) {
        PasteManager pasteManager = fragment.getPasteManager();
        // Nothing happens when the fragment has no paste manager or nothing can be paste. A new
        // click listener is installed on each call so that a paste uses these coordinates and this
        // page index.
        if (pasteManager != null && pasteManager.canPaste()) {
            ensurePasteToolbar().setMenuItemClickListener(new PasteMenuItemListener(pasteManager, this, x, y, pageIndex));
            PopupToolbar toolbar = currentToolbar;
            if (toolbar != null) {
                toolbar.dismiss();
            }
            ensurePasteToolbar().showAt(pageIndex, x, y);
            currentToolbar = ensurePasteToolbar();
        }
    }

    /**
     * Unlike hideToolbar, this always forgets the current toolbar and leaves any pending delayed
     * show in place, which then finds null and shows nothing.
     */
    public final void dismissToolbar() {
        PopupToolbar toolbar = currentToolbar;
        if (toolbar != null) {
            toolbar.dismiss();
        }
        currentToolbar = null;
    }

    private final PopupToolbar ensurePasteToolbar() {
        Lazy lazy = pasteToolbarLazy;
        return (PopupToolbar) lazy.getValue();
    }

    private final class PasteToolbarFactory implements Function0<PopupToolbar> {
        @Override
        public final PopupToolbar invoke() {
            PopupToolbar toolbar = new PopupToolbar(fragment);
            toolbar.setMenuItems(CollectionsKt.listOf(new PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_paste_annotation,
                    R.string.pspdf__paste)));
            return toolbar;
        }
    }

    private final class TextSelectionToolbarFactory implements Function0<PdfTextSelectionPopupToolbar> {
        @Override
        public PdfTextSelectionPopupToolbar invoke() {
            PdfConfiguration configuration = fragment.getConfiguration();
            // Returns null when the configuration disables the text selection popup toolbar, and
            // the lazy caches that null for the controller's lifetime.
            return !configuration.isTextSelectionPopupToolbarEnabled() ? null : new PdfTextSelectionPopupToolbar(fragment);
        }
    }
}
