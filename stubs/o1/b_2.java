// Stand-in for the media library's download cache interface: a() is the bytes the cache holds.
package o1;

public interface b_2 {
    long a();
}
