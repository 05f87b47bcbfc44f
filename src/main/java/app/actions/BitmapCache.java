package app.actions;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    // Size is measured in kilobytes, at least 1 per entry
    @Override
    public final int sizeOf(Object key, Object value) {
        return Math.max(1, ((Bitmap) value).getByteCount() / 1024);
    }

    /**
     * maxSize is in kilobytes to match sizeOf; a 256x256 ARGB_8888 bitmap counts as 256.
     */
    public BitmapCache(int maxSize) {
        super(maxSize);
    }
}
