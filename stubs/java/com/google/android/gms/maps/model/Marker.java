package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (play-services-maps), which cannot be used here: a marker's
 * position, icon and tag, kept as set (nothing is drawn). getIcon() is a test hook.
 */
public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        // A null position is kept, unlike Maps, where adding a marker without a position throws.
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
