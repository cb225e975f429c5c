/*
 * FolderOutcome subclass holding only a folder id; equality and hashing are inherited.
 */
package com.obroto.huddle.g.d.revocations;

public class ForbiddenFolder extends FolderOutcome {

    public ForbiddenFolder(String folderId) {
        super(folderId);
    }
}
