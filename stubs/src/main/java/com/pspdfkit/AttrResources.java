// Stand-in for the PDF SDK's AttrResources: its attr resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class AttrResources {
    public static final int pspdf__annotationNoteHinterStyle = R.attr.pspdf__annotationNoteHinterStyle;
    public static final int pspdf__mainToolbarStyle = R.attr.pspdf__mainToolbarStyle;
    public static final int pspdf__outlineViewStyle = R.attr.pspdf__outlineViewStyle;
    public static final int pspdf__searchResultHighlighterStyle = R.attr.pspdf__searchResultHighlighterStyle;
}
