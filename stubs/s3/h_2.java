// Stand-in for the media library's media load data: a the data type.
package s3;

public final class h_2 {
    public final int a;

    public h_2(int dataType) {
        this.a = dataType;
    }
}
