// Stand-in for the PDF SDK's DrawableResources: its drawable resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class DrawableResources {
    public static final int pspdf__document_binding_left = R.drawable.pspdf__document_binding_left;
    public static final int pspdf__document_binding_right = R.drawable.pspdf__document_binding_right;
    public static final int pspdf__ic_add = R.drawable.pspdf__ic_add;
    public static final int pspdf__ic_color_selected = R.drawable.pspdf__ic_color_selected;
    public static final int pspdf__ic_color_selected_bg = R.drawable.pspdf__ic_color_selected_bg;
    public static final int pspdf__ic_delete = R.drawable.pspdf__ic_delete;
    public static final int pspdf__ic_done = R.drawable.pspdf__ic_done;
    public static final int pspdf__ic_drag_handle = R.drawable.pspdf__ic_drag_handle;
    public static final int pspdf__ic_edit = R.drawable.pspdf__ic_edit;
    public static final int pspdf__ic_info = R.drawable.pspdf__ic_info;
    public static final int pspdf__ic_more_horizontal = R.drawable.pspdf__ic_more_horizontal;
    public static final int pspdf__ic_note = R.drawable.pspdf__ic_note;
    public static final int pspdf__ic_outline = R.drawable.pspdf__ic_outline;
    public static final int pspdf__ic_outline_view_annotations = R.drawable.pspdf__ic_outline_view_annotations;
    public static final int pspdf__ic_outline_view_bookmarks = R.drawable.pspdf__ic_outline_view_bookmarks;
    public static final int pspdf__ic_outline_view_information = R.drawable.pspdf__ic_outline_view_information;
    public static final int pspdf__ic_outline_view_outline = R.drawable.pspdf__ic_outline_view_outline;
    public static final int pspdf__ic_size = R.drawable.pspdf__ic_size;
}
