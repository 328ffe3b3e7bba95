// Stand-in for Facebook SDK R8 lambda holder (not served here); only the members the app's library files call.
package com.facebook.appevents.iap;

public final class InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2 {
    public static int runs;

    // The SDK's in-app purchase tracking is not part of this build: the calls are only counted.
    public static void a() { runs++; }

    public static void b() { runs++; }
}
