/*
 * Holds seven string properties of one entry as mutable fields, each null until set. Identity for
 * equals and hashCode rests on url alone, so the other six fields never affect set membership or
 * map lookups.
 */
package com.evvalin.studio.lyricshive.model;

/**
 * One lyric entry of a lyric feed. Two entries are equal when their urls are equal, since the
 * favourites come back from JSON as new objects.
 */
public class SongInfo {
    private String genre;
    private String year;
    private String language;
    private String album;
    private String composer;
    private String title;
    private String url;

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Two entries whose urls are both null also count as equal, and a subclass instance passes the
     * instanceof test; for example, the same url with different titles gives true.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof SongInfo && java.util.Objects.equals(url, ((SongInfo) other).url);
    }

    /**
     * Hashes url only, to stay consistent with equals, and gives 0 when url is null; changing url
     * while the entry is in a hash set or is a map key breaks later lookups.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(url);
    }
}
