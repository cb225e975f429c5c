/*
 * Carries a document chosen in a picker between Android components as Intent extras. putInto
 * writes six fields under fixed keys, and fromIntent reads the same keys back into a new instance.
 * The file is kept as its path string, and getFile builds a new File from it on each call.
 */
package com.obroto.huddle.model;

import android.content.Intent;

import java.io.File;

public class PickedDocument {

    private String title;
    private String description;
    private String extension;
    private String mimeType;
    private long size;
    private String path;

    public PickedDocument(String title, String description, String extension, File file, String mimeType, long size) {
        this.title = title;
        this.description = description;
        this.extension = extension;
        this.path = file.getPath();
        this.mimeType = mimeType;
        this.size = size;
    }

    public static PickedDocument fromIntent(Intent data) {
        // fromIntent and putInto must use identical keys for a round trip to restore every field.
        String title = data.getStringExtra("intent_extra_folder_picker_activity_document_title");
        String description = data.getStringExtra("intent_extra_folder_picker_activity_document_description");
        String extension = data.getStringExtra("intent_extra_folder_picker_activity_document_extension");
        // The path extra is required: without it getStringExtra returns null, and new File(null)
        // throws NullPointerException.
        String path = data.getStringExtra("intent_extra_folder_picker_activity_document_uri");
        String mimeType = data.getStringExtra("intent_extra_folder_picker_activity_document_mime_type");
        // A missing size extra reads as 0.
        long size = data.getLongExtra("intent_extra_folder_picker_activity_document_size", 0l);
        return new PickedDocument(title, description, extension, new File(path), mimeType, size);
    }

    public void putInto(Intent data) {
        data.putExtra("intent_extra_folder_picker_activity_document_title", title);
        data.putExtra("intent_extra_folder_picker_activity_document_description", description);
        data.putExtra("intent_extra_folder_picker_activity_document_extension", extension);
        data.putExtra("intent_extra_folder_picker_activity_document_uri", path);
        data.putExtra("intent_extra_folder_picker_activity_document_mime_type", mimeType);
        data.putExtra("intent_extra_folder_picker_activity_document_size", size);
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getTitle() {
        return title;
    }

    public File getFile() {
        return new File(path);
    }

    public long getSize() {
        return size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }
}
