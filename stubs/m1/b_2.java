// Stand-in for the media library's database provider: the SQLite database the download cache
// keeps its index in.
package m1;

import android.database.sqlite.SQLiteDatabase;

public interface b_2 {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
