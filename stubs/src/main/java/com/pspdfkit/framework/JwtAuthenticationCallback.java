// Stand-in for the PDF SDK's JwtAuthenticationCallback (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import io.reactivex.CompletableEmitter;

public class JwtAuthenticationCallback {
    public JwtAuthenticationCallback(InstantAuthenticationManager instantAuthenticationManager, CompletableEmitter completableEmitter, String stringValue) {
    }
}
