/*
 * Combines a FolderPermissionsRepository and a DocumentRepository into an ItemTreeCache within the
 * StorageModule's graph rather than the RepositoryModule's. The factory holds the module only to
 * refuse construction when it is null. Neither repository is inspected here; both are only
 * forwarded.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.FolderPermissionsRepository;
import com.obroto.huddle.repository.ItemTreeCache;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

/**
 * Creates a new ItemTreeCache on every get() from the folder permissions and the document
 * repository.
 */
public final class ItemTreeProviderFactory implements Factory<ItemTreeCache> {
  private final StorageModule module;

  private final Provider<FolderPermissionsRepository> folderPermissionsProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  public ItemTreeProviderFactory(
      StorageModule module,
      Provider<FolderPermissionsRepository> folderPermissionsProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.module = module;
    this.folderPermissionsProvider = folderPermissionsProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  /**
   * Both repositories are fetched before the module check, so a null module still causes both
   * provider calls before the NullPointerException.
   */
  @Override
  public ItemTreeCache get() {
    FolderPermissionsRepository folderPermissions = folderPermissionsProvider.get();
    DocumentRepository documentRepository = documentRepositoryProvider.get();
    if (module == null) {
      throw new NullPointerException();
    }
    // The permissions repository comes first and the document repository second in the
    // ItemTreeCache constructor.
    ItemTreeCache treeProvider = new ItemTreeCache(folderPermissions, documentRepository);
    // Fails if the provided instance is null
    Objects.requireNonNull(treeProvider, "Cannot return null from a non-@Nullable @Provides method");
    return treeProvider;
  }
}
