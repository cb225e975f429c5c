package com.pspdfkit.framework;

import com.pspdfkit.instant.client.InstantClient;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.framework.jni.NativeInstantJWT;

/**
 * Manages authentication for the Instant sync engine.
 */
public class InstantAuthenticationManager {

    final InstantClient instantClient;

    public InstantAuthenticationManager(InstantClient instantClient) {
        this.instantClient = instantClient;
    }

    /**
     * Asynchronously authenticates the client with a JWT.
     *
     * @param jwt the JSON Web Token to authenticate with.
     *            If the client was previously authenticated with the same token, it will not ask for new authentication.
     * @return the asynchronous authentication result, or an error result if the JWT request could not be created.
     */
    public io.reactivex.Completable authenticateJwt(final String jwt) {
        // A null token is rejected before any request is built.
        Preconditions.checkArgumentNotNull(jwt, "JWT");

        try {
            // Create the JWT request.
            final InstantJwtRequest jwtRequest = InstantJwtRequest.create(jwt, instantClient.getServerUrl(), instantClient.getConfiguration());

            // Check if we already have the JWT authenticated.
            final NativeInstantJWT authenticatedJwt = instantClient.getNativeClient().getJWT();
            // An identical raw token means no new request is sent.
            if (authenticatedJwt != null && jwt.equals(authenticatedJwt.rawValue())) {
                return io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE;
            }

            // Request authentication.
            return io.reactivex.Completable.create(emitter -> requestJwtAuthentication(jwt, jwtRequest, emitter));
        } catch (final InstantException e) {
            return io.reactivex.Completable.error(e);
        }
    }

    private void requestJwtAuthentication(final String jwt, final InstantJwtRequest jwtRequest, final io.reactivex.CompletableEmitter emitter) throws Exception {
        // Set a callback (it's scoped only to the current emitter).
        final JwtAuthenticationCallback callback = new JwtAuthenticationCallback(this, emitter, jwt);
        // The callback is registered before the token is sent, so it is in place when
        // authentication answers. Each call gets its own callback bound to its emitter.
        instantClient.getAuthenticationProvider().requestAuthentication(callback);

        // Start the JWT authentication process.
        instantClient.getNativeClient().updateAuthenticationToken(jwtRequest.getToken());
    }
}
