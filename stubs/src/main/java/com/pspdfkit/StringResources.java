// Stand-in for the PDF SDK's StringResources: its string resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class StringResources {
    public static final int pspdf__certificate = R.string.pspdf__certificate;
    public static final int pspdf__color_blue = R.string.pspdf__color_blue;
    public static final int pspdf__color_green = R.string.pspdf__color_green;
    public static final int pspdf__color_picker_hsl = R.string.pspdf__color_picker_hsl;
    public static final int pspdf__color_picker_hue = R.string.pspdf__color_picker_hue;
    public static final int pspdf__color_picker_invalid_color_value = R.string.pspdf__color_picker_invalid_color_value;
    public static final int pspdf__color_picker_lightness = R.string.pspdf__color_picker_lightness;
    public static final int pspdf__color_picker_rgb = R.string.pspdf__color_picker_rgb;
    public static final int pspdf__color_picker_saturation = R.string.pspdf__color_picker_saturation;
    public static final int pspdf__color_red = R.string.pspdf__color_red;
    public static final int pspdf__document_info = R.string.pspdf__document_info;
    public static final int pspdf__document_info_author = R.string.pspdf__document_info_author;
    public static final int pspdf__document_info_changes = R.string.pspdf__document_info_changes;
    public static final int pspdf__document_info_content = R.string.pspdf__document_info_content;
    public static final int pspdf__document_info_content_creator = R.string.pspdf__document_info_content_creator;
    public static final int pspdf__document_info_creation_date = R.string.pspdf__document_info_creation_date;
    public static final int pspdf__document_info_file_size = R.string.pspdf__document_info_file_size;
    public static final int pspdf__document_info_keywords = R.string.pspdf__document_info_keywords;
    public static final int pspdf__document_info_mod_date = R.string.pspdf__document_info_mod_date;
    public static final int pspdf__document_info_not_set = R.string.pspdf__document_info_not_set;
    public static final int pspdf__document_info_number_pf_pages = R.string.pspdf__document_info_number_pf_pages;
    public static final int pspdf__document_info_producer = R.string.pspdf__document_info_producer;
    public static final int pspdf__document_info_subject = R.string.pspdf__document_info_subject;
    public static final int pspdf__document_info_title = R.string.pspdf__document_info_title;
    public static final int pspdf__more_options = R.string.pspdf__more_options;
    public static final int pspdf__ok = R.string.pspdf__ok;
    public static final int pspdf__page_binding = R.string.pspdf__page_binding;
    public static final int pspdf__page_binding_left = R.string.pspdf__page_binding_left;
    public static final int pspdf__page_binding_left_edge = R.string.pspdf__page_binding_left_edge;
    public static final int pspdf__page_binding_right = R.string.pspdf__page_binding_right;
    public static final int pspdf__page_binding_right_edge = R.string.pspdf__page_binding_right_edge;
    public static final int pspdf__page_binding_unknown = R.string.pspdf__page_binding_unknown;
    public static final int pspdf__picker_line_end = R.string.pspdf__picker_line_end;
    public static final int pspdf__picker_line_start = R.string.pspdf__picker_line_start;
    public static final int pspdf__size = R.string.pspdf__size;
    public static final int pspdf__tts_not_available = R.string.pspdf__tts_not_available;
}
