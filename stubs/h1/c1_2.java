// Stand-in for the media library's Player interface; m0() is its current timeline.
package h1;

public interface c1_2 {
    m1_2 m0();
}
