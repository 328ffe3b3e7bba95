/*
 * Keeps a mutable list of Double in a primitive double array plus a logical size, so slots at or
 * past size are spare capacity. Each mutator calls ensureMutable from the base class first and
 * grows values through ArrayCapacity.newCapacity once the array is full; add(int, Object), addAll,
 * remove and removeRange also increment modCount. equals and hashCode work on
 * Double.doubleToLongBits patterns, while indexOf and contains compare with ==.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzacm;
import com.google.android.gms.internal.firebase_auth_api.zzacn;
import app.proto.ArrayCapacity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractMutableList implements RandomAccess, GrowableList {
    public double[] values;
    public int size;

    static {
        // Builds a zero-capacity instance and calls zzb on it during class initialization; the
        // instance is not kept.
        new DoubleArrayList(new double[0], 0).zzb();
    }

    public DoubleArrayList() {
        // Starts with capacity 10 and no elements.
        this(new double[10], 0);
    }

    public DoubleArrayList(double[] values, int size) {
        // Keeps the caller's array itself, so size must not exceed values.length.
        this.values = values;
        this.size = size;
    }

    @Override
    public final boolean add(Object obj) {
        // Unboxing comes first, so a null throws NullPointerException and a non-Double throws
        // ClassCastException before ensureMutable runs.
        double value = (Double) obj;
        ensureMutable();
        int i = this.size;
        double[] array = this.values;
        if (i == array.length) {
            double[] grown = new double[ArrayCapacity.newCapacity(i, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, i);
            this.values = grown;
        }
        // Re-reads values because the growth branch may have replaced the array.
        double[] current = this.values;
        int i2 = this.size;
        this.size = i2 + 1;
        current[i2] = value;
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        double value = (Double) obj;
        ensureMutable();
        // Index equal to size is allowed and appends.
        if (i >= 0 && i <= this.size) {
            int i2 = this.size;
            double[] array = this.values;
            if (i2 < array.length) {
                // Shifts the tail right in place; with size 3 and i 1, the elements at 1 and 2
                // move to 2 and 3.
                System.arraycopy(array, i, array, i + 1, i2 - i);
            } else {
                double[] grown = new double[ArrayCapacity.newCapacity(i2, 3, 2, 1)];
                // When full, copies the prefix and the tail into the new array around a gap at i,
                // so no second shift is needed.
                System.arraycopy(array, 0, grown, 0, i);
                System.arraycopy(this.values, i, grown, i + 1, this.size - i);
                this.values = grown;
            }
            this.values[i] = value;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Objects.requireNonNull(collection);
        if (!(collection instanceof DoubleArrayList)) {
            // Other collections take the base class's generic path.
            return super.addAll(collection);
        }
        DoubleArrayList doubleArrayList = (DoubleArrayList) collection;
        int i = doubleArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Rejects a combined size past Integer.MAX_VALUE; a list of size MAX_VALUE minus 5
        // receiving 10 elements throws.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        double[] array = this.values;
        if (i3 > array.length) {
            // Grows to exactly the combined size, with no spare slots.
            this.values = Arrays.copyOf(array, i3);
        }
        System.arraycopy(doubleArrayList.values, 0, this.values, this.size, doubleArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleArrayList)) {
            return super.equals(obj);
        }
        DoubleArrayList doubleArrayList = (DoubleArrayList) obj;
        if (this.size != doubleArrayList.size) {
            return false;
        }
        double[] otherValues = doubleArrayList.values;
        for (int i = 0; i < this.size; i++) {
            // Comparing bits makes NaN equal to NaN and 0.0 differ from -0.0, matching hashCode.
            if (Double.doubleToLongBits(this.values[i]) != Double.doubleToLongBits(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Double.valueOf(this.values[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int index = 0; index < this.size; index++) {
            // Starts at 1 and multiplies by 31 per element, so the hash depends on element order.
            i = (i * 31) + zzacn.zzc(Double.doubleToLongBits(this.values[index]));
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Double)) {
            // Null or a non-Double never matches.
            return -1;
        }
        double value = ((Double) obj).doubleValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses ==, so a NaN is never found and 0.0 finds -0.0, unlike equals.
            if (this.values[i2] == value) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        double[] array = this.values;
        double d = array[i];
        int i2 = this.size;
        // Removing the last element needs no shift.
        if (i < i2 - 1) {
            System.arraycopy(array, i + 1, array, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Double.valueOf(d);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only the order of the bounds is checked here; a negative i or an i2 above size throws
        // from System.arraycopy. With size 5, removeRange(1, 3) moves two elements from 3 to 1 and
        // leaves size 3.
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        double[] array = this.values;
        System.arraycopy(array, i2, array, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        double value = (Double) obj;
        ensureMutable();
        ensureIndexInRange(i);
        double[] array = this.values;
        double d = array[i];
        // Replaces in place, leaving size and modCount unchanged.
        array[i] = value;
        return Double.valueOf(d);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final zzacm zzd(int i) {
        // A capacity below size would drop elements, so it is refused; the returned list gets its
        // own copy of the array.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new DoubleArrayList(Arrays.copyOf(this.values, i), this.size);
    }

    /**
     * Same append as add(Object) but takes a primitive, so no boxing or cast is involved.
     */
    public final void addDouble(double d) {
        ensureMutable();
        int i = this.size;
        double[] array = this.values;
        if (i == array.length) {
            double[] grown = new double[ArrayCapacity.newCapacity(i, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, i);
            this.values = grown;
        }
        double[] current = this.values;
        int i2 = this.size;
        this.size = i2 + 1;
        current[i2] = d;
    }

    public final String outOfBoundsMessage(int i) {
        // For index 5 on a 3-element list this gives "Index:5, Size:3".
        return "Index:" + i + ", Size:" + this.size;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }
}
