package app.actions;

import java.util.List;

/**
 * One catalogue entry as TrackCatalogue.parseTracks builds it. The slug is the track's id, the
 * audio url its stream, the release date its sort key and the language its group.
 */
public final class Track {
    public final String slug;
    public final String title;
    public final String releaseDate;
    public final String releaseDateDisplay;
    public final String artworkUrl;
    public final String audioUrl;
    public final String language;
    public final String category;
    public final List collections;
    // Row details TrackAdapter shows when present; the catalogue does not send them.
    public String artist;
    public String album;
    public String collection;

    public Track(String slug, String title, String releaseDate, String releaseDateDisplay, String artworkUrl, String audioUrl, String language, String category, List collections) {
        this.slug = slug;
        this.title = title;
        this.releaseDate = releaseDate;
        this.releaseDateDisplay = releaseDateDisplay;
        this.artworkUrl = artworkUrl;
        this.audioUrl = audioUrl;
        this.language = language;
        this.category = category;
        this.collections = collections;
    }
}
