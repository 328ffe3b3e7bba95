// Stand-in for firebase-auth internal Tink monitoring registry (zzgl) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzgl {
    private static final zzgl INSTANCE = new zzgl();

    public interface Client {
        Object zza(Object keysetInfo, String primitive, String api);
    }

    public interface Factory {
        Client zza(Object keysetInfo, String primitive, String api);
    }

    public static zzgl zza() { return INSTANCE; }

    /** The monitoring client factory; it monitors nothing here. */
    public Factory zzb() {
        return (keysetInfo, primitive, api) -> null;
    }
}
