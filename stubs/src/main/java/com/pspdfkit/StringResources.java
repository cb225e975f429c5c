// Stand-in for the PDF SDK's StringResources: its string resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class StringResources {
    public static final int pspdf__more_options = R.string.pspdf__more_options;
    public static final int pspdf__ok = R.string.pspdf__ok;
}
