// Stand-in for the media library's audio track release listener; a() is called (through
// androidx.lifecycle.y_2 kind 24) once the track has been released.
package k1;

public class u_2 {
    public volatile boolean released;

    public void a() {
        released = true;
    }
}
