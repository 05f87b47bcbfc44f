package pairing;

/**
 * A pairing code issued by the account server: the code the person types, the address where they
 * type it, how often the device may poll, when the code expires, and the device code the poll
 * sends back.
 */
public final class PairingCode {
    public final String code;
    public final String verificationUrl;
    public final int intervalSeconds;
    public final int expiresInSeconds;
    public final String deviceCode;

    public PairingCode(String code, String verificationUrl, int intervalSeconds, int expiresInSeconds, String deviceCode) {
        this.code = code;
        this.verificationUrl = verificationUrl;
        this.intervalSeconds = intervalSeconds;
        this.expiresInSeconds = expiresInSeconds;
        this.deviceCode = deviceCode;
    }
}
