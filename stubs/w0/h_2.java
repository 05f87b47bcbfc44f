// Stand-in for EmojiCompat's font loader config base: a(callback) starts loading the font.
package w0;

public abstract class h_2 {
    public abstract void a(k_2 callback);
}
