package stdlib;

public class CubicSpline {
    /**
     * 3次スプライン補間
     * 
     * @param x
     *            x値の配列
     * @param y
     *            y値の配列(xの各値に対応)
     * @param n
     *            新しい配列の長さ
     * @param xfirst
     *            一番始めのx値
     * @param xfin
     *            width skipped before the first output point ((int)(xfin/(x[1]-x[0])) points)
     * @param xinc
     *            未使用
     * @return 新しいy値の配列
     */
    public final double[] interpolate(double[] x, double[] y, int n,
            double xfirst, double xfin, double xinc) {
        // x must be increasing, have no repeats and be the same length as y. Output points are
        // spaced by x[1]-x[0], skipping (int)(xfin/p) of them first; xinc is ignored.
        int nn = y.length;
        double[] h = new double[nn];
        double[] d = new double[nn];
        double xInit = xfin;
        double xInc = 0.0D;
        double hh1 = 0.0D;
        double hh2 = 0.0D;
        double hd1 = 0.0D;
        double hd2 = 0.0D;
        double[] y2 = new double[n];
        double p = x[1] - x[0];
        int ini = (int) (xInit / p);
        for (int i = 0; i < y.length; i++) {
            // xx is y and yy is x here, so h holds the knot spacings and d receives the second
            // derivatives M.
            double[] yin2 = d;
            double[] dd = h;
            int n1 = nn - 1;
            double[] xx = y;
            double[] yy = x;
            int n2 = xx.length;
            int n3 = 0;

            double[] c = new double[n2];
            double[] d2 = new double[n2];
            double strt = 0.0D;
            for (int i1 = 1; i1 <= n1; i1++) {
                dd[i1] = (yy[i1] - yy[(i1 - 1)]);
            }
            // Row i divided by h[i]: M[i-1] + 2(1+r)M[i] + r*M[i+1] = 6*(slope difference)/h[i],
            // with r = h[i+1]/h[i].
            for (int i1 = 1; i1 < n1; i1++) {
                double d1 = yy[(i1 + 1)] - yy[i1];
                yin2[i1] = 6.0D * ((xx[(i1 + 1)] - xx[i1]) / (dd[i1] * d1) - (xx[i1] - xx[(i1 - 1)])
                        / (dd[i1] * dd[i1]));
                d2[i1] = (dd[(i1 + 1)] / dd[i1]);
                c[i1] = (2.0D * (1.0D + d2[i1]));
            }
            // The end rows fold in M[0]=M[1] and M[n-1]=M[n-2], matching the copies made after the
            // solve.
            n3 = 1;
            c[n3] += 1.0D;

            n3 = nn - 1;
            c[(n3 - 1)] += dd[n3] / dd[(n3 - 1)];
            // Tridiagonal solve: forward elimination with a unit sub-diagonal, then back
            // substitution.
            d2[1] /= c[1];
            yin2[1] /= c[1];
            for (int i1 = 2; i1 < n1; i1++) {
                double t = 1.0D / (c[i1] - d2[(i1 - 1)]);
                d2[i1] *= t;
                yin2[i1] = ((yin2[i1] - yin2[(i1 - 1)]) * t);
            }
            yin2[n1] = yin2[(n1 - 1)];
            for (int i1 = n1 - 2; i1 >= 1; i1--) {
                yin2[i1] -= yin2[(i1 + 1)] * d2[i1];
            }
            yin2[0] = yin2[1];
            yin2[n1] = yin2[(n1 - 1)];
        }
        double sai = 0.0D;
        // Samples xfirst + (ini+k)*p for k = 0..n-1. A point outside [x[0], x[last]) stays 0. In main,
        // xfirst 0.2 with 16 samples ends at 15.2, so y1[15] is 0.
        for (int i = ini + 1; i <= n + ini; i++) {
            sai = xfirst + (i - 1) * p;
            for (int j = 1; j < nn; j++) {
                if ((x[(j - 1)] <= sai) && (sai < x[j])) {
                    hh1 = d[(j - 1)];
                    hh2 = d[j];
                    hd1 = h[j] * h[j];
                    hd2 = x[j] - sai;
                    double hd3 = sai - x[(j - 1)];
                    y2[(i - 1 - ini)] = ((hh1 * hd2 * hd2 * hd2 + hh2 * hd3
                            * hd3 * hd3 + (6.0D * y[(j - 1)] - hd1 * hh1) * hd2 + (6.0D * y[j] - hd1
                            * hh2)
                            * hd3)
                            / h[j] / 6.0D);
                }
            }
        }
        return y2;
    }

    public static void main(String[] args) {
        CubicSpline hello = new CubicSpline();
        double[] x = new double[16];
        double[] y = new double[16];
        double xx = 0.2D;
        for (int i = 0; i < 16; i++) {
            x[i] = i;
            y[i] = (i * 2);
        }
        double[] y1 = hello.interpolate(x, y, 16, xx, 0.0D, 0.0D);
        System.out.println(y1.length);

        System.out.println("Interpolation = " + y1[0] + " " + y1[(y1.length - 1)] + " xx=" + xx);
        for (int i = 0; i < 15; i++) {
            System.out.println(y[i] + " " + y1[i]);
        }
    }
}
