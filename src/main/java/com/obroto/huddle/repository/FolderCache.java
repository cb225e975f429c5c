/*
 * Stores folder trees in two entity caches: folders (Note) linked to their parent by parent_id,
 * and files (Message) linked by folder_id. getFolder and findFolderByName rebuild an ItemBundle
 * from a head folder plus its direct sub-folders and files. cacheFolder writes one level in that
 * shape, and removeFolder walks down the tree, deleting as it goes.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;

import java.util.Arrays;
import java.util.List;

public class FolderCache {

    private final EntityCache<Note> folders;
    private final EntityCache<Message> files;

    public FolderCache(
            EntityCache<Note> folders,
            EntityCache<Message> files) {

        this.folders = folders;
        this.files = files;
    }

    public void removeFolder(String folderId) {

        // The bundle is loaded before anything is deleted, because the child list used for
        // recursion comes from it.
        ItemBundle folder = getFolder(folderId);

        if (folder == null) {
            return;
        }

        folders.remove(folderId);
        files.removeByField("folder_id", folderId);

        // The children are the sub-folders the bundle was built with; each is removed recursively,
        // so the recursion goes as deep as the cached tree.
        Note[] children = folder.getItems();

        for (Note f : children) {

            removeFolder(f.getId());
        }
    }

    public ItemBundle getFolder(String folderId) {

        Note meta = folders.get(folderId);

        if (meta == null) {
            return null;
        }

        // Only direct children are loaded; deeper levels need their own getFolder call.
        List<Note> subFolders = folders.getAllByField("parent_id", folderId);
        List<Message> items = files.getAllByField("folder_id", folderId);

        Note[] folderArr = subFolders.toArray(new Note[subFolders.size()]);
        Message[] itemArr = items.toArray(new Message[items.size()]);

        try {
            return new ItemBundle(meta, folderArr, itemArr);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Failed to reconstruct valid folder from cache");
            return null;
        }
    }

    public ItemBundle findFolderByName(String name) {

        Note temp = null;

        // Roots are the folders whose parent_id is null; the first whose owner name equals the
        // argument is used, and any later matches are ignored.
        List<Note> roots = folders.getAllByField("parent_id", null);

        for (Note folder : roots) {

            if (folder.getOwnerName().equals(name)) {
                temp = folder;
                break;
            }
        }

        if (temp == null) {
            return null;
        }

        String folderId = temp.getId();

        List<Note> subFolders = folders.getAllByField("parent_id", folderId);
        List<Message> items = files.getAllByField("folder_id", folderId);

        Note[] folderArr = subFolders.toArray(new Note[subFolders.size()]);
        Message[] itemArr = items.toArray(new Message[items.size()]);

        try {
            return new ItemBundle(temp, folderArr, itemArr);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Failed to reconstruct valid folder from cache");
            return null;
        }
    }

    public void cacheFolder(ItemBundle folder) {

        Note meta = folder.getHead();

        folders.put(meta);
        // Old children of this folder are deleted before the new ones are saved, so sub-folders
        // and files missing from the bundle drop out of the cache; only direct children are
        // deleted.
        folders.removeByField("parent_id", meta.getId());
        folders.putAll(Arrays.asList(folder.getItems()));
        files.removeByField("folder_id", meta.getId());
        files.putAll(Arrays.asList(folder.getExtras()));
    }
}
