/*
 * Keeps a growable list of primitive doubles in a backing array whose first size slots are live,
 * while the List methods take and return boxed Double values. Every mutating method calls
 * ensureIsMutable first, then checks the index, shifts or regrows the array and updates size. get,
 * set and remove accept indexes 0 to size-1 through ensureIndexInRange, while add(int, Object)
 * also accepts index == size to append. zzd returns a separate list over a larger copy of the
 * array with the same size.
 */
package app.proto;

import util.StringUtilKt;
import com.google.android.gms.internal.measurement.zzkl;
import com.google.android.gms.internal.measurement.zzkm;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractProtoList implements RandomAccess, ProtoList {
    /**
     * Backing storage whose length is the capacity. Slots at or past size are never read by get,
     * indexOf, equals or hashCode.
     */
    public double[] values;
    public int size;

    /**
     * Starts with capacity 10 and no elements, so ten appends fit before the first regrowth.
     */
    public DoubleArrayList() {
        double[] newValues = new double[10];
        this.values = newValues;
        this.size = 0;
    }

    static {
        new DoubleArrayList(new double[0], 0).zzb();
    }

    /**
     * Uses the given array directly without copying it here. size must not exceed values.length,
     * or later reads and shifts run past the array.
     */
    public DoubleArrayList(double[] values, int size) {
        this.values = values;
        this.size = size;
    }

    @Override
    public final void add(int index, Object obj) {
        // The cast throws ClassCastException for a non-Double and NullPointerException for null,
        // before any mutability or index check runs.
        double value = (Double)obj;
        ensureIsMutable();
        if (index >= 0 && index <= this.size) {
            double[] tmp;
            int length = this.size;
            // With spare capacity the tail is shifted one slot right in place. For example, with
            // size 3 and index 1, elements 1..2 move to 2..3.
            if (length < values.length) {
                double[] newValues = this.values;
                System.arraycopy(newValues, index, newValues, index + 1, length - index);
            } else {
                // When the array is full, a larger one is allocated and the parts before and after
                // index are copied around the gap, so the tail moves only once.
                tmp = new double[ArrayCapacity.newCapacity(length, 3, 2, 1)];
                System.arraycopy(this.values, 0, tmp, 0, index);
                System.arraycopy(this.values, index, tmp, index + 1, this.size - index);
                this.values = tmp;
            }

            this.values[index] = value;
            this.size += 1;
            this.modCount += 1;
        } else {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    @Override
    public final boolean add(Object obj) {
        double value = (Double)obj;
        this.append(value);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Objects.requireNonNull(collection);
        // Only another DoubleArrayList takes the bulk path that copies raw doubles. Any other
        // collection is handed to the superclass.
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll(collection);
        } else {
            DoubleArrayList other = (DoubleArrayList)collection;
            int otherSize = other.size;
            if (otherSize == 0) {
                return false;
            } else {
                int currentSize = this.size;
                // Rejects a combined size above Integer.MAX_VALUE before adding, so newSize cannot
                // wrap negative.
                if (Integer.MAX_VALUE - currentSize < otherSize) {
                    throw new OutOfMemoryError();
                } else {
                    int newSize = currentSize + otherSize;
                    // Grows to exactly newSize with no headroom. For example, size 8 in capacity
                    // 10 plus 5 elements gives a 13-slot array.
                    if (newSize > this.values.length) {
                        this.values = Arrays.copyOf(this.values, newSize);
                    }
                    System.arraycopy(other.values, 0, this.values, this.size, other.size);
                    this.size = newSize;
                    this.modCount += 1;
                    return true;
                }
            }
        }
    }

    public final void append(double value) {
        ensureIsMutable();
        int length = this.size;
        double[] values = this.values;
        // Regrows only when every slot is used. Otherwise the value goes straight into the next
        // free slot.
        if (length == values.length) {
            double[] tmp = new double[ArrayCapacity.newCapacity(length, 3, 2, 1)];
            System.arraycopy(values, 0, tmp, 0, length);
            this.values = tmp;
        }

        this.values[this.size++] = value;
    }

    public final String makeOutOfBoundsMessage(int index) {
        return StringUtilKt.concat("Index:", index, ", Size:") + size;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any other kind of object falls back to the superclass comparison.
        if (!(object instanceof DoubleArrayList)) {
            return super.equals(object);
        }
        DoubleArrayList other = (DoubleArrayList)object;
        if (this.size != other.size) {
            return false;
        }
        double[] values = other.values;
        for(int j = 0; j < this.size; j++) {
            // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
            if (Double.doubleToLongBits(this.values[j]) != Double.doubleToLongBits(values[j])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return values[index];
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and folds in each element's bit pattern, through zzkm.zzc, with a factor of
        // 31. The same values in a different order can therefore hash differently, and lists with
        // equal bit patterns hash alike.
        int j = 1;
        for(int i = 0; i < this.size; i++) {
            j = zzkm.zzc(Double.doubleToLongBits(this.values[i])) + j * 31;
        }
        return j;
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-Double arguments, null included, are never found.
        if (!(obj instanceof Double))
            return -1;
        double value = (Double)obj;
        int n = this.size;
        for (int index = 0; index < n; index ++) {
            // Uses primitive ==, so NaN is never matched and 0.0 matches -0.0.
            if (this.values[index] == value)
                return index;
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        double value = this.values[index];
        int length = this.size;
        // Removing the last element needs no shift. Only size shrinks.
        if (index < length - 1) {
            double[] newValues = this.values;
            System.arraycopy(newValues, index + 1, newValues, index, length - index - 1);
        }

        this.size -= 1;
        this.modCount += 1;
        return value;
    }

    @Override
    public final void removeRange(int i, int j)
    {
        ensureIsMutable();
        // Only j < i is rejected. Elements from j onward slide down to i: with size 6, i 1 and j
        // 3, three elements move from index 3 to index 1, and size becomes 4.
        if(j < i)
        {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else
        {
            System.arraycopy(values, j, values, i, size - j);
            size -= j - i;
            modCount++;
            return;
        }
    }

    @Override
    public final Object set(int index, Object obj) {
        // As in add, the cast fails before the mutability and range checks.
        double value = (Double)obj;
        ensureIsMutable();
        ensureIndexInRange(index);
        double old = this.values[index];
        this.values[index] = value;
        return old;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final zzkl zzd(int i) {
        // Requires a capacity i no smaller than size, and throws IllegalArgumentException
        // otherwise. The result wraps a copy padded to i slots, so this list is left unchanged.
        if (i >= size) {
            return new DoubleArrayList(Arrays.copyOf(values, i), size);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

};
