/*
 * Walks a zzae source by index from 0 up to its zzc() count, returning zze(position) at each step.
 * Past the end, next throws NoSuchElementException with the failing index in the message.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzae;

import java.util.Iterator;
import java.util.NoSuchElementException;

import util.StringUtilKt;

public final class IndexedIterator implements Iterator {
  public int position;
  public final zzae source;

  @Override public final boolean hasNext() {
    // zzc() is read again on every call, so if the source's size changes during iteration, the
    // point where the walk stops changes with it.
    return position < this.source.zzc();
  }

  @Override public final Object next() {
    if (this.position >= this.source.zzc()) throw new NoSuchElementException(StringUtilKt.concat("Out of bounds index: ", this.position, ""));
    return this.source.zze(this.position++);
  }

  public IndexedIterator(final zzae source) {
    this.source   = source;
    this.position = 0;
  }
}
