package com.obroto.huddle.data.repository.files;

import android.content.SharedPreferences;

import java.io.File;

/**
 * One-time cleanup of the decrypted copies under publicDocuments. Copies are made again when a
 * document is next opened in another app; the preferences remember that the cleanup ran.
 */
public class PublicFilesMigration {

    private final SharedPreferences preferences;

    public PublicFilesMigration(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void migrate(File publicDocumentsDir) {
        if (preferences.getBoolean("public_files_migrated", false)) {
            return;
        }
        deleteRecursively(publicDocumentsDir);
        preferences.edit().putBoolean("public_files_migrated", true).apply();
    }

    private void deleteRecursively(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        fileOrDirectory.delete();
    }
}
