/*
 * Holds extension field values keyed by descriptor in a FieldStorage, checking each value's Java
 * type against the descriptor before storing it. setField is the write path both for callers and
 * for clone, which copies array entries and then overflow entries into a new set with 16 slots.
 * hasLazyField records whether a zzkq value was stored, and the boolean constructor builds an
 * empty set whose storage is made immutable. equals and hashCode defer entirely to the storage.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzju;
import com.google.android.gms.internal.measurement.zzkg;
import com.google.android.gms.internal.measurement.zzkq;
import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.internal.measurement.zznd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FieldSet {
  public final FieldStorage fields;
  public boolean hasLazyField;
  public boolean isImmutable;
  public static final int DEFAULT_SIZE = 0;

  static {
    new FieldSet(true);
  }

  /**
   * Accepts the value when its class matches the ordinal of the descriptor's field type: 0
   * Integer, 1 Long, 2 Float, 3 Double, 4 Boolean, 5 String, 6 zzjd or byte[], 7 Integer or zzkg,
   * 8 zzll or zzkq. Any mismatch, or any other ordinal, throws IllegalArgumentException naming the
   * field number, the expected type and the actual class.
   */
  public static final void checkFieldValue(final zzju descriptor, final Object o) {
    final zznd fieldType = descriptor.zzb();
    // A null value throws NullPointerException here, before any type test is made.
    Objects.requireNonNull(o);
    boolean b = false;
    switch (fieldType.zza().ordinal()) {
      case 0:
        b = o instanceof Integer;
        break;
      case 1:
        b = o instanceof Long;
        break;
      case 2:
        b = o instanceof Float;
        break;
      case 3:
        b = o instanceof Double;
        break;
      case 4:
        b = o instanceof Boolean;
        break;
      case 5:
        b = o instanceof String;
        break;
      case 6:
        // For ordinals 6 to 8 a match returns at once, while a mismatch breaks with b still false
        // and so reaches the throw below.
        if (o instanceof zzjd || o instanceof byte[]) {
          return;
        }
        break;
      case 7:
        if (o instanceof Integer || o instanceof zzkg) {
          return;
        }
        break;
      case 8:
        if (o instanceof zzll || o instanceof zzkq) {
          return;
        }
        break;
      default:
        break;
    }
    if (b) {
      return;
    }
    final int fieldNumber                       = descriptor.zza();
    final zznd type                             = descriptor.zzb();
    final Class<?> valueClass                   = o.getClass();
    final String name                           = valueClass.getName();
    throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", new Object[] { fieldNumber, type.zza(), name }));
  }

  @Override public final Object clone() {
    final FieldSet set = new FieldSet();
    // Array entries are copied first and then overflow entries. Going through setField re-checks
    // every value and gives each repeated field a new list of its own.
    for (int i = 0; i < this.fields.arrayEntryCount(); ++i) {
      final Map.Entry entry     = this.fields.arrayEntryAt(i);
      set.setField((zzju)entry.getKey(), entry.getValue());
    }
    final Iterable entries;
    if (this.fields.overflowEntries.isEmpty()) entries = EmptyFieldStorage.ITERABLE;
    else entries = this.fields.overflowEntries.entrySet();
    for (final Object item : entries) {
      final Map.Entry entry2 = (Map.Entry)item;
      set.setField((zzju)entry2.getKey(), entry2.getValue());
    }
    // The loops can only set the flag to true, for top-level zzkq values, so copying it here makes
    // the clone carry the source's flag whatever the loops did.
    set.hasLazyField = this.hasLazyField;
    return set;
  }

  public FieldSet() {
    this.fields = new ArrayFieldStorage(16);
  }

  /**
   * Builds an empty set whose storage is made immutable and whose isImmutable flag is set to true;
   * the static block creates one such set at class load.
   */
  public FieldSet(final boolean b) {
    this.fields       = new ArrayFieldStorage(0);
    if (!this.isImmutable) {
      ((ArrayFieldStorage)this.fields).makeImmutable();
      this.isImmutable = true;
    }
    if (!this.isImmutable) {
      ((ArrayFieldStorage)this.fields).makeImmutable();
      this.isImmutable = true;
    }
  }

  public final void setField(final zzju descriptor, Object o) {
    // A repeated descriptor requires a List, which is copied into a new ArrayList with every
    // element checked, so later changes to the caller's list do not reach the stored value. For
    // example, a list of two Integers for a type-0 field passes, while a list holding one Long
    // fails on that element.
    if (descriptor.zzc()) {
      if (!(o instanceof List)) {
        throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
      }
      final List list = new ArrayList<Object>();
      list.addAll((List)o);
      for (int i = list.size(), j = 0; j < i; ++j) {
        checkFieldValue(descriptor, list.get(j));
      }
      o                   = list;
    } else {
      checkFieldValue(descriptor, o);
    }
    // Only a top-level zzkq sets hasLazyField. A list containing zzkq elements does not, because o
    // is then the list itself.
    if (o instanceof zzkq) {
      this.hasLazyField   = true;
    }
    this.fields.store(descriptor, o);
  }

  @Override public final boolean equals(final Object o) {
    // Two FieldSets are equal when their storages are equal; hasLazyField and isImmutable are not
    // compared.
    if (this != o) {
      if (!(o instanceof FieldSet)) {
        return false;
      }
      final FieldSet set = (FieldSet)o;
      return this.fields.equals(set.fields);
    }
    return true;
  }

  @Override public final int hashCode() {
    return this.fields.hashCode();
  }
}
