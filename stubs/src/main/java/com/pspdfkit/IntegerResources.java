// Stand-in for the PDF SDK's IntegerResources: its integer resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class IntegerResources {
    public static final int pspdf__annotation_note_hinter_alpha = R.integer.pspdf__annotation_note_hinter_alpha;
}
