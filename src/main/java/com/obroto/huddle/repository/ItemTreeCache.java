/*
 * Saves and loads a ShareList whose entries each carry a Workspace as their first element. Each
 * workspace's members are kept in DocumentRepository under the workspace id, and the list itself
 * in FolderPermissionsRepository.
 */
package com.obroto.huddle.repository;

import android.util.Pair;

import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.Workspace;

public class ItemTreeCache {

    private final FolderPermissionsRepository treeStore;
    private final DocumentRepository linkCache;

    public ItemTreeCache(
            FolderPermissionsRepository treeStore,
            DocumentRepository linkCache) {

        this.treeStore = treeStore;
        this.linkCache = linkCache;
    }

    /**
     * Deletes only the stored list; members saved under each workspace id stay in the document
     * store.
     */
    public void removeTree(String treeId) {

        treeStore.deleteFolderPermissions(treeId);
    }

    public ShareList getTree(String treeId) {

        ShareList tree = treeStore.getFolderPermissions(treeId);

        if (tree == null) {
            return null;
        }

        for (Pair e : tree.getEntries()) {

            // Each entry's first element must be a Workspace, or the cast throws
            // ClassCastException; members are reloaded from the document store on every read.
            Workspace folder = (Workspace) e.first;

            folder.setMembers(linkCache.getPublishedDocuments(folder.getId()));
        }

        return tree;
    }

    public void saveTree(ShareList tree) {

        for (Pair e : tree.getEntries()) {

            Workspace folder = (Workspace) e.first;

            linkCache.savePublishedDocuments(folder.getMembers(), folder.getId());
        }

        // Members are saved per workspace before the tree itself.
        treeStore.saveFolderPermissions(tree);
    }
}
