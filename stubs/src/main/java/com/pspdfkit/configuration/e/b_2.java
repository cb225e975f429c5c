// Stand-in for the PDF SDK's obfuscated b_2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.e;

public class b_2 {
}
