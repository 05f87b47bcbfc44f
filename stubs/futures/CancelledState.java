// Stand-in for the futures library's cancellation marker: an AsyncFuture whose result is one of
// these was cancelled.
package futures;

public final class CancelledState {
    public final boolean wasInterrupted;

    public CancelledState(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
