// Stand-in for Play services api.internal StatusPendingResult (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public class StatusPendingResult extends BasePendingResult<Status> {
}
