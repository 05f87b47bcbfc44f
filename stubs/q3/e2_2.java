// Stand-in for the media session library's listener a session registers on its player wrapper.
package q3;

public class e2_2 {
}
