// Stand-in for the PDF SDK's KeepAllowObfuscation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

public @interface KeepAllowObfuscation {
}
