/*
 * Prints a sample double rounded half up to dec decimal places, or prints it unrounded when its
 * text form uses exponent notation.
 */
package stdlib;

import java.io.PrintStream;

public class Marume {
    /* Constructor */
    public Marume() {
    }

    public static void main(String[] args) {
        PrintStream pStream = System.out;
        int dec = 4;
        double d = 123456789.1234;
        String s = String.valueOf(d);

        // Treat very small values as 0.
        if (Math.abs(d) < 0.00001)
            d = 0.0;

        // Except for an exponent.
        if ((s.lastIndexOf("E") > 0) || (s.lastIndexOf("e") > 0)) {
            pStream.println(d);
        } else {
            int i = 0;
            double dn = 0.0;
            // Scales, adds 0.5 and truncates: 1.23456 with dec 4 gives 12345.6 + 0.5, truncated to
            // 12346, then 1.2346.
            i = (int) (d * Math.pow(10, dec) + 0.5);
            dn = (double) i / Math.pow(10, dec);

            pStream.println(dn);
        }
    }
}
