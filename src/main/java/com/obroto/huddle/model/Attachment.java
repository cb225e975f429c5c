package com.obroto.huddle.model;

import java.io.File;

/**
 * A downloaded preview of one document version: name is the document id, size the version, file
 * the stored (encrypted) preview and data its decrypted bytes, set after construction.
 */
public class Attachment {

    /**
     * AttachmentLabels and DocumentActivity go by ordinal: keep the order.
     */
    public enum AttachmentType {
        IMAGE,
        PDF,
        HUDDLE_NOTE
    }

    private final String name;

    private final int size;

    private final AttachmentType type;

    private final File file;

    private byte[] data;

    public Attachment(String name, int size, AttachmentType type, File file) {
        this.name = name;
        this.size = size;
        this.type = type;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public AttachmentType getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
