// Stand-in for the support library's font request callback, told of a loaded typeface
// (DispatchTask kind 1).
package fonts;

import android.graphics.Typeface;

public interface TypefaceListener {
    void onTypefaceLoaded(Typeface typeface);
}
