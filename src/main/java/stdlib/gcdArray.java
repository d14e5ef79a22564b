package stdlib;

/**
 * The greatest common divisor of the values
 * a[from] .. a[to - 1], as used to reduce an hkl such as 2,2,0 to 1,1,0. It is never negative.
 */
public class gcdArray {

    public final int gcd(int[] a, int from, int to) {
        int g = 0;
        for (int i = from; i < to; i++) {
            int x = Math.abs(a[i]);
            while (x != 0) {
                int t = g % x;
                g = x;
                x = t;
            }
        }
        return g;
    }
}
