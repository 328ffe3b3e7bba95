// Stand-in for firebase-auth internal Tink KeyData (zzmu) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzmu {
    public final String typeUrl;
    public final zzabe value;
    public final zzmt keyMaterialType;

    zzmu(String typeUrl, zzabe value, zzmt keyMaterialType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.keyMaterialType = keyMaterialType;
    }

    public static zzmr zza() { return new zzmr(); }
}
