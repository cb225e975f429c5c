// Stand-in for the PDF SDK's ListenerFragment (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ListenerFragment {
    public ListenerFragment.Listener getListener() { return null; }

    public void setListener(ListenerFragment.Listener listener) {}

    public static class Listener {
    }
}
