/*
 * Exchanges the auth code carried by an AuthCodeEvent through the HTTP client and turns the result
 * into one of two events: ItemExistsEvent for HTTP 200 and ItemMissingEvent for any other code.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.actions.AuthCodeEvent;
import com.obroto.huddle.domain.events.ItemCheckEvents;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;

import java.net.HttpURLConnection;

public class ItemExistenceHandler {
    private final EventBusWrapper eventBus;

    private final HttpClient client;

    public ItemExistenceHandler(EventBusWrapper eventBus, HttpClient client) {
        this.eventBus = eventBus;
        this.client = client;
    }

    public void onItemCheckRequested(AuthCodeEvent aEvent) {
        String code = aEvent.getAuthCode();
        ApiResponse exchanged = this.client.exchangeAuthCode(code);

        int result = exchanged.getCode();
        // Only exactly 200 counts as existing; any other code, for example 201 or 401, posts the
        // missing event.
        boolean exists = result == HttpURLConnection.HTTP_OK;
        if(exists){
            ItemCheckEvents.ItemExistsEvent exists_event = new ItemCheckEvents.ItemExistsEvent();
            eventBus.post(exists_event);

        }else{
            ItemCheckEvents.ItemMissingEvent item_not_found_event = new ItemCheckEvents.ItemMissingEvent();
            eventBus.post(item_not_found_event);
        }
    }
}
