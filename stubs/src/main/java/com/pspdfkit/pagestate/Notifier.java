// Stand-in for the PDF SDK's Notifier (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.pagestate;

public interface Notifier {
    void notifyListener(Listener listener);
}
