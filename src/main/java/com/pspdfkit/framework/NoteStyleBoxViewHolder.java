/*
 * Binds a NoteStyleBoxItem into a collapsible card in the note editor. A header tap goes through
 * the adapter callbacks to the presenter. bind fills the tinted preview icon, the style text and
 * the color and icon choices of the details view. The item's expanded state drives the chevron
 * rotation and the visibility of the detail area, with an animated transition.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;
import com.pspdfkit.framework.annotations.note.ui.NoteEditorStyleBoxDetailsView;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.InspectorUtils;

/**
 * Note style box view holder.
 */
public class NoteStyleBoxViewHolder extends NoteItemViewHolder<NoteStyleBoxItem> {

    private final LinearLayout card;
    private final View header;
    private final LinearLayout detailView;
    private final ImageView previewImage;
    private final TextView currentStyle;
    private final ImageView chevron;
    private final NoteEditorStyleBoxDetailsView detailsView;

    public NoteStyleBoxViewHolder(@NonNull View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.pspdf__style_box_card);
        header = itemView.findViewById(R.id.pspdf__note_item_style_box_header);
        detailView = itemView.findViewById(R.id.pspdf__note_item_style_box_detail_view_root);
        previewImage = itemView.findViewById(R.id.pspdf__note_item_style_box_preview_image);
        currentStyle = itemView.findViewById(R.id.pspdf__note_item_style_box_current_style);
        chevron = itemView.findViewById(R.id.pspdf__note_item_style_box_chevron);
        detailsView = itemView.findViewById(R.id.pspdf__note_item_style_box_details);
    }

    public void bind(NoteStyleBoxItem item, NoteEditorAdapterCallbacks callbacks) {
        // Reassigned on every bind, so a recycled holder always calls the current callbacks.
        header.setOnClickListener(view -> notifyHeaderClicked(callbacks, view));

        String drawableName = item.getIconName();
        // The preview is replaced only when the item has an icon name and both the drawable and
        // the color resolve. Otherwise the image from an earlier bind of this recycled view stays.
        if (drawableName != null) {
            Context context = previewImage.getContext();
            Drawable drawable =
                    DimensionUtils.getDrawable(context, InspectorUtils.getIconResId(drawableName));
            Integer drawableColor = item.getColor();
            if (drawable != null && drawableColor != null) {
                ColorDrawable background = new ColorDrawable(drawableColor);
                // Lays the tint color over the item color. For example, 50% black 0x80000000 over
                // red 0xFFFF0000 gives about 0xFF7F0000, a darker red.
                int contrastColor = androidx.core.graphics.ColorUtils.compositeColors(
                        ContextCompat.getColor(
                                context, R.color.pspdf__note_editor_style_box_icon_tint),
                        drawableColor);
                // SRC_ATOP keeps the icon's shape and alpha but paints its pixels in the composed
                // color.
                drawable.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
                previewImage.setImageDrawable(drawable);
                // The icon stands on the item color, which fades in as the background over 300 ms.
                DimensionUtils.animateBackground(previewImage, background, 300);
            }
        }
        currentStyle.setText(item.getStyleText());
        // Refresh the selected params.
        detailsView.removeAllViews();
        // The views are removed first, so that choices from the previously bound item do not
        // remain.
        detailsView.setItems(item.getAvailableColors(), item.getAvailableIcons());
        detailsView.setAdapterCallbacks(callbacks);
        detailsView.setSelectedIconItem(drawableName);

        // Rotated 180 degrees when expanded and back to 0 when collapsed.
        androidx.core.view.ViewCompat.animate(chevron).rotation(item.isExpanded() ? 180f : 0f);
        // Must come before the visibility change, or the expand and collapse would not animate.
        TransitionManager.beginDelayedTransition(card);
        if (item.isExpanded()) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    /**
     * Null callbacks ignore the tap. Callbacks of any type other than NoteEditorPresenter throw
     * ClassCastException.
     */
    private static void notifyHeaderClicked(NoteEditorAdapterCallbacks callbacks, View sender) {
        if (callbacks != null) {
            ((NoteEditorPresenter) callbacks).onStyleBoxHeaderClicked();
        }
    }
}
