// Stand-in for zxing GenericGF (package-private there; obfuscated name) (not served here); only the members the app's library files call.
package u7;

public final class a_2 {
    public static final a_2 QR_CODE_FIELD_256 = new a_2(0x011D, 256, 0);

    /** exp table, log table, zero polynomial, size, generator base. */
    public final int[] a;
    public final int[] b;
    public final b_2 c;
    public final int d;
    public final int f;

    public a_2(int primitive, int size, int generatorBase) {
        this.d = size;
        this.f = generatorBase;
        a = new int[size];
        b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        c = new b_2(this, new int[]{0});
    }

    /** Product in the field. */
    public int a(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return a[(b[x] + b[y]) % (d - 1)];
    }
}
