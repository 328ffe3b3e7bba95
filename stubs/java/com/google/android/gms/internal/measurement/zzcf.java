// Stand-in for play-services-measurement internal measurement callback binder (zzcf) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzcf {
}
