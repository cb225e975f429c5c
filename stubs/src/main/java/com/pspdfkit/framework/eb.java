// Stand-in for the PDF SDK's obfuscated eb (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

public class eb {
    public static class a_2 {
        public com.pspdfkit.framework.eb.a_2 a(boolean enabled) { return null; }

        public com.pspdfkit.framework.eb.a_2 a(int value) { return null; }

        public com.pspdfkit.framework.eb.a_2 a(Integer integer) { return null; }

        public com.pspdfkit.framework.eb.a_2 a(ArrayList arrayList) { return null; }

        public com.pspdfkit.framework.eb.a_2 a(List list) { return null; }

        public com.pspdfkit.framework.eb.a_2 a_6(com.pspdfkit.configuration.e.b_2 b) { return null; }

        public com.pspdfkit.framework.eb.a_2 b(int value) { return null; }

        public com.pspdfkit.framework.eb.a_2 c(int value) { return null; }
    }
}
