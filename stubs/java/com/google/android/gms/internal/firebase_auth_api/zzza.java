// Stand-in for firebase-auth internal token (zzza) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzza {
    private final String refreshToken;
    private final String accessToken;
    private final Long expiresIn;
    private final String tokenType;
    private final long issuedAt;

    public zzza(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
        this.issuedAt = System.currentTimeMillis();
    }

    /** Whether the access token is still valid for at least five minutes. */
    public boolean zzj() {
        return issuedAt + expiresIn * 1000L > System.currentTimeMillis() + 300000L;
    }

    public String zzf() { return refreshToken; }

    public String zze() { return accessToken; }

    public String zzg() { return tokenType; }
}
