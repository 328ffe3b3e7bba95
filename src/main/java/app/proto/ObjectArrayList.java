/*
 * Keeps a growable list of arbitrary objects, null included, in a backing array whose first size
 * slots are live. Each mutating method calls ensureIsMutable before touching the array, and
 * indexed reads, writes and removals go through ensureIndexInRange. EMPTY is a shared zero-length
 * instance on which zzb is called once when the class loads.
 */
package app.proto;

import util.StringUtilKt;
import com.google.android.gms.internal.measurement.zzkl;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractProtoList implements RandomAccess {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0);

    public Object[] values;
    public int size;

    @Override
    public final void add(int i, Object obj) {
        int j;
        ensureIsMutable();
        // index may equal size, which appends at the end.
        if (i >= 0 && i <= (j = size)) {
            if (j < values.length) {
                System.arraycopy(values, i, values, i + 1, j - i);
            } else {
                // A full array is replaced by a larger one, with the elements copied around the
                // gap in one pass.
                Object[] anObject = new Object[ArrayCapacity.newCapacity(j, 3, 2, 1)];
                System.arraycopy(values, 0, anObject, 0, i);
                System.arraycopy(values, i, anObject, i + 1, size - i);
                values = anObject;
            }
            values[i] = obj;
            size++;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
    }

    @Override
    public final boolean add(Object obj) {
        ensureIsMutable();
        int i = size;
        Object[] values = this.values;
        if (i == values.length) {
            // Grows by half plus one: 10 becomes 16, and the zero-length EMPTY array becomes 1, so
            // the +1 always makes room.
            this.values = Arrays.copyOf(values, i * 3 / 2 + 1);
        }
        Object[] objArr = this.values;
        int i2 = size;
        size = i2 + 1;
        objArr[i2] = obj;
        modCount++;
        return true;
    }

    /**
     * Uses the given array directly. i must not exceed its length.
     */
    public ObjectArrayList(Object[] objArr, int i) {
        values = objArr;
        size = i;
    }

    public final String makeOutOfBoundsMessage(int i) {
        return StringUtilKt.concat("Index:", i, ", Size:") + size;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return values[i];
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        ensureIndexInRange(i);
        Object[] objArr = values;
        Object obj = objArr[i];
        int i2 = size;
        // Removing the last element needs no shift.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureIsMutable();
        ensureIndexInRange(i);
        Object[] objArr = values;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        // Unlike add at an index, replacing an element also counts as a modification.
        modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final zzkl zzd(int i) {
        // Requires i no smaller than size and returns a separate list over a copy padded to i
        // slots, leaving this list unchanged.
        if (i >= size) {
            return new ObjectArrayList(Arrays.copyOf(values, i), size);
        }
        throw new IllegalArgumentException();
    }

    static {
        EMPTY.zzb();
    }
}
