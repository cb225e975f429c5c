/*
 * Records one upload's state for display: a required key plus progress, mime type, extension and a
 * state code. Only the key passes through AppHelpers.requireValues. The mime type and extension
 * may be null and are compared null-safely, while count and revision are plain ints compared by
 * value. Equal records hash the same.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

/**
 * The state of one upload: key names the upload, count is the progress percentage (-1 when none),
 * url the mime type, label the file extension and revision the state code (-1 in progress,
 * -2 cancelled, -3 failed).
 */
public class Reference {
    private final String key;

    /**
     * -1 marks that no progress is known, so test for it before showing a percentage.
     */
    private final int count;

    private final String url;

    private final String label;

    private final int revision;

    public Reference(String key, int count, String url, String label, int revision) throws IllegalDomainObjectException {
        AppHelpers.requireValues(key);
        this.key = key;
        this.count = count;
        this.url = url;
        this.label = label;
        this.revision = revision;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public int getRevision() {
        return revision;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Reference.class != other.getClass()) return false;
        Reference check = (Reference) other;
        if (count != check.count) return false;
        if (revision != check.revision) return false;
        if (!key.equals(check.key)) return false;
        if (url != null ? !url.equals(check.url) : check.url != null) return false;
        return label != null ? label.equals(check.label) : check.label == null;
    }

    /**
     * For key "a" (hash 97), count 50, null url and label and revision -1, the steps give 97, then
     * 31*97+50 = 3057, then 94767, then 2937777, and finally 31*2937777-1 = 91071086.
     */
    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + count;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + revision;
        return result;
    }
}
