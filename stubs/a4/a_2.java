// Stand-in for EmojiCompat's metadata loader callback: a0 reports a failed load, b0 a finished one.
package a4;

public abstract class a_2 {
    /** The font/metadata load failed. */
    public abstract void a0(Throwable throwable);

    /** The font/metadata load finished; repo describes what was loaded. */
    public void b0(Object repo) {
    }
}
