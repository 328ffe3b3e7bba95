/*
 * Parses a TextView's text as a decimal int.
 */
package app.member;

import android.widget.TextView;

public final class TextNumbers {

    public static int textToInt(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }
}
