// Stand-in for the PDF SDK's IdResources: its id resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class IdResources {
    public static final int pspdf__annotation_creation_inspector = R.id.pspdf__annotation_creation_inspector;
    public static final int pspdf__annotation_editing_inspector = R.id.pspdf__annotation_editing_inspector;
    public static final int pspdf__current_color_view = R.id.pspdf__current_color_view;
    public static final int pspdf__custom_color_picker_hex = R.id.pspdf__custom_color_picker_hex;
    public static final int pspdf__custom_color_picker_hsl = R.id.pspdf__custom_color_picker_hsl;
    public static final int pspdf__custom_color_picker_rgb = R.id.pspdf__custom_color_picker_rgb;
    public static final int pspdf__custom_color_picker_switcher = R.id.pspdf__custom_color_picker_switcher;
    public static final int pspdf__custom_color_slider_1 = R.id.pspdf__custom_color_slider_1;
    public static final int pspdf__custom_color_slider_2 = R.id.pspdf__custom_color_slider_2;
    public static final int pspdf__custom_color_slider_3 = R.id.pspdf__custom_color_slider_3;
    public static final int pspdf__document_editing_toolbar_item_more = R.id.pspdf__document_editing_toolbar_item_more;
    public static final int pspdf__document_info_binding_icon = R.id.pspdf__document_info_binding_icon;
    public static final int pspdf__document_info_binding_title = R.id.pspdf__document_info_binding_title;
    public static final int pspdf__document_info_group_content_layout = R.id.pspdf__document_info_group_content_layout;
    public static final int pspdf__document_info_group_icon = R.id.pspdf__document_info_group_icon;
    public static final int pspdf__document_info_group_title = R.id.pspdf__document_info_group_title;
    public static final int pspdf__document_info_item_label = R.id.pspdf__document_info_item_label;
    public static final int pspdf__document_info_item_title = R.id.pspdf__document_info_item_title;
    public static final int pspdf__document_info_left_binding = R.id.pspdf__document_info_left_binding;
    public static final int pspdf__document_info_right_binding = R.id.pspdf__document_info_right_binding;
    public static final int pspdf__font_checkmark = R.id.pspdf__font_checkmark;
    public static final int pspdf__font_view = R.id.pspdf__font_view;
    public static final int pspdf__hex_container = R.id.pspdf__hex_container;
    public static final int pspdf__hex_entry = R.id.pspdf__hex_entry;
    public static final int pspdf__hex_entry_container = R.id.pspdf__hex_entry_container;
    public static final int pspdf__hex_title = R.id.pspdf__hex_title;
    public static final int pspdf__hsl_title = R.id.pspdf__hsl_title;
    public static final int pspdf__menu_pdf_outline_view_document_info = R.id.pspdf__menu_pdf_outline_view_document_info;
    public static final int pspdf__paste_hex_button = R.id.pspdf__paste_hex_button;
    public static final int pspdf__previous_color_view = R.id.pspdf__previous_color_view;
    public static final int pspdf__rgb_title = R.id.pspdf__rgb_title;
    public static final int pspdf__signature_list_signer_item_textview = R.id.pspdf__signature_list_signer_item_textview;
    public static final int pspdf__signature_password_edittext = R.id.pspdf__signature_password_edittext;
    public static final int pspdf__signature_sign_button = R.id.pspdf__signature_sign_button;
    public static final int pspdf__signature_sign_cancel = R.id.pspdf__signature_sign_cancel;
    public static final int pspdf__signature_text_container = R.id.pspdf__signature_text_container;
    public static final int pspdf__signature_throbber = R.id.pspdf__signature_throbber;
    public static final int pspdf__signerRecyclerList = R.id.pspdf__signerRecyclerList;
    public static final int pspdf__slider_container = R.id.pspdf__slider_container;
    public static final int pspdf__toolbar_more_items = R.id.pspdf__toolbar_more_items;
}
