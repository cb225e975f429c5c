package com.obroto.huddle.domain.actions;

import com.obroto.huddle.actions.Action;
import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted at application start. Refreshes the certificate pins.
 */
public class AppEvent extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getRoomService().refreshPinning();
    }
}
