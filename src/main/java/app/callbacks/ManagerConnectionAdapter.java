/*
 * Adapter whose target is either an a_2 or a zzq, chosen by the constructor. Its zabz methods
 * record results on the a_2 under lock m: they write field k and then call the static a_2.f. split
 * uses the zzq to build a SplitIterator. Each method casts target, so the zabz methods need the
 * a_2 constructor and split needs the zzq one.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.internal.firebase_auth_api.zzaf;
import com.google.android.gms.internal.firebase_auth_api.zzp;
import com.google.android.gms.internal.firebase_auth_api.zzq;

import phoneauth.SplitIterator;
import phoneauth.SplitStrategy;

import java.util.Iterator;

public final class ManagerConnectionAdapter implements zabz, SplitStrategy {
    public final Object target;

    public ManagerConnectionAdapter(com.google.android.gms.common.api.internal.a_2 manager) {
        this.target = manager;
    }

    public ManagerConnectionAdapter(zzq matchManager) {
        this.target = matchManager;
    }

    @Override
    public void zaa(ConnectionResult result) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            ((com.google.android.gms.common.api.internal.a_2) target).k = result;
            com.google.android.gms.common.api.internal.a_2.f(((com.google.android.gms.common.api.internal.a_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public void zab(Bundle hint) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            ((com.google.android.gms.common.api.internal.a_2) target).k = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.a_2.f(((com.google.android.gms.common.api.internal.a_2) target));
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public void zac(int cause, boolean checkEvents) {
        ((com.google.android.gms.common.api.internal.a_2) target).m.lock();
        try {
            // l toggles between calls. The first suspension sets l and reports to d. The next one
            // clears l, forwards to b.zac and resets k and j to null. A third call reports to d
            // again.
            if (((com.google.android.gms.common.api.internal.a_2) target).l) {
                ((com.google.android.gms.common.api.internal.a_2) target).l = false;
                ((com.google.android.gms.common.api.internal.a_2) target).b.zac(cause, checkEvents);
                ((com.google.android.gms.common.api.internal.a_2) target).k = null;
                ((com.google.android.gms.common.api.internal.a_2) target).j = null;
            } else {
                ((com.google.android.gms.common.api.internal.a_2) target).l = true;
                ((com.google.android.gms.common.api.internal.a_2) target).d.onConnectionSuspended(cause);
            }
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) target).m.unlock();
        }
    }

    @Override
    public Iterator split(zzaf argument, CharSequence value) {
        // The matcher is built once from the whole value and handed to the iterator together with
        // argument.
        zzp matcher = ((zzq) target).zza(value);
        return new SplitIterator(argument, value, matcher);
    }
}
