/*
 * Fetches the members of the workspace named at the end of a request link and posts them as a
 * plain ArrayList of User. The workspace id is cut from the link and inserted into the v2 members
 * address. The response body, a top-level JSON array, is parsed row by row with
 * UserParser.parseUserByUri. Failures post an ErrorCodeSeal with the matching NetworkError.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.actions.FetchTaskDetailRequest;
import com.obroto.huddle.events.ErrorCodeSeal;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.UserParser;
import com.obroto.huddle.model.User;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkspaceMembersFetcher {

    private final EventBusWrapper eventBus;
    private final HttpClient client;

    public WorkspaceMembersFetcher(EventBusWrapper eventBus, HttpClient client) {
        this.eventBus = eventBus;
        this.client = client;
    }

    public void onWorkspaceMembersRequested(FetchTaskDetailRequest aRequest) {
        NetworkError type = NetworkError.API_ERROR;
        String unparsecWorkspce = aRequest.getLink();
        // workspace_id is everything after the last "/".
        String workspace_id = unparsecWorkspce.substring(unparsecWorkspce.lastIndexOf("/") + 1);
        // A link ending in /workspaces/17 gives the id 17; with no slash at all, lastIndexOf
        // returns -1, so the substring starts at 0 and the whole link becomes the id.
        String link = String.format("https://api.service.example/v2/workspaces/%s/members", workspace_id);
        ApiResponse fetch = client.get(link);
        int resultCode = fetch.getCode();
        switch( resultCode ) {
            case -999:
                ErrorCodeSeal networkEvent = new ErrorCodeSeal(NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(networkEvent);
                break;
            case HttpURLConnection.HTTP_OK:
                try {
                    String body = fetch.getBody();

                    // The body must be a JSON array at the top level; an object body throws and is
                    // reported as API_ERROR.
                    JSONArray rawMembersList = new JSONArray(body);

                    ArrayList<User> entries = new ArrayList<>();
                    for( int rowIndex = 0; rowIndex < rawMembersList.length(); rowIndex += 1 ) {
                        JSONObject rawMember = rawMembersList.getJSONObject( rowIndex );
                        User user = new UserParser().parseUserByUri(rawMember);
                        entries.add(user);
                    }

                    // The list itself is posted, not a wrapper, so subscribers receive an
                    // ArrayList of User.
                    eventBus.post(entries);

                } catch( Exception ex ) {
                    // The exception is not logged, and one bad row discards the whole list.
                    timber.log.Timber.d( "error parsing workspace list");
                    ErrorCodeSeal failure = new ErrorCodeSeal(type);
                    eventBus.post(failure);
                }
                break;
            default:
                ErrorCodeSeal error = new ErrorCodeSeal(type);
                eventBus.post(error);
                break;
        }
    }
}
