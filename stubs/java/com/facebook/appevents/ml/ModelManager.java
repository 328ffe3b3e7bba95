// Stand-in for Facebook SDK ModelManager (not served here); only the members the app's library files call.
package com.facebook.appevents.ml;

public final class ModelManager {
    public static int runs;

    // The SDK's on-device models are not part of this build: the calls are only counted.
    public static void b() { runs++; }

    public static void c() { runs++; }
}
