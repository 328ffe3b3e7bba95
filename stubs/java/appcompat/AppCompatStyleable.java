// Stand-in for appcompat 1.6 R.styleable (not served here); only the members the app's library files call.
package appcompat;

public final class AppCompatStyleable {
    /**
     * AppCompatTextView's attributes in appcompat 1.6, where index 14 is emojiCompatEnabled. The
     * appcompat of this build (1.3.1) has no such attribute, so no entry is set and the value reads
     * as absent (emoji stay enabled).
     */
    public static final int[] AppCompatTextView = new int[15];
}
