// Stand-in for the PDF SDK's ColorResources: its color resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class ColorResources {
    public static final int pspdf__annotation_note_hinter_color = R.color.pspdf__annotation_note_hinter_color;
    public static final int pspdf__border_color_highlight = R.color.pspdf__border_color_highlight;
    public static final int pspdf__color = R.color.pspdf__color;
    public static final int pspdf__color_black = R.color.pspdf__color_black;
    public static final int pspdf__color_gray = R.color.pspdf__color_gray;
    public static final int pspdf__color_highlight = R.color.pspdf__color_highlight;
    public static final int pspdf__color_white = R.color.pspdf__color_white;
    public static final int pspdf__document_info_group_title_text_color = R.color.pspdf__document_info_group_title_text_color;
    public static final int pspdf__document_info_item_title_text_color = R.color.pspdf__document_info_item_title_text_color;
    public static final int pspdf__document_info_item_value_hint_text_color = R.color.pspdf__document_info_item_value_hint_text_color;
    public static final int pspdf__document_info_item_value_text_color = R.color.pspdf__document_info_item_value_text_color;
}
