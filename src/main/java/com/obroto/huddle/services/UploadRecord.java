/*
 * Holds the state of one queued upload: its id, the picked document, and the field named
 * extension, which holds the link the upload-URL request is posted to. After that request
 * succeeds, the record also holds the upload URL and the created document's self link as fileName.
 * clearUploadState wipes those two, so the next run requests a new upload URL.
 */
package com.obroto.huddle.services;

import com.obroto.huddle.model.PickedDocument;

public class UploadRecord {

    private String extension;
    private PickedDocument document;
    private int id;
    private String uploadUrl;
    private String fileName;


    private UploadRecord() {
    }

    public void clearUploadState() {
        uploadUrl = null;
        fileName = null;
    }

    /**
     * Deletes the document's backing file and ignores the boolean result.
     */
    public void deleteFile() {
        document.getFile().delete();
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public PickedDocument getDocument() {
        return document;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Stores the title the server accepted, which may carry a suffix such as "Report (2)", along
     * with both returned links.
     */
    public void updateAfterUpload(String title, String uploadUrl, String fileName) {
        document.setTitle(title);
        this.uploadUrl = uploadUrl;
        this.fileName = fileName;
    }

    public UploadRecord(int id, PickedDocument document, String extension) {
        this.id = id;
        this.document = document;
        this.extension = extension;
    }

}
