// Stand-in for Play services ClientSettings optional api settings (zab) (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

import java.util.Set;

public final class zab {
    public final Set zaa;

    public zab(Set scopes) { this.zaa = scopes; }
}
