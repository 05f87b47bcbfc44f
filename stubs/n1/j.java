// Stand-in for the media library's bitmap/download helper built on a data source factory (a).
package n1;

public final class j {
    public final a3.f0_2 a;

    public j(a3.f0_2 dataSourceFactory) {
        this.a = dataSourceFactory;
    }
}
