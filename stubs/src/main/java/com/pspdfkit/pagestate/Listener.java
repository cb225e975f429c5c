// Stand-in for the PDF SDK's Listener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.pagestate;

import com.pspdfkit.document.service.NewPage;

public class Listener<T> {
    public void onNewPageReady(NewPage newPage) {}
}
