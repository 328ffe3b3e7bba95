/*
 * Pairs an object reference with an int to form a hash key that is compared by object identity
 * rather than by the object's own equals.
 */
package app.proto;

public final class IdentityKey {
    public final Object ref;
    public final int index;

    public IdentityKey(Object obj, int i) {
        this.ref = obj;
        this.index = i;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof IdentityKey))
        {
            return false;
        }
        IdentityKey other = (IdentityKey)object;
        // Reference equality means two distinct but equal objects give different keys.
        return ref == other.ref && index == other.index;
    }

    @Override
    public final int hashCode() {
        // Multiplies the identity hash by 65535 and adds index, so hashing agrees with identity
        // equality.
        return System.identityHashCode(ref) * '\uFFFF' + index;
    }

};
