// Stand-in for the PDF SDK's IdResources: its id resource ids by name, taken from com.pspdfkit.R (outside code that no registry serves).
package com.pspdfkit;

public class IdResources {
    public static final int pspdf__document_editing_toolbar_item_more = R.id.pspdf__document_editing_toolbar_item_more;
    public static final int pspdf__toolbar_more_items = R.id.pspdf__toolbar_more_items;
}
