package com.velnorex.videoaudioeditor.fileexplorer.model;

import android.net.Uri;

import java.io.Serializable;

/** A media file as the media provider knows it. It travels in intents, so it keeps its uri as text. */
public class Media implements Serializable {
    private final String path;
    private final String uri;
    private final long size;
    private final long duration;
    private String sizeInUnit;
    private String humanReadAbleTime;

    public Media(String path, Uri uri, long size, long duration) {
        this.path = path;
        this.uri = uri.toString();
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** The item's content uri. */
    public Uri getUri() {
        return Uri.parse(uri);
    }

    /** In bytes. */
    public long getSize() {
        return size;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public String getSizeInUnit() {
        return sizeInUnit;
    }

    public void setSizeInUnit(String sizeInUnit) {
        this.sizeInUnit = sizeInUnit;
    }

    public String getHumanReadAbleTime() {
        return humanReadAbleTime;
    }

    public void setHumanReadAbleTime(String humanReadAbleTime) {
        this.humanReadAbleTime = humanReadAbleTime;
    }
}
