package app.util;

/**
 * A download failure with its status code.
 */
public class StatusException extends Exception {
    public final int status;

    public StatusException(int status, String message) {
        super(message);
        this.status = status;
    }
}
