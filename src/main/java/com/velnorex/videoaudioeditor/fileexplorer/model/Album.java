package com.velnorex.videoaudioeditor.fileexplorer.model;

/** A folder whose media are listed together. */
public class Album {
    private String path;

    public static Album getEmptyAlbum() {
        return new Album();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
