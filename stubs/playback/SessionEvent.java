// Stand-in for the playback library's session change event: what changed and its new value.
package playback;

public final class SessionEvent {
    public final int kind;
    public final boolean value;

    public SessionEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
