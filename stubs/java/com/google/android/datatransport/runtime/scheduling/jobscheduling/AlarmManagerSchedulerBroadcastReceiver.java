// Stand-in for datatransport AlarmManagerSchedulerBroadcastReceiver (not served here); only the members the app's library files call.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
