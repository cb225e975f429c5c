/*
 * Pairs a name with a JSONObject. Both fields are set only in the constructor and are read through
 * getters; there are no setters.
 */
package com.obroto.huddle.events;

import org.json.JSONObject;

/**
 * A named JSON object; equality uses the name only.
 */
public class JsonPayload {
    private String name;
    private JSONObject payload;

    public JsonPayload(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }

    public String getName() {
        return name;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || JsonPayload.class != o.getClass()) return false;

        JsonPayload that = (JsonPayload) o;

        // A null name matches only another null name. The JSONObject is never consulted, so
        // payloads with different JSON contents can still compare equal.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Hashing only the name keeps hashCode consistent with equals; a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

}
