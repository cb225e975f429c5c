// Stand-in for the PDF SDK's obfuscated g_2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.r;

public class g_2 {
}
