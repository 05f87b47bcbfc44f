/*
 * Resolves the saved artwork file for a track, using the external app files directory or, when
 * that is unavailable, internal files. A null track, a null or blank slug, or a missing or empty
 * file all give null.
 */
package app.actions;

import android.content.Context;

import java.io.File;

public abstract class ArtworkFiles {
    public static File artworkFile(Context context, Track track) {
        String slug;
        if (track == null) return null;
        if (track.slug == null) slug = "";
        else slug = track.slug.trim();

        if (slug.isEmpty()) return null;
        Context applicationContext = context.getApplicationContext();
        File baseDirectory = applicationContext.getExternalFilesDir(null);
        if (baseDirectory == null) baseDirectory = applicationContext.getFilesDir();
        File artworkDirectory = new File(baseDirectory, "monty_sounds_offline_artwork");
        if (!artworkDirectory.exists()) artworkDirectory.mkdirs();
        // Slug 'a b/c' maps to 'a_b_c.artwork'.
        File artworkFile = new File(artworkDirectory, slug.replaceAll("[^A-Za-z0-9._-]", "_") + ".artwork");
        if (artworkFile.exists() && artworkFile.length() > 0L) return artworkFile;
        return null;
    }
}
