// Stand-in for the media session library's controller option value (a).
package v4;

public final class f_2 {
    public final int a;

    public f_2(int value) {
        this.a = value;
    }
}
