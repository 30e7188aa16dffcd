/*
 * Holds five string properties of one entry as plain mutable fields with no validation or
 * defaults, so each stays null until its setter runs. Getters hand back the stored reference as
 * is, and equals and hashCode are not overridden, so two entries with identical fields still count
 * as different objects.
 */
package com.evvalin.studio.lyricshive.model;

/**
 * One album entry of an album feed.
 */
public class LyricEntry {
    private String title;
    private String artist;
    private String lyric;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
