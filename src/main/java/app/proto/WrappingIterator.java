/*
 * Wraps each String from the underlying iterator in a new zzat. hasNext delegates unchanged, and a
 * non-String element fails with ClassCastException.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {
  public final Iterator iterator;

  @Override public final boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override public final Object next() {
    return new zzat((String)this.iterator.next());
  }

  public WrappingIterator(final Iterator iterator) {
    this.iterator = iterator;
  }
}
