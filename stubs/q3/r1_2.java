// Stand-in for the media session library's controller-side session reference that builds kind 9
// custom-command tasks (TaskRunnable's second constructor); it carries nothing the app reads.
package q3;

public final class r1_2 {
}
