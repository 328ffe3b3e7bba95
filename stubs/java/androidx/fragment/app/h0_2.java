// Stand-in for firebase-auth request state (obfuscated name in the androidx.fragment.app package) (not served here); only the members the decompiled library files call.
package androidx.fragment.app;

public class h0_2 {
    /** The result callback (a zzwc). */
    public Object e_4;
    /** The auth handler (a zzuh). */
    public Object f;

    public h0_2(Object callback, Object handler) {
        this.e_4 = callback;
        this.f = handler;
    }
}
