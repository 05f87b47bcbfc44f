// Stand-in for the session library's media1 (MediaSessionCompat) callback that a session stub
// installs on its media1 session (DispatchTask kind 28).
package session;

public final class Media1Callback {
    public final SessionStub stub;
    public final Media1Session session;

    public Media1Callback(SessionStub stub, Media1Session session) {
        this.stub = stub;
        this.session = session;
    }
}
