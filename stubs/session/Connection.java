// Stand-in for the session library's controller connection; once released it notifies no listener
// (DispatchTask kind 26).
package session;

public final class Connection {
    public volatile boolean released;

    public void release() {
        released = true;
    }
}
