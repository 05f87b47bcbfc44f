// Stand-in for the media session library's update that a session owner applies (q3.h_2 is one).
package session;

public interface SessionUpdate {
}
