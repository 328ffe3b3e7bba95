package app.util;

import app.image.RoundedTransform;

/**
 * Picasso transformation of the home strips' pictures: rounded corners.
 */
public class ImageTransform extends RoundedTransform {
    public ImageTransform() {
        // Fixed arguments, so every home strip picture gets the same rounding.
        super(16, 0);
    }
}
