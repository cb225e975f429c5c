/*
 * Shares an item with a list of recipients by posting a JSON body to the item's URL with an extra
 * request header, then shows a success or failure toast. On success it also deletes a stored
 * preference keyed by the request's comment id.
 */
package com.obroto.huddle.handlers;

import android.util.Pair;

import com.obroto.huddle.R;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.actions.ShareRequest;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import logging.core.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandler {
    private final HttpClient api;
    private final SecurePreferences preferences;
    private final ToastHelper toaster;

    public ShareHandler(HttpClient api, ToastHelper toaster, SecurePreferences prefs) {
        this.api = api;
        this.toaster = toaster;
        this.preferences = prefs;
    }

    public void share(ShareRequest request) {

        String[] recipients = request.getRecipients();
        String itemId = request.getItemId();
        String message = request.getMessage();
        String entityTitle = request.getTitle();
        String commentId = request.getCommentId();

        ArrayList<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
        String headerKey = "X-Allow-Invalid-Recipients";
        Pair<String, String> errorHeader = new Pair<String, String>(headerKey, "true");
        headers.add(errorHeader);

        JSONObject bodyJson = new JSONObject();
        JSONArray links = new JSONArray();
        try {
            // Each recipient becomes its own link object {"rel":"recipient","href":address}; an
            // empty recipient array still produces a request, with an empty recipients list.
            for (String mail : recipients) {
                JSONObject link = new JSONObject();
                link.put("rel","recipient");
                link.put("href",mail);
                links.put(link);
            }
            bodyJson.put("recipients",links);
            if (message != null) {
                bodyJson.put("message",message);
            }
        } catch (JSONException e) {
            String mesage = "Malformed Json object";
            Logger.error(e,mesage);
        }
        ApiResponse shareResponse = api.postWithHeaders(itemId, bodyJson.toString(), headers);
        // Only 202 Accepted counts as success, so 200 or 201 fall through to the failure toast.
        // The success path removes the key built from the comment id, for example
        // share_comment_key_c7 for comment id c7, while a failure leaves that key in place.
        if (shareResponse.getCode() == HttpURLConnection.HTTP_ACCEPTED) {
            toaster.showFormatted(R.string.share_successful_toast, entityTitle);
            preferences.remove("share_comment_key_" + commentId);
        } else {
            toaster.showToast(R.string.share_failed_toast);
        }
    }
}
