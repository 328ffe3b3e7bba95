/*
 * Iterates the first iterator to exhaustion and then the second, wrapping each element in a new
 * zzat. Integers from the first are converted to their decimal string, and Strings from the second
 * are passed through.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator implements Iterator {
  public final Iterator first, second;

  @Override public final boolean hasNext() {
    return this.first.hasNext() ||
           this.second.hasNext();
  }

  @Override public final Object next() {
    // An element of the first iterator that is not an Integer, or of the second that is not a
    // String, fails with ClassCastException. Once both are exhausted, next throws
    // NoSuchElementException.
    if (this.first.hasNext()) return new zzat(((Integer)this.first.next()).toString());
    else if (this.second.hasNext())
        return new zzat((String)this.second.next());
    else throw new NoSuchElementException();
  }

  public ConcatIterator(final Iterator first, final Iterator second) {
    this.first  = first;
    this.second = second;
  }
}
