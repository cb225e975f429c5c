/*
 * Builds a task bundle from a task-list URL. The list is fetched and parsed into sections, and a
 * document link is collected from each section. Each link is then fetched and parsed as a task,
 * and all tasks are posted together as a Bundle2 under the action's id. Any failure while parsing
 * the list or the linked tasks posts a TaskError instead, and no partial bundle is sent.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.actions.FetchTasks;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.TaskError;
import com.obroto.huddle.json.TaskParser;
import com.obroto.huddle.model.Bundle2;
import com.obroto.huddle.model.LabelValue;
import com.obroto.huddle.model.LabelValue2;
import com.obroto.huddle.model.SectionList;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class TaskListHandler {

    private final HttpClient network;
    private final EventBusWrapper bus;

    public TaskListHandler(HuddleApplication app, HttpClient network, EventBusWrapper bus) {

        this.network = network;
        this.bus = bus;
    }

    public void fetch(FetchTasks signal) {

        NetworkError defaultError = NetworkError.API_ERROR;

        ApiResponse response = network.get(signal.getUrl());

        switch (response.getCode()) {
            // No network connection
            case -999:
                bus.post(new TaskError(NetworkError.NETWORK_UNAVAILABLE));
                break;

            case HttpURLConnection.HTTP_OK:
                try {
                    String result2 = response.getBody();
                    JSONObject json = new JSONObject(result2);

                    SectionList sectionList = new TaskParser(json).parseTaskWithAttachments();
                    ArrayList<LabelValue2> document2 = new ArrayList<>();
                    // Takes the first property labelled "document" in each section. The break
                    // leaves only the inner loop, so a section with two such properties
                    // contributes one link and a section with none contributes nothing.
                    for(int i=0; i<sectionList.getSections().size(); i++){
                        for(int k = 0; k<sectionList.getSections().get(i).getProperties().size(); k++){
                            if(sectionList.getSections().get(i).getProperties().get(k).getLabel().equals("document")) {
                                document2.add(sectionList.getSections().get(i).getProperties().get(k));
                                    break;
                            }
                        }
                    }

                    ArrayList<LabelValue> taskList = new ArrayList<>();
                    // Linked tasks are requested one after another in section order, and taskList
                    // keeps that order.
                    for(int i=0; i<document2.size(); i++){
                        ApiResponse response2 = network.get(document2.get(i).getValue());
                        String result = response2.getBody();
                        JSONObject jsonobj = new JSONObject(result);
                        taskList.add(new TaskParser(jsonobj).parseTask());
                    }

                    LabelValue[] result9 = new LabelValue[taskList.size()];
                    LabelValue[] taskArray = taskList.toArray(result9);
                    Bundle2 bundle = new Bundle2(signal.getId(), taskArray);
                    bus.post(bundle);


                } catch (Exception e) {
                    Timber.d("error parsing task list");
                    bus.post(new TaskError(defaultError));

                }

                break;

            // Only 200 and the no-connection code are told apart; every other status becomes
            // API_ERROR.
            default:
                bus.post(new TaskError(defaultError));
        }
    }
}
