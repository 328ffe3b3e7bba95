package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api (play-services-base), which cannot be used here: the key under
 * which GoogleApiClient.Builder.addApi takes an API and its options.
 */
public final class Api<O> {
}
