package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' GoogleApiClient (play-services-base), which cannot be used here.
 * It connects to nothing; it keeps the context it was built with and the clients its APIs build.
 */
public class GoogleApiClient {
    private final Context context;
    private final Map<Api.AnyClientKey<?>, Api.Client> clients = new HashMap<>();

    protected GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Connects nothing, so isConnected stays false, unlike Play services, which connects
     * asynchronously and reports to ConnectionCallbacks.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    /** Whether a sign-in was started for the listener; this client has none to do. */
    public boolean maybeSignIn(SignInConnectionListener listener) {
        return false;
    }

    public <C extends Api.Client> C getClient(Api.AnyClientKey<C> key) {
        return (C) clients.get(key);
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context);
            for (Map.Entry<Api<?>, Object> entry : apis.entrySet()) {
                Api api = entry.getKey();
                if (api.zaa() != null) {
                    client.clients.put(api.zab(), api.zaa().buildClient(context, entry.getValue()));
                }
            }
            return client;
        }
    }
}
