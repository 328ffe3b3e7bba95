/*
 * Adapts a zzgz listener to the zzch type. zze forwards each event's strings, bundle and long
 * unchanged to onEvent, and zzd returns the listener's identity hash, so proxies around one
 * listener report equal values.
 */
package app.proto;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzch;
import com.google.android.gms.measurement.internal.zzgz;

public final class EventListenerProxy extends zzch {
  public final zzgz listener;

  @Override public final void zze(final String s, final String s2, final Bundle bundle, final long n) {
    this.listener.onEvent(s, s2, bundle, n);
  }

  @Override public final int zzd() {
    return System.identityHashCode(this.listener);
  }

  public EventListenerProxy(final zzgz listener) {
    this.listener = listener;
  }
}
