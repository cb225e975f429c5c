/*
 * Fetches remote resources through HttpClient and turns each HTTP status into an ApiResult holding
 * either a value or an ErrorType. Stream and file fetches hand back the raw body, while preview
 * and team fetches parse JSON and map a parse failure to GENERIC_FAILURE. Each method handles its
 * own set of status codes, and any code it does not list becomes GENERIC_FAILURE. Only fetchStream
 * and fetchTeams carry the response's last-modified value along as the result message.
 */
package com.obroto.huddle.network;

import android.util.Pair;

import com.obroto.huddle.json.PreviewParser;
import com.obroto.huddle.json.TeamsParser;
import com.obroto.huddle.model.AttachmentLabels;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.StreamResource;
import com.obroto.huddle.network.result.ApiResult;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class RemoteFetcher {

    private final HttpClient api;

    public RemoteFetcher(HttpClient api) {
        this.api = api;
    }

    /**
     * Calls getStream with no redirects and no cookie. On 200 the body stream is passed on unread
     * and a 304 gives NOT_MODIFIED; every other status, 403 and 404 included, becomes
     * GENERIC_FAILURE.
     */
    public ApiResult<InputStream> fetchStream(String url) {
        InputStream value = null;
        ApiResult.ErrorType errorType;
        HttpResponse response = api.getStream(url, false, null);
        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                value = response.getBody();
                errorType = null;
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                errorType = ApiResult.ErrorType.NOT_MODIFIED;
                break;
            default:
                errorType = ApiResult.ErrorType.GENERIC_FAILURE;
        }

        // The last-modified value is kept for errors too, so a 304 still carries it in getMessage.
        return new ApiResult<>(value, response.getLastModified(), errorType);
    }

    public ApiResult<AttachmentLabels> fetchPreview(String url) {
        // Starts as GENERIC_FAILURE, so the default branch and a JSON parse error both report it
        // without assigning it again.
        ApiResult.ErrorType errorType = ApiResult.ErrorType.GENERIC_FAILURE;
        ApiResponse response = api.get(url);
        ApiResult<AttachmentLabels> result;

        // There is no 304 case here, so a not-modified reply counts as GENERIC_FAILURE; the
        // message is always null.
        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    PreviewParser parser = new PreviewParser(response.getBody());
                    result = new ApiResult<>(parser.parsePreviews(), null, null);
                } catch (JSONException e) {
                    timber.log.Timber.e(e, "Error parsing document preview json");
                    result = new ApiResult<>(null, null, errorType);
                }
                break;
            case HttpURLConnection.HTTP_GONE:
                errorType = ApiResult.ErrorType.DELETED;
                result = new ApiResult<>(null, null, errorType);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorType = ApiResult.ErrorType.FORBIDDEN;
                result = new ApiResult<>(null, null, errorType);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                errorType = ApiResult.ErrorType.NOT_FOUND;
                result = new ApiResult<>(null, null, errorType);
                break;
            // no response could be obtained
            case -999:
                errorType = ApiResult.ErrorType.NO_INTERNET_ACCESS;
                result = new ApiResult<>(null, null, errorType);
                break;
            default:
                result = new ApiResult<>(null, null, errorType);
                break;
        }

        return result;
    }

    public ApiResult<StreamResource> fetchFile(String url, boolean allowRedirects, Pair<String, String> cookie) {

        ApiResult.ErrorType errorType;
        // allowRedirects and cookie go straight to getStream; on 200 the body is paired with the
        // reported length in a StreamResource.
        HttpResponse response = api.getStream(url, allowRedirects, cookie);
        StreamResource value = null;

        // 410 is not handled here, unlike in fetchPreview and fetchTeams, so a deleted file
        // reports GENERIC_FAILURE.
        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                value = new StreamResource(response.getBody(), response.getLength());
                errorType = null;
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorType = ApiResult.ErrorType.FORBIDDEN;
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                errorType = ApiResult.ErrorType.NOT_FOUND;
                break;
            // no response could be obtained
            case -999:
                errorType = ApiResult.ErrorType.NO_INTERNET_ACCESS;
                break;
            default:
                errorType = ApiResult.ErrorType.GENERIC_FAILURE;
                break;
        }

        return new ApiResult<>(value, null, errorType);
    }

    public ApiResult<ShareList> fetchTeams(String url) {
        ApiResult.ErrorType errorType = ApiResult.ErrorType.GENERIC_FAILURE;
        ApiResult<ShareList> result;
        ApiResponse response = api.get(url);

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    // The request url is passed to TeamsParser along with the body. errorType is
                    // cleared only after parsing succeeds, so a parse failure keeps
                    // GENERIC_FAILURE.
                    result = new ApiResult<>(new TeamsParser(response.getBody(), url).parse(), null, null);
                    errorType = null;
                } catch (JSONException e) {
                    timber.log.Timber.e(e, "Error parsing teams json");
                    result = new ApiResult<>(null, null, errorType);
                }
                break;
            case HttpURLConnection.HTTP_GONE:
                errorType = ApiResult.ErrorType.DELETED;
                result = new ApiResult<>(null, null, errorType);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorType = ApiResult.ErrorType.FORBIDDEN;
                result = new ApiResult<>(null, null, errorType);
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                errorType = ApiResult.ErrorType.NOT_MODIFIED;
                result = new ApiResult<>(null, null, errorType);
                break;
            // no response could be obtained
            case -999:
                errorType = ApiResult.ErrorType.NO_INTERNET_ACCESS;
                result = new ApiResult<>(null, null, errorType);
                break;
            default:
                result = new ApiResult<>(null, null, errorType);
                break;
        }
        // The intermediate result is rebuilt only to add the last-modified value as the message;
        // its value and errorType carry over unchanged.
        return new ApiResult<>(result.getValue(), response.getLastModified(), errorType);
    }
}
