// Stand-in for Play services ClientSettings (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    private final Set requiredScopes;
    private final Map<Api<?>, zab> optionalApiSettings;

    public ClientSettings(Set requiredScopes, Map<Api<?>, zab> optionalApiSettings) {
        this.requiredScopes = requiredScopes;
        this.optionalApiSettings = optionalApiSettings;
    }

    public Set getRequiredScopes() { return requiredScopes; }

    public Map<Api<?>, zab> zad() { return optionalApiSettings; }
}
