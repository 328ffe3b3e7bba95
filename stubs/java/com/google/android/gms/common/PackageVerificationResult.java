// Stand-in for Play services PackageVerificationResult (not served here); only the members the app's library files call.
package com.google.android.gms.common;

public class PackageVerificationResult {
}
