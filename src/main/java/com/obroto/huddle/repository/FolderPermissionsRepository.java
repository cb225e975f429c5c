package com.obroto.huddle.repository;

import android.util.Pair;

import com.obroto.huddle.backend.storage.database.PermissionRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.Workspace;

import java.util.ArrayList;

/**
 * Caches Workspace folders in memory and keeps the folder id and access pairs for each permission
 * link in the permission store. Reads turn the ids back into folders through this cache.
 */
public class FolderPermissionsRepository extends EntityCache<Workspace> {

	private final PermissionRepository permissionRepository;

	public FolderPermissionsRepository(com.obroto.huddle.cache.EntityCache fileCache, PermissionRepository permissionRepository) {
		super(Workspace.class, fileCache, permissionRepository);
		this.permissionRepository = permissionRepository;
	}

	public void deleteFolderPermissions(String permissionLink) {
		permissionRepository.deleteByPermissionLink(permissionLink);
	}

	/**
	 * Gets the list of folders with their permissions for this permissionLink or null if
	 * nothing is in the store.
	 *
	 * @param permissionLink The permission link of the folders.
	 * @return The ShareList for that permission link or null.
	 */
	public ShareList getFolderPermissions(String permissionLink) {
		ArrayList<Pair<String, Access>> permissions = (ArrayList<Pair<String, Access>>) permissionRepository.getPermissionsByLink(permissionLink);

		if (permissions.isEmpty()) {
			return null;
		} else {
			// collect domain object for the entries and return null if a folder is missing
			ArrayList<Pair<Workspace, Access>> domainObjects = new ArrayList<Pair<Workspace, Access>>(permissions.size());
			for (Pair<String, Access> entry : permissions) {
				// Each folder id is looked up in this cache. If any one id cannot be found, the
				// whole list comes back as null rather than partly filled.
				Workspace folder = this.get(entry.first);
				if (folder == null) {
					return null;
				}
				Pair<Workspace, Access> domainEntry = new Pair<Workspace, Access>(folder, entry.second);
				domainObjects.add(domainEntry);
			}

			// create domain object
			try {
				// ShareList may reject these entries. That is logged and reported as null, the
				// same result as an empty store.
				return new ShareList(permissionLink, domainObjects);
			} catch (IllegalDomainObjectException e) {
				timber.log.Timber.e(e, "Couldn't create valid folder permissions");
				return null;
			}
		}
	}

	/**
	 * Saves a list of folders or replaces the list if there
	 * is already a list with the same permission link.
	 */
	public void saveFolderPermissions(ShareList folders) {
		String permissionLink = folders.getName();
		// Deleting first makes this a replacement, so entries saved earlier for this link do not
		// stay next to the new ones.
		permissionRepository.deleteByPermissionLink(permissionLink);
		permissionRepository.replacePermissions(folders);

		ArrayList<Workspace> cachedFolders = new ArrayList<Workspace>(folders.getEntries().size());
		for (Pair<Workspace, Access> entry : folders.getEntries()) {
			cachedFolders.add(entry.first);
		}
		// The folders are cached so that getFolderPermissions can find them again by id.
		this.putAll(cachedFolders);
	}
}
