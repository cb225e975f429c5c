/*
 * Fetches the user's workspace memberships from the entry endpoint and posts them as a ChoiceList,
 * with no caching. Each element of membership.workspaces is parsed by WorkspaceParser; failures
 * are reported as a TypeOutcome carrying either NETWORK_UNAVAILABLE or API_ERROR.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.revocations.TypeOutcome;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.WorkspaceParser;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ChoiceList;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkspaceListFetcher {

    private final EventBusWrapper eventBus;
    private final HttpClient client;

    public WorkspaceListFetcher(EntityCache<Choice> workspaceDao, EventBusWrapper eventBus, HttpClient client) {
        this.eventBus = eventBus;
        this.client = client;
    }

    public void fetchWorkspaces() {
        NetworkError type = NetworkError.API_ERROR;
        String link = "https://api.service.example/entry";
        ApiResponse fetch = client.get(link);
        int resultCode = fetch.getCode();
        switch( resultCode ) {
            // The client's -999 code maps to NETWORK_UNAVAILABLE; every other non-200 code reports
            // API_ERROR.
            case -999:
                TypeOutcome networkEvent = new TypeOutcome(NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(networkEvent);
                break;
            case HttpURLConnection.HTTP_OK:
                try {
                    String body = fetch.getBody();

                    JSONObject response = new JSONObject(body);

                    JSONObject membership = response.getJSONObject("membership");
                    JSONArray rawWorkspaceList = membership.getJSONArray("workspaces");

                    ArrayList<Choice> entries = new ArrayList<>();
                    // Parsed choices are added in response order with no filtering, so an empty
                    // workspaces array posts an empty ChoiceList.
                    for( int rowIndex = 0; rowIndex < rawWorkspaceList.length(); rowIndex += 1 ) {
                        JSONObject rawWorkspace = rawWorkspaceList.getJSONObject( rowIndex );
                        Choice choice = new WorkspaceParser(rawWorkspace).parse();

                        entries.add(choice);
                    }

                    ChoiceList workspaceList = new ChoiceList(entries);
                    eventBus.post(workspaceList);

                } catch( Exception ex ) {
                    // Any JSON or parser failure discards the partial list and posts API_ERROR;
                    // the exception itself is not logged.
                    timber.log.Timber.d( "error parsing workspace list");
                    TypeOutcome failure = new TypeOutcome(type);
                    eventBus.post(failure);
                }
                break;
            default:
                TypeOutcome error = new TypeOutcome(type);
                eventBus.post(error);
                break;
        }
    }
}
