// Stand-in for the media session library's session result: a the result code (0 success, -6 not
// supported, -100 session disconnected).
package q3;

public final class s4_2 {
    public final int a;

    public s4_2(int resultCode) {
        this.a = resultCode;
    }
}
