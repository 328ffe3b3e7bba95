package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (play-services-maps), which cannot be used here. The
 * stand-in map draws no buttons and takes no gestures, so these settings change nothing.
 */
public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
