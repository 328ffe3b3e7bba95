// Stand-in for firebase-auth listener holder (not served here); only the members the app's library files call.
package phone.auth;

public class SuccessNotifier {
    /** Told when the request succeeded. */
    public interface Listener {
        void zzd();
    }

    public final Listener listener;

    public SuccessNotifier(Listener listener) { this.listener = listener; }
}
