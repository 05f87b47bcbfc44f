// Stand-in for the session library's connection listener (DispatchTask kind 26).
package session;

public interface ConnectionListener {
    void onConnection(Connection connection);
}
