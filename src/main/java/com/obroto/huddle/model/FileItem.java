package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.util.Date;

/**
 * Cached task metadata (table task_metadata). The names do not match the columns: name is the
 * creator id, createdAt the start date, updatedAt the due date, size the status, thumbnailUrl the
 * title, downloadUrl the workspace title, path the workspace id and lastActivity the completed
 * date. The dates and description may be null.
 */
public class FileItem implements Identifiable {
    private final String identifier;

    private final String name;

    private final Date createdAt;

    private final String description;

    private final Date updatedAt;

    private final int size;

    private final String thumbnailUrl;

    private final String downloadUrl;

    private final String path;

    private final Date lastActivity;

    public FileItem(String identifier,
                    String name,
                    Date createdAt,
                    String description,
                    Date updatedAt,
                    int size,
                    String thumbnailUrl,
                    String downloadUrl,
                    String path,
                    Date lastActivity) throws IllegalDomainObjectException {
        AppHelpers.requireValues(identifier, name, thumbnailUrl, downloadUrl, path);
        this.identifier = identifier;
        this.name = name;
        this.createdAt = createdAt;
        this.description = description;
        this.updatedAt = updatedAt;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
        this.path = path;
        this.lastActivity = lastActivity;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPath() {
        return path;
    }

    public Date getLastActivity() {
        return lastActivity;
    }
}
