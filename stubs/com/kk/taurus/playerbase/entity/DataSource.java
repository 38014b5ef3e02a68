/*
 * Stand-in for PlayerBase's DataSource (library not served): what to play, given as a URL string
 * or as a Uri, with an optional title shown by the controller cover.
 */
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;

public class DataSource implements Serializable {
    private String data;
    private transient Uri uri;
    private String title;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
