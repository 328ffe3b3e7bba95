// Stand-in for play-services-measurement internal protobuf ExtendableMessage (zzkb) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import app.proto.FieldSet;

public abstract class zzkb extends zzke {
    public FieldSet zza = new FieldSet();
}
