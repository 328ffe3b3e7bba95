// Stand-in for play-services-measurement internal conditional user property (zzac) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public final class zzac {
    public String zza;
    public String zzb;
    public zzlc zzc;
    public long zzd;
    public boolean zze;
    public String zzf;
    public zzaw zzg;
    public long zzh;
    public zzaw zzi;
    public long zzj;
    public zzaw zzk;

    public zzac(String appId, String origin, zzlc property, long creationTimestamp, boolean active, String triggerEventName,
            zzaw timedOutEvent, long triggerTimeout, zzaw triggeredEvent, long timeToLive, zzaw expiredEvent) {
        zza = appId; zzb = origin; zzc = property; zzd = creationTimestamp; zze = active; zzf = triggerEventName;
        zzg = timedOutEvent; zzh = triggerTimeout; zzi = triggeredEvent; zzj = timeToLive; zzk = expiredEvent;
    }
}
