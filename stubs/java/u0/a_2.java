// Stand-in for androidx emoji2 EmojiEditTextHelper (obfuscated name) (not served here); only the members the decompiled library files call.
package u0;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class a_2 {
    /** The helper's implementation. */
    public static class Impl {
        public boolean enabled = true;

        /** The input connection to use (emoji are not processed here). */
        public InputConnection b(InputConnection connection, EditorInfo outAttrs) { return connection; }

        public void c(boolean enabled) { this.enabled = enabled; }
    }

    public final EditText editText;
    public final Impl a = new Impl();

    public a_2(EditText editText, boolean expectInitializedEmojiCompat) { this.editText = editText; }
}
