package com.obroto.huddle.frontend.time;

/**
 * Wall-clock time in milliseconds, kept behind a class so handlers can be given another clock.
 */
public class Clock {

    private static final long CHECK_INTERVAL = 60 * 60 * 1000L;

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True while less than an hour has passed since the given time, so no new check is due yet.
     */
    public boolean isAgeUpdatable(long timestamp) {
        return getCurrentTime() - timestamp < CHECK_INTERVAL;
    }
}
