// Stand-in for the media session library's pending session update (handed to a session owner by
// TaskRunnable kind 8 / DispatchTask kind 24); a is its payload.
package q3;

public final class h_2 implements session.SessionUpdate {
    public final Object a;

    public h_2(Object payload) {
        this.a = payload;
    }
}
