// Stand-in for the PDF SDK's InstantClient (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.client;

import com.pspdfkit.framework.JwtAuthenticationCallback;
import com.pspdfkit.instant.framework.jni.NativeInstantJWT;

public class InstantClient {
    public InstantClient.AuthenticationProvider getAuthenticationProvider() { return null; }

    public Object getConfiguration() { return null; }

    public InstantClient.NativeClient getNativeClient() { return null; }

    public String getServerUrl() { return null; }

    public static class NativeClient {
        public NativeInstantJWT getJWT() { return null; }

        public void updateAuthenticationToken(String stringValue) {}
    }

    public static class AuthenticationProvider {
        public void requestAuthentication(JwtAuthenticationCallback jwtAuthenticationCallback) {}
    }
}
