package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * Stand-in for Play services' Api (play-services-base), which cannot be used here: the key under
 * which GoogleApiClient.Builder.addApi takes an API and its options.
 */
public final class Api<O> {
    /** A connection to one API's service; built by the API's client builder. */
    public interface Client {
        void getRemoteService(IAccountAccessor accountAccessor, Set scopes);
    }

    public static class AnyClientKey<C extends Client> {
    }

    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
    }

    public static abstract class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, O options);
    }

    private final AbstractClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public Api() {
        this(null, null);
    }

    public Api(AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public AbstractClientBuilder<?, O> zaa() {
        return clientBuilder;
    }

    public AnyClientKey<?> zab() {
        return clientKey;
    }
}
