/*
 * The constructor accepts a PinningInfoList but stores nothing, so instances hold no state.
 */
package com.obroto.huddle.events;

import com.obroto.huddle.model.PinningInfoList;

public class UpstreamHolder {
    public UpstreamHolder(PinningInfoList pinningInfo) {
    }
}
