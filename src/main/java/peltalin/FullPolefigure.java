/*
 * Expands a pole-figure grid that covers part of the azimuth range into one spanning 0 to 360
 * degrees. Unmeasured columns are filled by mirroring measured ones or, for spans under 90
 * degrees, by row averages. buildFullFigure shifts the start azimuth by tmp, picks at most one of
 * five layouts from the start and end azimuths, and stores the output in result. It returns true
 * when an expanded grid was built and false when result is just the input. Each row is handled on
 * its own, and columns are azimuth steps.
 */
package peltalin;

public class FullPolefigure {

  /**
   * Start azimuth after adding tmp; every case test reads this shifted value.
   */
  private double bstart = 0.0;
  private double[][] data = null;
  /**
   * Output of the last buildFullFigure call, which callers read directly.
   */
  double[][] result = null;

  /**
   * Needs at least one row; input columns are taken as spaced by step from the start, and every
   * built grid puts column k at k * step degrees.
   */
  public final boolean buildFullFigure(double step, double astart, double bstart,
      double[][] mydata, double tmp) {
    this.bstart = bstart + tmp;
    data = mydata;
    boolean result2 = false;
    // Example: bstart 0, step 5, 19 columns and tmp 0 give aend 90. This line uses the bstart
    // parameter, not the shifted field.
    double aend = bstart + (double) (data[0].length - 1) * step + tmp;

      // Less than 90 degrees measured: every azimuth gets the row average
      if ((aend - this.bstart) < (90)) {
        double[][] bdata = data;
        double[][] BFulldata = null;
        int rows = bdata.length;
        int cols = bdata[0].length;
        // Example: step 5 gives (int)(72 + 1.05) = 73 columns; the 1.05 lifts a quotient that
        // falls just under an integer before truncation.
        BFulldata = new double[rows][ (int) (360. / step + 1.05)];
        double[] bave = new double[rows];
        for (int i = 0; i < rows; i++) {
          bave[i] = 0.0;
          for (int j = 0; j < cols; j++) {
            bave[i] += bdata[i][j];
          }
          bave[i] /= (double) cols;
        }
        for (int i = 0; i < rows; i++) {
          for (int j = 0; j < BFulldata[0].length; j++) {
            BFulldata[i][j] = bave[i];
          }
        }
        result = BFulldata;
        return true;
      }

      // The four ranges below are disjoint, so at most one runs; other combinations, such as a
      // start of 30 with an end of 120, match none.
      if ( (this.bstart > -90 && this.bstart <= 0) &&
          (aend >= 90 && aend < 180)) {

        double[][] bdata = mydata;
        double[][] BFulldata = null;
        // quarter is the number of columns in 90 degrees, for example 18 for step 5.
        int quarter = (int) (90. / step);
        int rows = bdata.length;
        BFulldata = new double[rows][quarter * 4 + 1];

        result2 = true;

        // bs0 is the last measured column at or below azimuth 0, and fint is how many degrees past
        // it 0 lies. Example: bstart -7 and step 5 give bs0 1 (at -2 degrees) and fint 2, so the
        // value at 0 is b[1] + (b[2] - b[1]) * 0.4.
        int bs0 = (int) ( ( -this.bstart) / step);

        double fint = ( ( -this.bstart) -step * (double) (bs0));

        // One quarter is measured; it is mirrored into the other three
        for (int i = 0; i < rows; i++) {
          for (int j = 0; j < ( (int) (90. / step) + 1); j++) {
            double kk = 0;
            // Below 0.0001 degrees, the start is treated as lying on a column and no interpolation
            // is done.
            if (fint < 0.0001) {
              kk = bdata[i][bs0 + j];
            }
            else {
              kk = (bdata[i][bs0 + 1 + j] - bdata[i][bs0 + j]) * fint / step +
                  bdata[i][bs0 + j];
            }
            BFulldata[i][j] = kk;
            // With quarter 18 and j 5, the value at 25 degrees also fills columns for 155, 335 and
            // 205 degrees.
            BFulldata[i][quarter * 2 - j] = kk;
            BFulldata[i][quarter * 4 - j] = kk;
            BFulldata[i][quarter * 2 + j] = kk;
          }
        }
        result = BFulldata;
      }

      if ( (this.bstart > -90 && this.bstart <= 0) &&
          (aend >= 180 && aend < 270)) {

        double[][] bdata = mydata;
        double[][] BFulldata = null;
        // The 0.001 keeps a quotient such as 17.9999 from truncating to 17.
        int quarter = (int) (90. / step + .001);
        int rows = bdata.length;
        BFulldata = new double[rows][quarter * 4 + 1];

        result2 = true;

        int bs0 = (int) ( ( -this.bstart) / step);
        double fint = ( ( -this.bstart) -step * (double) (bs0));
        // Half is measured; it is mirrored into the other half
        for (int i = 0; i < rows; i++) {
          for (int j = 0; j < ( (int) (180. / step) + 1); j++) {
            double kk = 0;
            if (fint < 0.0001) {
              kk = bdata[i][bs0 + j];
            }
            else {
              kk = (bdata[i][bs0 + 1 + j] - bdata[i][bs0 + j]) * fint / step +
                  bdata[i][bs0 + j];
            }
            BFulldata[i][j] = kk;
            // Column j and column quarter * 4 - j get the same value, so the measured 0 to 180
            // degrees also fill 360 down to 180.
            BFulldata[i][quarter * 4 - j] = kk;
          }
        }
        result = BFulldata;

      }

      if ( (this.bstart > 0 && this.bstart <= 90) &&
          (aend >= 180 && aend < 270)) {

        double[][] bdata = mydata;
        double[][] BFulldata = null;
        int quarter = (int) (90. / step);
        int rows = bdata.length;
        BFulldata = new double[rows][quarter * 4 + 1];

        // Here the data are read from azimuth 90 onward, so bs0 and fint locate 90 rather than 0.
        int bs0 = (int) ( (90. - this.bstart) / step);
        double fint = ( (90. - this.bstart) -step * (double) (bs0));
        for (int i = 0; i < rows; i++) {
          for (int j = 0; j < ( (int) (90. / step) + 1); j++) {
            double kk = 0;
            if (fint < 0.0001) {
              kk = bdata[i][bs0 + j];
            }
            else {
              kk = (bdata[i][bs0 + 1 + j] - bdata[i][bs0 + j]) * fint / step +
                  bdata[i][bs0 + j];
            }
            // Azimuths 90 to 180 fill their own columns and are copied into the other three
            // quarters.
            BFulldata[i][quarter + j] = kk;
            BFulldata[i][quarter * 3 - j] = kk;
            BFulldata[i][quarter - j] = kk;
            BFulldata[i][quarter * 3 + j] = kk;
          }
        }
        result = BFulldata;
        result2 = true;

      }

      if ( (this.bstart > 0 && this.bstart <= 90) &&
          (aend >= 270 && aend < 360)) {

        double[][] bdata = mydata;
        double[][] BFulldata = null;
        int quarter = (int) (90. / step);
        int rows = bdata.length;
        BFulldata = new double[rows][quarter * 4 + 1];

        int bs0 = (int) ( (90. - this.bstart) / step);
        double fint = ( (90. - this.bstart) -step * (double) (bs0));
        for (int i = 0; i < rows; i++) {
          // Reads azimuths 90 to 270; the first half is mirrored about 90 onto 0 to 90, and the
          // second about 270 onto 270 to 360. Column j equal to quarter (180 degrees) is written
          // by both branches, at 0 and at 360.
          for (int j = 0; j < ( (int) (90. / step) * 2 + 1); j++) {
            double kk = 0;
            if (fint < 0.0001) {
              kk = bdata[i][bs0 + j];
            }
            else {
              kk = (bdata[i][bs0 + 1 + j] - bdata[i][bs0 + j]) * fint / step +
                  bdata[i][bs0 + j];
            }
            BFulldata[i][quarter + j] = kk;
            if (j <= quarter) {
              BFulldata[i][quarter - j] = kk;
            }
            if (j >= quarter) {
              BFulldata[i][quarter * 5 - j] = kk;
            }

          }
        }
        result = BFulldata;
        result2 = true;
      }

    // No case matched: the measured data is used unchanged
    if (!result2) {
      result = mydata;
    }
    return result2;
  }


  /**
   * Manual check: loads a fixed .asc path through RintPoleFile, prints its angles, step and the
   * size of its errors grid, then prints the size of the expanded grid.
   */
  public static void main(String[] args) {

    FullPolefigure fp = new FullPolefigure();
    RintPoleFile pf = new RintPoleFile();
    pf.loadFile("s:\\Version管理\\DATA\\1-2data\\111.asc");
    double astart = pf.startAngle;
    double step = pf.angleStep;
    double bstart = pf.startPhi;
    double[][] data = pf.errors;
    System.out.println("astart=" + astart + " step=" + step +
        " bstart=" + bstart + " data.length=" + data.length +
        " data[0].length=" + data[0].length);

    fp.buildFullFigure(step, astart, bstart, data, 0);
    System.out.println(fp.result.length + " " + fp.result[0].length );

  }

}
