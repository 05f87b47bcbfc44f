// Stand-in for the media library's simple cache: keeps its directory a (created when missing), its
// evictor b and database c; a() sums the sizes of the files under the directory.
package o1;

import java.io.File;

public final class v_2 implements b_2 {
    public final File a;
    public final s_2 b;
    public final m1.b_2 c;

    public v_2(File directory, s_2 evictor, m1.b_2 database) {
        this.a = directory;
        this.b = evictor;
        this.c = database;
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    @Override
    public long a() {
        return size(a);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long total = 0L;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
