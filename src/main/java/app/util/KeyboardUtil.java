/*
 * Hides the soft keyboard, converts dp to pixels by screen density, and draws QR codes 200 dp
 * square with one black or white pixel per matrix cell.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.image.QrCodeException;

/**
 * Keyboard, size and code-image helpers.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the window's decor view supplies the token, so the hide call still
        // has a window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The QR code of the given text, as a bitmap. */
    public static Bitmap createQrBitmap(Activity activity, String code) throws QrCodeException {
        // The cast drops the fraction: density 2.625 gives 525 px.
        int size = (int) dpToPx(200, activity);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order: pixel (x, y) sits at y * size + x, the layout createBitmap
                    // expects.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            throw new QrCodeException(e);
        }
    }
}
