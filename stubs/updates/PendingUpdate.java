// Stand-in for the media player library's playback info update that DispatchTask kind 23 applies:
// the new player.PlayerState, the operations it acknowledges and any position discontinuity.
package updates;

public final class PendingUpdate {
    public final Object state;
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;

    public PendingUpdate(Object state, int operationAcks, boolean positionDiscontinuity, int discontinuityReason) {
        this.state = state;
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
