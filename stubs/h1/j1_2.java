// Stand-in for the media library's timeline period (a reusable holder).
package h1;

public final class j1_2 {
    public Object a;
    public int b;
}
