// Stand-in for firebase-auth shaded Guava SplittingIterator (not served here); only the members the app's library files call.
package phoneauth;

import com.google.android.gms.internal.firebase_auth_api.zzaf;
import com.google.android.gms.internal.firebase_auth_api.zzp;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SplitIterator implements Iterator {
    public final zzaf splitter;
    public final CharSequence toSplit;
    public final zzp matcher;

    public SplitIterator(zzaf splitter, CharSequence toSplit, zzp matcher) {
        this.splitter = splitter;
        this.toSplit = toSplit;
        this.matcher = matcher;
    }

    // The shaded matcher is not modelled: the whole text is one piece.
    private boolean done;

    @Override public boolean hasNext() { return !done; }

    @Override public Object next() {
        if (done) throw new NoSuchElementException();
        done = true;
        return toSplit.toString();
    }
}
