package com.evvalin.studio.lyricshive.model;

/**
 * One singer entry of a singer feed: the name is kept as the version, the content as the date.
 */
public class VersionInfo {
    private String version;
    private String date;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
