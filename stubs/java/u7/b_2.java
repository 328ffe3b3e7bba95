// Stand-in for zxing GenericGFPoly (package-private there; obfuscated name) (not served here); only the members the app's library files call.
package u7;

public final class b_2 {
    /** The field and the coefficients, highest degree first, without leading zeros. */
    public final a_2 a;
    public final int[] b;

    public b_2(a_2 field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.a = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            int first = 1;
            while (first < length && coefficients[first] == 0) {
                first++;
            }
            if (first == length) {
                this.b = new int[]{0};
            } else {
                this.b = new int[length - first];
                System.arraycopy(coefficients, first, this.b, 0, this.b.length);
            }
        } else {
            this.b = coefficients;
        }
    }

    /** Degree. */
    public int c() { return b.length - 1; }

    /** Whether this is the zero polynomial. */
    public boolean d() { return b[0] == 0; }

    /** Coefficient of the given degree. */
    public int b(int degree) { return b[b.length - 1 - degree]; }

    /** Sum (= difference) with the other polynomial. */
    public b_2 a(b_2 other) {
        if (!a.equals(other.a)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (d()) return other;
        if (other.d()) return this;
        int[] smaller = b;
        int[] larger = other.b;
        if (smaller.length > larger.length) {
            int[] t = smaller;
            smaller = larger;
            larger = t;
        }
        int[] sum = new int[larger.length];
        int diff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, diff);
        for (int i = diff; i < larger.length; i++) {
            sum[i] = smaller[i - diff] ^ larger[i];
        }
        return new b_2(a, sum);
    }

    /** Product with coefficient * x^degree. */
    public b_2 e(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return a.c;
        }
        int[] product = new int[b.length + degree];
        for (int i = 0; i < b.length; i++) {
            product[i] = a.a(b[i], coefficient);
        }
        return new b_2(a, product);
    }
}
