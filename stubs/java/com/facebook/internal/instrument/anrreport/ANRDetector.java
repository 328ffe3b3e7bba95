// Stand-in for Facebook SDK ANRDetector (not served here); only the members the app's library files call.
package com.facebook.internal.instrument.anrreport;

public final class ANRDetector {
    public static int runs;

    // ANR detection is not part of this build: the call is only counted.
    public static void a() { runs++; }
}
