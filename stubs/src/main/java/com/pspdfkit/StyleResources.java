// Stand-in for the PDF SDK's StyleResources: its style resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class StyleResources {
    public static final int PSPDFKit_AnnotationNoteHinter = R.style.PSPDFKit_AnnotationNoteHinter;
    public static final int PSPDFKit_MainToolbar = R.style.PSPDFKit_MainToolbar;
    public static final int PSPDFKit_OutlineView = R.style.PSPDFKit_OutlineView;
    public static final int PSPDFKit_SearchResultHighlighter = R.style.PSPDFKit_SearchResultHighlighter;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
}
