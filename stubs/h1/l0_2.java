// Stand-in for the media library's media item: a media id, b local configuration (b.a is the stream
// Uri; null when there is none), c clipping, d live configuration, e metadata (title e.a, artist
// e.b, artwork e.c / e.e), f request metadata.
package h1;

public final class l0_2 {
    public final String a;
    public final g0_2 b;
    public final b0_2 c;
    public final f0_2 d;
    public final o0_2 e;
    public final h0 f;

    public l0_2(String mediaId, b0_2 clipping, g0_2 localConfiguration, f0_2 liveConfiguration,
            o0_2 metadata, h0 requestMetadata) {
        this.a = mediaId == null ? "" : mediaId;
        this.b = localConfiguration;
        this.c = clipping;
        this.d = liveConfiguration;
        this.e = metadata;
        this.f = requestMetadata;
    }
}
