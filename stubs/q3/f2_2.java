// Stand-in for the media session library's service binder stub; L0() releases it.
package q3;

public class f2_2 {
    public volatile boolean released;

    public void L0() {
        released = true;
    }
}
