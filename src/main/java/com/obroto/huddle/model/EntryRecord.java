/*
 * Holds eight string fields of an entry profile, set once by the constructor and exposed through
 * getters only. Equality and hashing both cover all eight fields, so two records built from the
 * same values compare equal and hash alike.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

public class EntryRecord {

    private String entryId;
    private String entryTitle;
    private String url;
    private String ownerId;
    private String mimeType;
    private String thumbUrl;
    private String path;
    private String etag;

    public EntryRecord(String entryId, String entryTitle, String url, String ownerId, String mimeType, String thumbUrl, String path, String etag) throws IllegalDomainObjectException {
        // Every argument except etag goes to AppHelpers.requireValues, which may throw the
        // declared IllegalDomainObjectException; etag is not checked.
        AppHelpers.requireValues(entryId, entryTitle, url, ownerId, mimeType, thumbUrl, path);
        this.entryId = entryId;
        this.entryTitle = entryTitle;
        this.url = url;
        this.ownerId = ownerId;
        this.mimeType = mimeType;
        this.thumbUrl = thumbUrl;
        this.path = path;
        this.etag = etag;
    }

    public String getUrl() {
        return url;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getEtag() {
        return etag;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // EntryRecord.
        if (o == null || getClass() != o.getClass()) return false;

        EntryRecord that = (EntryRecord) o;

        // Each field is compared null-safely: two nulls match, but a null and a value do not.
        if (entryId != null ? !entryId.equals(that.entryId) : that.entryId != null) return false;
        if (entryTitle != null ? !entryTitle.equals(that.entryTitle) : that.entryTitle != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (ownerId != null ? !ownerId.equals(that.ownerId) : that.ownerId != null) return false;
        if (mimeType != null ? !mimeType.equals(that.mimeType) : that.mimeType != null)
            return false;
        if (thumbUrl != null ? !thumbUrl.equals(that.thumbUrl) : that.thumbUrl != null)
            return false;
        if (path != null ? !path.equals(that.path) : that.path != null) return false;
        return etag != null ? etag.equals(that.etag) : that.etag == null;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields in the same order as equals, multiplying by 31 at each
        // step with null counting as 0; a record whose fields were all null would hash to 0.
        int result = entryId != null ? entryId.hashCode() : 0;
        result = 31 * result + (entryTitle != null ? entryTitle.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (ownerId != null ? ownerId.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (etag != null ? etag.hashCode() : 0);
        return result;
    }
}
