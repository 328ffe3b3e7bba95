// Stand-in for Play services api.internal zaad (pending result tracker) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import java.util.Map;

public class zaad {
    public final Map a;

    public zaad(Map tracked) { this.a = tracked; }
}
