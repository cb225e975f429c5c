// Stand-in for the PDF SDK's DimenResources: its dimen resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class DimenResources {
    public static final int pspdf__annotation_note_hinter_height = R.dimen.pspdf__annotation_note_hinter_height;
    public static final int pspdf__annotation_note_hinter_text_markup_left_padding = R.dimen.pspdf__annotation_note_hinter_text_markup_left_padding;
    public static final int pspdf__annotation_note_hinter_width = R.dimen.pspdf__annotation_note_hinter_width;
    public static final int pspdf__color_picker_color_padding = R.dimen.pspdf__color_picker_color_padding;
    public static final int pspdf__search_result_animation_padding = R.dimen.pspdf__search_result_animation_padding;
    public static final int pspdf__search_result_annotation_padding = R.dimen.pspdf__search_result_annotation_padding;
    public static final int pspdf__search_result_border_width = R.dimen.pspdf__search_result_border_width;
    public static final int pspdf__search_result_max_corner_radius = R.dimen.pspdf__search_result_max_corner_radius;
    public static final int pspdf__search_result_min_corner_radius = R.dimen.pspdf__search_result_min_corner_radius;
    public static final int pspdf__search_result_padding = R.dimen.pspdf__search_result_padding;
    public static final int pspdf__signature_signer_list_width_multiple = R.dimen.pspdf__signature_signer_list_width_multiple;
}
