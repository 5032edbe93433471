/*
 * Holds one video's metadata as plain strings, set field by field and read through getters; it is
 * Serializable so a list of these can travel in an Intent bundle, which PlayerActivity reads back
 * with getSerializable.
 */
package com.example.admin.videoplayerapp.adapter;

import java.io.Serializable;

public class Video implements Serializable {
    /**
     * Must be the decimal text of a numeric media id, because ImageLoader turns it into a long
     * with Long.parseLong to fetch the thumbnail.
     */
    private String id;
    private String title;
    private String path;
    private String parentPath;
    private String parentFolder;
    private String duration;
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is the value PlayerActivity hands to VideoView.setVideoPath.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
