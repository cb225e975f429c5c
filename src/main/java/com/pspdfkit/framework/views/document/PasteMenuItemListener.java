/*
 * Handles taps on the paste toolbar, which TextSelectionPasteController.showPasteMenu creates
 * together with this listener's page index and tap coordinates. On the paste item it runs
 * PasteManager's paste action at that point and then dismisses the paste toolbar.
 */
package com.pspdfkit.framework.views.document;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.R;
import com.pspdfkit.framework.PasteManager;
import com.pspdfkit.ui.PopupToolbar.MenuItemClickListener;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

final class PasteMenuItemListener implements MenuItemClickListener {
    final PasteManager pasteManager;
    final TextSelectionPasteController controller;
    final float x;
    final float y;
    /**
     * Page index received from showPasteMenu and passed as the first argument to
     * createPasteAction.
     */
    final int position;

    @Override
    public final boolean onItemClicked(@NonNull PopupToolbarMenuItem popupToolbarMenuItem) {
        if (popupToolbarMenuItem.getId() == R.id.pspdf__text_selection_toolbar_item_paste_annotation) {
            // canPaste is checked again at tap time because the paste state may have changed since
            // the menu opened. Either way, the toolbar is dismissed.
            if (pasteManager.canPaste()) {
                PointF pointF = new PointF(x, y);
                pasteManager.createPasteAction(position, pointF).run();
            }
            TextSelectionPasteController.getPasteToolbar(controller).dismiss();
        }
        // Returns true in every case, including for item ids other than paste.
        return true;
    }

    PasteMenuItemListener(PasteManager pasteManager, TextSelectionPasteController textSelectionPasteController, float x, float y, int position) {
        this.pasteManager = pasteManager;
        controller = textSelectionPasteController;
        this.x = x;
        this.y = y;
        this.position = position;
    }
}
