package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), which cannot be used here.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
