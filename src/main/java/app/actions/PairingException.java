package app.actions;

/**
 * Thrown when the account server refuses the device token, meaning the device was logged out,
 * revoked or is unknown. The message is the server's own explanation.
 */
public class PairingException extends Exception {

    public PairingException(String message) {
        super(message);
    }
}
