// Stand-in for the PDF SDK's obfuscated e_2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.s;

public class e_2 {
    public Integer i() { return null; }
}
