// Stand-in for the media library's live configuration builder (-9223372036854775807 = unset).
package h1;

public final class e0_2 {
    public long a = -9223372036854775807L;
}
