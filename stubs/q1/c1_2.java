// Stand-in for the media source list's forwarding event listener: k is the list it belongs to.
package q1;

public final class c1_2 {
    public final b1_2 k;

    public c1_2(b1_2 mediaSourceList) {
        this.k = mediaSourceList;
    }
}
