// Stand-in for Play services tasks TaskExecutors (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /** Runs listeners on the thread that completes the task. */
    public static final Executor a = new Executor() {
        @Override public void execute(Runnable command) { command.run(); }
    };
}
