// Stand-in for firebase-auth internal Tink KeyData.Builder (zzmr) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzmr {
    private String typeUrl;
    private zzabe value;
    private zzmt keyMaterialType;

    public zzmr zzb(String typeUrl) { this.typeUrl = typeUrl; return this; }

    public zzmr zzc(zzabe value) { this.value = value; return this; }

    public zzmr zza(zzmt keyMaterialType) { this.keyMaterialType = keyMaterialType; return this; }

    public Object zzk() { return new zzmu(typeUrl, value, keyMaterialType); }
}
