/*
 * Pairs an object reference with an int for use as a hash key. Targets match by identity, not
 * equals, so two distinct but equal objects give different keys.
 */
package phone.auth;

public final class IdentityIntKey {
    public final Object target;
    public final int index;

    public IdentityIntKey(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IdentityIntKey)) {
            return false;
        }
        IdentityIntKey otherKey = (IdentityIntKey) other;
        return target == otherKey.target && index == otherKey.index;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(target) * 65535 + index;
    }
}
