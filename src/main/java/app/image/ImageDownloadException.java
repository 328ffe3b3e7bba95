package app.image;

/**
 * Thrown when a code's bitmap cannot be made.
 */
public class ImageDownloadException extends Exception {
    public ImageDownloadException(Throwable cause) {
        super(cause);
    }
}
