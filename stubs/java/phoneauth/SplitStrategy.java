// Stand-in for firebase-auth shaded Guava Splitter.Strategy (not served here); only the members the app's library files call.
package phoneauth;

import com.google.android.gms.internal.firebase_auth_api.zzaf;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(zzaf splitter, CharSequence toSplit);
}
