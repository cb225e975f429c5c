/*
 * Copies five values out of a Message when built and passes itself to the tag service's
 * startPreview, which reads them through the getters. The request never holds the Message itself.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;
import com.obroto.huddle.model.Message;

/**
 * Loads the preview of a document version. The preview URL is the document's previews link
 * (getTag) and the trigger URL its viewed link (getUrl).
 */
public class PreviewRequest extends Action {
    private final String itemId;
    private final int version;
    private final int fileType;
    private final String triggerUrl;
    private final String previewUrl;

    /**
     * Reads file at once, so a null file throws NullPointerException here. The id, level, code,
     * URL and tag land in itemId, version, fileType, triggerUrl and previewUrl.
     */
    public PreviewRequest(Message file) {
        this.itemId = file.getId();
        this.version = file.getLevel();
        this.fileType = file.getCode();
        this.triggerUrl = file.getUrl();
        this.previewUrl = file.getTag();
    }

    public String getItemId() {
        return itemId;
    }

    public int getVersion() {
        return version;
    }

    public int getFileType() {
        return fileType;
    }

    public String getTriggerUrl() {
        return triggerUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * Any exception from startPreview passes up to the caller of execute.
     */
    @Override
    public void execute(AppComponent3 graph) throws Exception {
        graph.getTagService().startPreview(this);
    }

    /**
     * The int fields are compared first. Two versions of one document, say levels 2 and 3, give
     * unequal requests, so each version's preview is its own load.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreviewRequest that = (PreviewRequest) o;
        return version == that.version
                && fileType == that.fileType
                && Objects.equals(itemId, that.itemId)
                && Objects.equals(triggerUrl, that.triggerUrl)
                && Objects.equals(previewUrl, that.previewUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, version, fileType, triggerUrl, previewUrl);
    }
}
