package app.image;

/**
 * Thrown when a QR code's bitmap cannot be made.
 */
public class QrCodeException extends Exception {
    public QrCodeException(Throwable cause) {
        // The detail message becomes cause.toString(), or null when cause is null.
        super(cause);
    }
}
