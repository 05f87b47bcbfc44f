// Stand-in for the media session library's session command request (TaskRunnable kind 12 carries
// but does not read it).
package q3;

public final class n3_2 {
}
