// Stand-in for the PDF SDK's obfuscated vc (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.widget.Adapter;

public class vc {
    public Adapter m_3;

    public Context getContext() { return null; }

    public static class a_2 {
        public int c;
    }
}
