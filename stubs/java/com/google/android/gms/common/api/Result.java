// Stand-in for Play services Result (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
