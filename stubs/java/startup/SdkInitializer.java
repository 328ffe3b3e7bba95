// Stand-in for LINE SDK EncryptorHolder (one-time key setup) (not served here); only the members the app's library files call.
package startup;

import android.content.Context;

public final class SdkInitializer {
    public static volatile boolean initialized;

    /** Prepares the SDK's local storage in the background. */
    public static final class InitTask implements Runnable {
        public final Context context;

        public InitTask(Context context) { this.context = context; }

        @Override public void run() {
            // Sets up no encryptor, unlike LINE SDK's task.
            context.getSharedPreferences("com.linecorp.linesdk.sharedpreference.encryptionsalt", Context.MODE_PRIVATE);
        }
    }
}
