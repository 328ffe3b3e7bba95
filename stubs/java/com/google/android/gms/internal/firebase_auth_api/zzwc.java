// Stand-in for firebase-auth internal phone/API callback (zzwc) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/** Forwards each callback to the delegate, if any. */
public class zzwc {
    protected final zzwc delegate;

    public zzwc() { this(null); }

    public zzwc(zzwc delegate) { this.delegate = delegate; }

    /** Code sent. */
    public void zzb(String verificationId) { if (delegate != null) delegate.zzb(verificationId); }

    /** Failed. */
    public void zzh(Status status) { if (delegate != null) delegate.zzh(status); }

    /** Failed with a credential. */
    public void zzg(Status status, phone.auth.Credential credential) { if (delegate != null) delegate.zzg(status, credential); }

    /** Completed without a result. */
    public void zzk() { if (delegate != null) delegate.zzk(); }

    /** Email sent. */
    public void zzm() { if (delegate != null) delegate.zzm(); }
}
