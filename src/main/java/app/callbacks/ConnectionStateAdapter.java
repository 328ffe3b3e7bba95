/*
 * Adapter whose target is either an a_2 or a Status, chosen by the constructor. As a zabz it
 * records connection outcomes on the a_2 under its lock m: it writes field j and then calls the
 * static a_2.f. As an AuthStateListener it reports the Status to the callbacks as a failure. Each
 * method casts target, so the zabz methods need the a_2 constructor and dispatch needs the Status
 * one; otherwise the cast throws ClassCastException.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.internal.firebase_auth_api.zzwe;

import phone.auth.AuthCallbacks;
import phoneauth.AuthStateListener;

public final class ConnectionStateAdapter implements zabz, AuthStateListener {
    public final Object target;

    public ConnectionStateAdapter(com.google.android.gms.common.api.internal.a_2 manager) {
        this.target = manager;
    }

    public ConnectionStateAdapter(Status status) {
        this.target = status;
    }

    @Override
    public void zaa(ConnectionResult result) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            ((com.google.android.gms.common.api.internal.a_2) target).j = result;
            // f runs while m is still held, and the finally block releases m even if f throws.
            com.google.android.gms.common.api.internal.a_2.f(((com.google.android.gms.common.api.internal.a_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public void zab(Bundle hint) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            // Hints accumulate: the first Bundle is kept as i and later non-null ones are merged
            // into it. For example, with i null and hint null, i stays null.
            if (((com.google.android.gms.common.api.internal.a_2) target).i == null) {
                ((com.google.android.gms.common.api.internal.a_2) target).i = hint;
            } else if (hint != null) {
                ((com.google.android.gms.common.api.internal.a_2) target).i.putAll(hint);
            }
            ((com.google.android.gms.common.api.internal.a_2) target).j = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.a_2.f(((com.google.android.gms.common.api.internal.a_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public void zac(int cause, boolean checkEvents) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            // The suspension is passed up only once. When l is false and k holds a successful
            // result, l is set and e is told, and nothing else changes. In any other case l is
            // cleared, the suspension goes to b.zac, and both k and j are reset to null.
            if (((((com.google.android.gms.common.api.internal.a_2) target).l || ((com.google.android.gms.common.api.internal.a_2) target).k == null || !((com.google.android.gms.common.api.internal.a_2) target).k.isSuccess()) ? false : true)) {
                ((com.google.android.gms.common.api.internal.a_2) target).l = true;
                ((com.google.android.gms.common.api.internal.a_2) target).e.onConnectionSuspended(cause);
                return;
            }
            ((com.google.android.gms.common.api.internal.a_2) target).l = false;
            ((com.google.android.gms.common.api.internal.a_2) target).b.zac(cause, checkEvents);
            ((com.google.android.gms.common.api.internal.a_2) target).k = null;
            ((com.google.android.gms.common.api.internal.a_2) target).j = null;
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public void dispatch(AuthCallbacks callbacks, Object... args) {
        // Needs the Status constructor; the Status passes through zzwe.zza before it reaches
        // onFailed.
        callbacks.onFailed(zzwe.zza((Status) target));
    }
}
