// Stand-in for the media library's DRM/media-source event listener.
package t1;

public interface l_2 {
    /** A DRM session manager error for the period. */
    void D(int windowIndex, z1.b0_2 mediaPeriodId, Exception error);

    /** A downstream format / load data event for the period. */
    void a(int windowIndex, z1.b0_2 mediaPeriodId, s3.h_2 mediaLoadData);
}
