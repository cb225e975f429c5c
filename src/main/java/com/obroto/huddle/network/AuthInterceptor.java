/*
 * Adds the stored OAuth2 access token to each outgoing request and handles a 401 by trading the
 * refresh token for new tokens. A successful refresh stores both new tokens before the original
 * request is retried once. A missing refresh token, or a failed refresh, is reported by posting a
 * RenameAction on the event bus, carrying the server's error_uri when a 403 provides one. After
 * any 401 the original request is sent a second time, whatever the refresh outcome.
 */
package com.obroto.huddle.network;

import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.json.TokenParser;
import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {

    private final EventBusWrapper authErrorHandler;
    private final PasscodeManager tokenStore;
    private final AuthPreferences authConfig;

    public AuthInterceptor(EventBusWrapper authErrorHandler, PasscodeManager tokenStore, AuthPreferences authConfig) {
        this.authErrorHandler = authErrorHandler;
        this.tokenStore = tokenStore;
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        String authHash = tokenStore.getAuthToken();

        // With no stored token the request goes out as the caller built it, keeping any
        // Authorization header it already has.
        if (authHash != null) {
            String authString = String.format("OAuth2 %s", authHash);
            // removeHeader before addHeader leaves exactly one Authorization header, since
            // addHeader alone appends another value.
            original = original.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", authString)
                    .build();
        }

        Response response = chain.proceed(original);
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Each response is closed before the next request, which would otherwise fail while it
            // is still open.
            response.close();

            // Without a refresh token there is nothing to exchange, so the error is posted and no
            // token request is made.
            String refreshToken = tokenStore.getRefreshToken();
            String accessToken = null;

            if (refreshToken == null) {
                authErrorHandler.post(new RenameAction());
            } else {
                String authCode = authConfig.getClientId();

                FormBody formBody = new FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("client_id", authCode)
                        .add("refresh_token", refreshToken)
                        .build();

                Request request = new Request.Builder()
                        .url("https://login.teamspace.example/token")
                        .post(formBody)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .build();

                try {
                    // The token request is sent through the remaining interceptors of this chain
                    // instead of a separate client.
                    response = chain.proceed(request);
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // A response body can be read only once, so it is parsed a single time and
                        // both tokens are taken from the parsed result.
                        TokenParser tokens = new TokenParser(response.body().string());
                        tokenStore.setAuthToken(tokens.getAccessToken());
                        tokenStore.setRefreshToken(tokens.getRefreshToken());
                        accessToken = tokens.getAccessToken();
                    } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN && response.body() != null) {
                        // On a 403 the body must be a JSON object with an error_uri string;
                        // otherwise the JSONException is caught below and a plain RenameAction is
                        // posted instead.
                        JSONObject errorObj = new JSONObject(response.body().string());
                        authErrorHandler.post(new RenameAction(errorObj.getString("error_uri")));
                    } else {
                        timber.log.Timber.d("Posting to auth form endpoint failed with response code: %d", response.code());
                        authErrorHandler.post(new RenameAction());
                    }
                } catch (IOException | JSONException e) {
                    // Network failures and unreadable error bodies both end in the same plain
                    // RenameAction.
                    timber.log.Timber.e(e, "Posting to auth form endpoint failed");
                    authErrorHandler.post(new RenameAction());
                }
            }

            // Closes the token response before the retry; when no refresh request was made, this
            // is the 401 response already closed above.
            response.close();
            String authString = String.format("OAuth2 %s", accessToken);
            original = original.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", authString)
                    .build();
            // This is a single extra attempt: its response, even another 401, is returned as is.
            response = chain.proceed(original);
        }

        return response;
    }

}
