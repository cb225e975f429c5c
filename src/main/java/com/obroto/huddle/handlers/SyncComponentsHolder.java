/*
 * Takes the application, profile cache, HTTP client, event bus and task cache in its constructor,
 * whose body is empty; the class declares no fields or other methods.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;

public class SyncComponentsHolder {

    public SyncComponentsHolder(HuddleApplication application, ProfileCache contextDao, HttpClient client, EventBusWrapper eventBus, TaskCache taskDao){
    }


}
