package com.example.admin.videoplayerapp.adapter;

import java.util.ArrayList;

public class FolderItem {
    private String name;
    private String path;
    public ArrayList<Video> videoList;

    public String getname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    // a folder is known by its path: the lists are grouped with contains and indexOf
    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && path != null && path.equals(((FolderItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
