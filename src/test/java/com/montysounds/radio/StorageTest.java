/*
 * Checks that TrackCatalogue creates its database and download cache once and reuses them,
 * whichever context asks. The cache's folder must be monty_sounds_offline under the app's external
 * files directory, created as a directory, and the database file must be exoplayer_internal.db.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.actions.TrackCatalogue;

import java.io.File;

import org.junit.Test;

public class StorageTest extends AppTestBase {
    @Test
    public void databaseAndDownloadCacheAreCreatedOnceInTheOfflineFolder() {
        start();
        // Static fields outlive a test in the same class loader; start from none.
        TrackCatalogue.database = null;
        TrackCatalogue.downloadCache = null;
        m1.b_2 database = TrackCatalogue.getDatabase(activity);
        // The application context gets the same database instance as the activity.
        assertSame(database, TrackCatalogue.getDatabase(activity.getApplicationContext()));
        o1.v_2 cache = (o1.v_2) TrackCatalogue.getDownloadCache(activity);
        assertSame(cache, TrackCatalogue.getDownloadCache(activity));
        assertSame(database, cache.c);
        // The cache folder is expected at getExternalFilesDir(null)/monty_sounds_offline.
        assertEquals(new File(activity.getExternalFilesDir(null), "monty_sounds_offline"), cache.a);
        assertTrue(cache.a.isDirectory());
        assertTrue(database.getWritableDatabase().getPath().endsWith("exoplayer_internal.db"));
    }
}
