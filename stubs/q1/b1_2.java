// Stand-in for the media library's media source list: j is the listener its events go to (the
// analytics collector).
package q1;

public final class b1_2 {
    public final Object j;

    public b1_2(Object eventListener) {
        this.j = eventListener;
    }
}
