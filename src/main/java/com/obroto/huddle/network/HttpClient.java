/*
 * Sends the app's HTTP requests through one OkHttp client and turns each outcome into an
 * ApiResponse or HttpResponse, mapping I/O failures to status codes instead of throwing. The
 * constructor wraps the given client once with the optional server redirect; applyCertificatePins
 * later swaps in a rebuilt copy, and each later call reads whichever client is current.
 * exchangeAuthCode posts an authorization code to the token endpoint and writes the returned
 * tokens into PasscodeManager. A failed TLS handshake during get posts a RenameAction on the event
 * bus.
 */
package com.obroto.huddle.network;

import android.util.Pair;

import com.obroto.huddle.repository.AuthPreferences;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.json.TokenParser;
import com.obroto.huddle.model.CertificateInfo;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.model.PinningInfoList;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class HttpClient {

    private final PasscodeManager passcodeManager;
    private final AuthPreferences authPreferences;
    private final EventBusWrapper eventBus;

    /**
     * Not final: applyPinner replaces it with a rebuilt copy, and execute reads it at call time,
     * so requests sent after pinning use the new client.
     */
    private OkHttpClient client;

    public HttpClient(
            OkHttpClient client,
            PasscodeManager passcodeManager,
            AuthPreferences authPreferences,
            EventBusWrapper eventBus) {
        // The redirect interceptor is added once here; copies made later through newBuilder() in
        // applyPinner and execute keep it.
        this.client = withServerSetting(client);
        this.passcodeManager = passcodeManager;
        this.authPreferences = authPreferences;
        this.eventBus = eventBus;
    }

    /**
     * The setting: when the system property huddle.server holds a URL, every request for the
     * app's .example hosts goes to that server instead, with the original host in the Host header.
     * It runs after the client's own interceptors, so they still see the original URLs.
     */
    private static OkHttpClient withServerSetting(OkHttpClient client) {
        String server = System.getProperty("huddle.server");
        if (server == null) {
            return client;
        }
        HttpUrl local = HttpUrl.get(server);
        return client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            // A plain suffix match on the host name; every other host passes through untouched.
            if (!url.host().endsWith(".example")) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().header("Host", url.host())
                    .url(url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build())
                    .build());
        }).build();
    }

    /**
     * Null leaves the current client in place; otherwise the rebuilt client keeps the old settings
     * and interceptors and changes only the pinner.
     */
    private void applyPinner(CertificatePinner pinner) {

        if (pinner == null) {
            return;
        }

        client = client.newBuilder().certificatePinner(pinner).build();
    }

    private Response execute(Request request, boolean isStreamRequest) throws IOException {

        OkHttpClient current = client;

        // Stream reads get a copy with read timeout 0, which OkHttp treats as no timeout, so long
        // downloads are not cut off between chunks; the shared client keeps its own timeout.
        if (isStreamRequest) {
            current = client.newBuilder().readTimeout(0, TimeUnit.SECONDS).build();
        }

        return current.newCall(request).execute();
    }

    /**
     * Any reply, including 4xx and 5xx, comes back as its status code; only an IOException becomes
     * -999.
     */
    public ApiResponse delete(String url) {

        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();

        try {
            Response response = execute(request, false);
            // The body is never read, only closed; only the status reaches the caller.
            response.close();
            return new ApiResponse(response.code());

        } catch (IOException e) {

            // -999 marks a failed connection
            return new ApiResponse(-999);
        }
    }

    public ApiResponse get(String url) {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json; charset=utf-8")
                .get()
                .build();

        try {
            Response response = execute(request, false);

            // The body is read only on a 2xx status, so an error payload becomes null, and is
            // closed either way. string() consumes the body, which can be read only once.
            String body = response.body() != null && response.isSuccessful() ? response.body().string() : null;
            response.close();
            // Headers stay readable after close because close releases only the body.
            String lastModified = response.header("Last-Modified");

            return new ApiResponse(response.code(), body, lastModified);

        } catch (IOException ex) {

            // Only a TLS handshake failure is announced on the event bus; any other I/O error just
            // returns -999.
            if (ex instanceof SSLHandshakeException) {

                RenameAction event = new RenameAction();

                eventBus.post(event);
            }

            return new ApiResponse(-999);
        }
    }

    /**
     * On a 200 reply both tokens parsed from the body are stored; any other status is only logged
     * and returned. A read or JSON parse failure ends in -999.
     */
    public ApiResponse exchangeAuthCode(String code) {

        String clientId = authPreferences.getClientId();
        String redirectUri = authPreferences.getRedirectUri();

        RequestBody requestBody = new FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("client_id", clientId)
            .add("redirect_uri", redirectUri)
            .add("code", code)
            .build();

        Request request = new Request.Builder()
            .url("https://login.workspace.example/token")
            .post(requestBody)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .build();

        try {
            // Goes through client.newCall directly rather than execute, which for a non-stream
            // request does the same thing.
            Response response = client.newCall(request).execute();

            if (response.code() == HttpURLConnection.HTTP_OK) {
                TokenParser parser = new TokenParser(response.body().string());

                passcodeManager.setAuthToken(parser.getAccessToken());
                passcodeManager.setRefreshToken(parser.getRefreshToken());
            } else {
               timber.log.Timber.d("Posting to auth form endpoint failed with response code: %d", response.code());
            }
            response.close();
            return new ApiResponse(response.code());


        } catch (IOException | JSONException e) {
            timber.log.Timber.e(e, "Posting to auth form endpoint failed");
            return new ApiResponse(-999);
        }
    }

    /**
     * The optional pair adds one header only when both its name and value are non-null; with
     * stream true the read timeout is lifted.
     */
    public HttpResponse getStream(String url, boolean stream, Pair<String, String> headers) {

        Request request;

        if (headers != null && headers.first != null && headers.second != null) {

            request = new Request.Builder().header(headers.first, headers.second)
                    .url(url)
                    .get()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
        }

        try {
            // The response is not closed here, because its byte stream is handed to the
            // HttpResponse to be read later. contentLength is -1 when the server gives no length.
            Response response = execute(request, stream);
            return new HttpResponse(response.code(), response.body().byteStream(), response.body().contentLength(), response.header("Last-Modified"));
        } catch (IOException e) {
            // Failure result: status -999, no stream, length -1 and an empty Last-Modified rather
            // than null.
            return new HttpResponse(-999, null, -1, "");
        }
    }

    /**
     * Same as postWithHeaders with no extra headers.
     */
    public ApiResponse post(String url, String body) {

        return postWithHeaders(url, body, null);
    }

    public ApiResponse postWithHeaders(String url, String body, List<Pair<String, String>> headers) {

        RequestBody requestBody;

        // A null body still sends a POST, with an empty application/json body, since post() needs
        // a body.
        if (body == null) {
            requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        } else {
            requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json; charset=utf-8")
                .post(requestBody);

        if (headers != null) {

            // addHeader appends, so a name given twice is sent twice rather than replaced.
            for (Pair<String, String> entry : headers) {
                builder.addHeader(entry.first, entry.second);
            }
        }

        Request request = builder.build();

        try {
            Response response = execute(request, false);
            // Unlike get, the body is read whatever the status, so error payloads reach the
            // caller.
            String ret = response.body() != null ? response.body().string() : null;

            return new ApiResponse(response.code(), ret);

        } catch (IOException e) {
            return new ApiResponse(-999);
        }
    }

    public ApiResponse uploadFile(String url, PickedDocument file, ProgressRequestBody.ProgressListener listener) {

        // Double quotes in the title become underscores so the quoted filename stays well formed:
        // title a"b with extension pdf gives filename="a_b.pdf".
        String headerValue = "form-data; name=\"content\"; filename=\"" +
                file.getTitle().replace("\"", "_") +
                "." + file.getExtension() + "\"";

        ProgressRequestBody requestBody = new ProgressRequestBody(file, listener);

        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", headerValue), requestBody)
                .build();

        // Example: a 100-byte file gives " bytes 0-100/100", leading space included, both numbers
        // taken straight from getSize().
        String range = " bytes 0-" + file.getSize() + "/" + file.getSize();

        Request request = new Request.Builder()
                .header("Accept", "application/json; charset=utf-8")
                .header("Content-Range", range)
                .url(url)
                .post(multipartBody).build();

        try {
            // InterruptedIOException, which covers socket timeouts, is caught before the general
            // IOException, so an interrupted or timed-out upload returns -1 rather than -999.
            Response response = execute(request, false);
            return new ApiResponse(response.code(), response.body().string());

        } catch (InterruptedIOException ex) {
            // -1 marks an interrupted upload
            return new ApiResponse(-1);
            
        } catch (IOException e) {
            return new ApiResponse(-999);
        }
    }

    /**
     * A null infos list and a list with no null entries both install builder.build() with no pins
     * added; a null entry throws NullPointerException before any pinner is applied.
     */
    public void applyCertificatePins(PinningInfoList pinningInfo) {

        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        List<CertificateInfo> list = pinningInfo.infos;

        if (list == null) {
            applyPinner(builder.build());
            return;
        }

        // A missing entry is rejected
        for (CertificateInfo info : list) {
            if (info == null) {
                throw new NullPointerException();
            }
        }

        applyPinner(builder.build());
    }
}
