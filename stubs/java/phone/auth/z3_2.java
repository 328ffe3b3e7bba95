// Stand-in for firebase-auth listener holder (obfuscated name) (not served here); only the members the decompiled library files call.
package phone.auth;

public class z3_2 {
    /** Told when the request succeeded. */
    public interface Listener {
        void zzd();
    }

    public final Listener d;

    public z3_2(Listener listener) { this.d = listener; }
}
