// Stand-in for play-services-measurement internal protobuf GeneratedMessageLite (zzke) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import app.proto.MessageInfo;

public abstract class zzke implements zzll {
    /** The message's schema description. */
    public abstract MessageInfo zzh();
}
