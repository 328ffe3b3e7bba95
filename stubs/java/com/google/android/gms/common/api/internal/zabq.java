// Stand-in for Play services api.internal zabq (api connection) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public class zabq<O> {
    public final Api.Client client;
    public int l;

    public zabq(Api.Client client) { this.client = client; }

    public Api.Client zaf() { return client; }
}
