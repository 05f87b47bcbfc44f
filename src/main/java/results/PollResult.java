package results;

/**
 * The outcome of one pairing poll. success is true only once the code was approved; status is the
 * server's word for the state ("pending", "slow_down", "expired", "not_found" or "approved").
 */
public final class PollResult {
    public final boolean success;
    public final String status;

    public PollResult(boolean success, String status) {
        this.success = success;
        this.status = status;
    }
}
