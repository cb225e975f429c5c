/*
 * Folder outcome with inherited equality, so it never equals a ForbiddenFolder sharing its id.
 */
package com.obroto.huddle.g.d.revocations;

public class RevokedFolder extends FolderOutcome {

    public RevokedFolder(String folderId) {
        super(folderId);
    }
}
