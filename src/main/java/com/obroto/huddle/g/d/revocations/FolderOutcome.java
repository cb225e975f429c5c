/*
 * Abstract base for folder results identified by a folder id. Because equals also compares runtime
 * classes, a ForbiddenFolder and a RevokedFolder with the same id are never equal. hashCode uses
 * only the id, and gives 0 when the id is null.
 */
package com.obroto.huddle.g.d.revocations;

public abstract class FolderOutcome {
    private final String folderId;

    protected FolderOutcome(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderId() {
        return folderId;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolderOutcome that = (FolderOutcome) o;

        return !(folderId != null ? !folderId.equals(that.folderId) : that.folderId != null);

    }

    @Override public int hashCode() {
        return folderId != null ? folderId.hashCode() : 0;
    }
}
