/*
 * Turns a serialized zzabe into a zzmu through one fixed sequence of calls. keyFactory parses the
 * bytes with zzc, passes the parsed message to zze and then to zzg to obtain a second message.
 * keyTypeInfo.zze receives that message before a zzmu builder is filled from keyTypeInfo.zzd, the
 * message's zzo and keyTypeInfo.zzb.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzabe;
import com.google.android.gms.internal.firebase_auth_api.zzacp;
import com.google.android.gms.internal.firebase_auth_api.zzadm;
import com.google.android.gms.internal.firebase_auth_api.zzbw;
import com.google.android.gms.internal.firebase_auth_api.zzgb;
import com.google.android.gms.internal.firebase_auth_api.zzgu;
import com.google.android.gms.internal.firebase_auth_api.zzmr;
import com.google.android.gms.internal.firebase_auth_api.zzmu;

import java.security.GeneralSecurityException;

public final class KeyManagerImpl extends KeyManagerBase implements zzbw {
    public final zzgu keyFactory;
    public final zzgb keyTypeInfo;

    public KeyManagerImpl(zzgu keyFactory, zzgb keyTypeInfo, Class keyClass) {
        super(keyFactory, keyClass);
        this.keyFactory = keyFactory;
        this.keyTypeInfo = keyTypeInfo;
    }

    @Override
    public final zzmu zzf(zzabe serialized) throws GeneralSecurityException {
        try {
            zzadm keyFormat = keyFactory.zzc(serialized);
            keyFactory.zze(keyFormat);
            zzadm key = keyFactory.zzg(keyFormat);
            keyTypeInfo.zze(key);
            zzmr builder = zzmu.zza();
            builder.zzb(keyTypeInfo.zzd());
            builder.zzc(key.zzo());
            builder.zza(keyTypeInfo.zzb());
            return (zzmu) builder.zzk();
        } catch (zzacp e) {
            throw new GeneralSecurityException("expected serialized proto of type ", e);
        }
    }
}
