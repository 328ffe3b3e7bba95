// Stand-in for androidx emoji2 EmojiEditTextHelper (not served here); only the members the app's library files call.
package androidx.emoji2.viewsintegration;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EmojiEditTextHelper {
    /** The helper's implementation. */
    public static class HelperInternal {
        public boolean enabled = true;

        /** The input connection to use (emoji are not processed here). */
        public InputConnection onCreateInputConnection(InputConnection connection, EditorInfo outAttrs) { return connection; }

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }

    public final EditText editText;
    public final HelperInternal internal = new HelperInternal();

    public EmojiEditTextHelper(EditText editText, boolean expectInitializedEmojiCompat) { this.editText = editText; }
}
