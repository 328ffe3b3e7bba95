// Stand-in for Play services ObjectWrapper (not served here); only the members the app's library files call.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> implements IObjectWrapper {
    private final T wrapped;

    private ObjectWrapper(T wrapped) { this.wrapped = wrapped; }

    public static <T> IObjectWrapper wrap(T object) { return new ObjectWrapper<>(object); }

    /**
     * Casts only; the library also unwraps other wrappers by reflection on their binder.
     */
    public static <T> T unwrap(IObjectWrapper wrapper) { return ((ObjectWrapper<T>) wrapper).wrapped; }
}
