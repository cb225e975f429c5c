/*
 * Resolves the outline view's colors and drawable resource ids from the context's theme once, in
 * the constructor, into public final int fields. Each value comes from the style named by the
 * theme's outline view style attribute, or from the default style resource when the theme sets
 * none. Where neither style defines an attribute, the fallback passed with that read is used. No
 * reference to the context or the styled array is kept after construction.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.pspdfkit.AttrResources;
import com.pspdfkit.ColorResources;
import com.pspdfkit.DrawableResources;
import com.pspdfkit.StyleResources;
import com.pspdfkit.StyleableResources;

/**
 * Immutable once built, so a theme change is only reflected by constructing a new instance.
 */
public final class OutlineViewStyle {
    /**
     * Fields read with getColor hold resolved ARGB color ints; fields read with getResourceId hold
     * drawable resource ids that still have to be loaded by whoever uses them.
     */
    public final int backgroundColor;
    public final int listItemSelector;
    public final int bookmarksBarBackgroundColor;
    public final int bookmarksBarIconColor;
    public final int bookmarksCurrentPageColor;
    public final int bookmarksAddIcon;
    public final int bookmarksEditIcon;
    public final int bookmarksDoneIcon;
    public final int bookmarksGroupIndicatorIconColor;
    public final int bookmarksDeleteIcon;
    public final int bookmarksDeleteIconColor;
    public final int bookmarksDeleteBackgroundColor;
    public final int bookmarksDragHandleIcon;
    public final int bookmarksDragHandleIconColor;
    public final int annotationsBarBackgroundColor;
    public final int annotationsBarIconColor;
    public final int annotationsEditIcon;
    public final int annotationsDoneIcon;
    public final int annotationsDeleteIcon;
    public final int annotationsDeleteIconColor;
    public final int annotationsDragHandleIcon;
    public final int annotationsDragHandleIconColor;
    public final int navigationTabOutlineIcon;
    public final int navigationTabBookmarksIcon;
    public final int navigationTabAnnotationsIcon;
    public final int navigationTabDocumentInfoIcon;
    public final int navigationTabIconsColor;
    public final int navigationTabIconsColorSelected;
    public final int navigationTabBackgroundColor;
    public final int documentInfoGroupTitleTextColor;
    public final int documentInfoItemTitleTextColor;
    public final int documentInfoItemValueTextColor;
    public final int documentInfoItemValueHintTextColor;
    public final int documentInfoGroupIconColor;
    public final int documentInfoContentIcon;
    public final int documentInfoChangesIcon;
    public final int documentInfoSizeIcon;
    public final int documentInfoFabBackgroundColor;
    public final int documentInfoFabIconColor;
    public final int documentInfoFabEditIcon;
    public final int documentInfoFabDoneIcon;
    /**
     * Declared last but read third; the order of reads does not matter as long as all of them come
     * before the array is recycled.
     */
    public final int defaultTextColor;

    public OutlineViewStyle(Context context) {
        // With no attribute set, the values come from the style that the outline view style theme
        // attribute points to; following the Android lookup rules, the default style resource is
        // used only when the theme does not define that attribute.
        TypedArray array = context.getTheme().obtainStyledAttributes(null, StyleableResources.pspdf__OutlineView, AttrResources.pspdf__outlineViewStyle, StyleResources.PSPDFKit_OutlineView);
        // The fallback applies only when neither the theme's style nor the default style sets the
        // attribute.
        this.backgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__backgroundColor, ContextCompat.getColor(context, ColorResources.pspdf__color_white));
        // Unlike the icon fields, this one has no drawable fallback, so it is 0 when no style sets
        // the selector.
        this.listItemSelector = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__listItemSelector, 0);
        this.defaultTextColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__defaultTextColor, context.getColor(ColorResources.pspdf__color_black));
        this.bookmarksBarBackgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksBarBackgroundColor, context.getColor(ColorResources.pspdf__color_white));
        this.bookmarksBarIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksBarIconColor, context.getColor(ColorResources.pspdf__color_black));
        // The current-page color shares the pspdf__color fallback with the selected tab icons and
        // the document info button background, so all three match unless styled separately.
        this.bookmarksCurrentPageColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksCurrentPageColor, context.getColor(ColorResources.pspdf__color));
        this.bookmarksAddIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__bookmarksAddIcon, DrawableResources.pspdf__ic_add);
        // The edit, done, delete and drag-handle fallbacks are the same drawables the annotations
        // section uses, and edit and done are reused by the document info button; overriding one
        // attribute changes only that field.
        this.bookmarksEditIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__bookmarksEditIcon, DrawableResources.pspdf__ic_edit);
        this.bookmarksDoneIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDoneIcon, DrawableResources.pspdf__ic_done);
        this.bookmarksGroupIndicatorIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksGroupIndicatorIconColor, context.getColor(ColorResources.pspdf__color_black));
        this.bookmarksDeleteIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDeleteIcon, DrawableResources.pspdf__ic_delete);
        // These two fallbacks are literal color ints rather than color resources, so overriding
        // the library's color resources does not change them.
        this.bookmarksDeleteIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDeleteIconColor, -1);
        this.bookmarksDeleteBackgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDeleteBackgroundColor, -65536);
        this.bookmarksDragHandleIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDragHandleIcon, DrawableResources.pspdf__ic_drag_handle);
        this.bookmarksDragHandleIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__bookmarksDragHandleIconColor, context.getColor(ColorResources.pspdf__color_black));
        this.annotationsBarBackgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__annotationsBarBackgroundColor, context.getColor(ColorResources.pspdf__color_white));
        this.annotationsBarIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__annotationsBarIconColor, context.getColor(ColorResources.pspdf__color_black));
        this.annotationsEditIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__annotationsEditIcon, DrawableResources.pspdf__ic_edit);
        this.annotationsDoneIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__annotationsDoneIcon, DrawableResources.pspdf__ic_done);
        this.annotationsDeleteIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__annotationsDeleteIcon, DrawableResources.pspdf__ic_delete);
        // The annotations delete icon color falls back to black, unlike the bookmarks delete icon
        // color, which uses a literal color.
        this.annotationsDeleteIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__annotationsDeleteIconColor, context.getColor(ColorResources.pspdf__color_black));
        this.annotationsDragHandleIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__annotationsDragHandleIcon, DrawableResources.pspdf__ic_drag_handle);
        this.annotationsDragHandleIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__annotationsDragHandleIconColor, context.getColor(ColorResources.pspdf__color_black));
        // Each tab has its own icon attribute; the tab icon colors read below fall back to gray
        // when unselected and to pspdf__color when selected.
        this.navigationTabOutlineIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__navigationTabOutlineIcon, DrawableResources.pspdf__ic_outline_view_outline);
        this.navigationTabBookmarksIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__navigationTabBookmarksIcon, DrawableResources.pspdf__ic_outline_view_bookmarks);
        this.navigationTabAnnotationsIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__navigationTabAnnotationsIcon, DrawableResources.pspdf__ic_outline_view_annotations);
        this.navigationTabDocumentInfoIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__navigationTabDocumentInfoIcon, DrawableResources.pspdf__ic_outline_view_information);
        this.navigationTabIconsColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__navigationTabIconsColor, context.getColor(ColorResources.pspdf__color_gray));
        this.navigationTabIconsColorSelected = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__navigationTabIconsColorSelected, context.getColor(ColorResources.pspdf__color));
        this.navigationTabBackgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__navigationTabBackgroundColor, context.getColor(ColorResources.pspdf__color_white));
        // Document info text colors fall back to their own dedicated color resources rather than
        // the generic black, white and gray ones.
        this.documentInfoGroupTitleTextColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoGroupTitleTextColor, context.getColor(ColorResources.pspdf__document_info_group_title_text_color));
        this.documentInfoItemTitleTextColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoItemTitleTextColor, context.getColor(ColorResources.pspdf__document_info_item_title_text_color));
        this.documentInfoItemValueTextColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoItemValueTextColor, context.getColor(ColorResources.pspdf__document_info_item_value_text_color));
        this.documentInfoItemValueHintTextColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoItemValueHintTextColor, context.getColor(ColorResources.pspdf__document_info_item_value_hint_text_color));
        this.documentInfoGroupIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoGroupIconColor, context.getColor(ColorResources.pspdf__color_gray));
        // The content icon falls back to pspdf__ic_outline, a different drawable from the outline
        // tab's pspdf__ic_outline_view_outline.
        this.documentInfoContentIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__documentInfoContentIcon, DrawableResources.pspdf__ic_outline);
        this.documentInfoChangesIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__documentInfoChangesIcon, DrawableResources.pspdf__ic_info);
        this.documentInfoSizeIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__documentInfoSizeIcon, DrawableResources.pspdf__ic_size);
        // The button's fallbacks invert the bookmarks bar: pspdf__color background with a white
        // icon.
        this.documentInfoFabBackgroundColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoFabBackgroundColor, context.getColor(ColorResources.pspdf__color));
        this.documentInfoFabIconColor = array.getColor(StyleableResources.pspdf__OutlineView_pspdf__documentInfoFabIconColor, context.getColor(ColorResources.pspdf__color_white));
        this.documentInfoFabEditIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__documentInfoFabEditIcon, DrawableResources.pspdf__ic_edit);
        this.documentInfoFabDoneIcon = array.getResourceId(StyleableResources.pspdf__OutlineView_pspdf__documentInfoFabDoneIcon, DrawableResources.pspdf__ic_done);
        // Must follow the last read: recycle hands the array back to the framework for reuse, and
        // it must not be accessed afterwards.
        array.recycle();
    }
}
