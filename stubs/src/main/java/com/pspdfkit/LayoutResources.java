// Stand-in for the PDF SDK's LayoutResources: its layout resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class LayoutResources {
    public static final int pspdf__color_preview_view = R.layout.pspdf__color_preview_view;
    public static final int pspdf__custom_color_picker = R.layout.pspdf__custom_color_picker;
    public static final int pspdf__document_info_group = R.layout.pspdf__document_info_group;
    public static final int pspdf__document_info_item = R.layout.pspdf__document_info_item;
    public static final int pspdf__document_info_page_binding_item = R.layout.pspdf__document_info_page_binding_item;
    public static final int pspdf__page_binding_view = R.layout.pspdf__page_binding_view;
    public static final int pspdf__signature_list_dialog = R.layout.pspdf__signature_list_dialog;
    public static final int pspdf__signer_list_item = R.layout.pspdf__signer_list_item;
    public static final int pspdf__signer_list_view_popup = R.layout.pspdf__signer_list_view_popup;
    public static final int pspdf__view_inspector_font_list_item = R.layout.pspdf__view_inspector_font_list_item;
}
