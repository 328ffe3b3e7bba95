// Stand-in for Play services tasks RuntimeExecutionException (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) { super(cause); }
}
