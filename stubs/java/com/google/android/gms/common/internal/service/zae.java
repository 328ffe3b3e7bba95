// Stand-in for Play services internal service zae (CommonApi) (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface zae {
    PendingResult<Status> zaa(GoogleApiClient client);
}
