// Stand-in for the media session library's pending media-button command: a the controller it came
// from.
package q3;

public final class w1_2 {
    public final Object a;

    public w1_2(Object controller) {
        this.a = controller;
    }
}
