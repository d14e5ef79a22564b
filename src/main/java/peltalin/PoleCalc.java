/*
 * Turns one measured pole figure into corrected intensity files; the figure is a grid with one row
 * per step of the row angle (startAngle, angleStep) and one column per phi step. The caller sets
 * the package-visible option fields, then calls process. process copies the grid and runs each
 * enabled stage in a fixed order, each feeding its grid to the next: phi shift or completion to a
 * full circle, smoothing, background subtraction, row-minimum removal, zeroing of tiny values,
 * absorption and tilt correction, baseline subtraction, cubic smoothing, top-row averaging and
 * normalization. The result is written as tab-separated text, a phi/value summary, and through
 * PoleAscWrite and makeRasfile as asc and ras files. process may leave normValue, lastShift,
 * pointCount and defocusCurve set for later reading.
 */
package peltalin;

import java.io.File;

import stdlib.BackCalc;
import stdlib.DefocusSession;
import stdlib.FileLineWriter;
import stdlib.Home;
import stdlib.Marume;
import stdlib.PoleAbsCalc;
import stdlib.PoleAscWrite;
import stdlib.PoleCubeSmooth2;
import stdlib.PoleSmooth;
import stdlib.PolynomialEvaluator;
import stdlib.ShiftData;
import stdlib.StdNorm;
import stdlib.makeRasfile;

/**
 * Besides its option fields, process overwrites fillTopRow, lastShift, pointCount, defocusCurve
 * and normValue on each call, so concurrent calls on one instance share these values.
 */
public class PoleCalc {

  private Home home = new Home();
  /**
   * Base of the BG1 defocus background path that process builds when defocusState is 1.
   */
  private String homeDir = Home.readHomeDirectory();

  /**
   * Count of rows inside the startAngle..endAngle window; each subtractBackground call resets and
   * refills it and uses it as the divisor of the window means.
   */
  private int pointCount = 0;

  boolean absorbZero = false; //吸収補正(ZERO)
  boolean correctNonZero = false; //吸収補正(ZERO以外)
  /**
   * scaleC and scaleD go, with half of offsetE, to PoleAbsCalc.setParameters in correctAbsorption.
   */
  double scaleC = 1.0;
  double scaleD = 1.0;
  double offsetE = 0; //2theta角
  boolean smoothEnabled = false; //平滑化するかのフラグ
  int smoothSize = 0; //平滑化のサイズ
  boolean smoothWithFlag = false; //smoothWithMethodで平滑化するかのフラグ
  boolean shiftEnabled = false;
  double shiftAngle = 0;
  boolean subtractEnabled = false;
  /**
   * Selects the per-row offset in subtractBackground and subtractBaseline: 0 is the mean of the
   * two background rows, 1 the smaller, 2 the first, 3 the second, 4 zero, 5 the row minimum, 6
   * the grid minimum; 7 exists only in subtractBaseline.
   */
  int subtractMode = 0;
  int defocusMode = 0; //0:per row, 1:mean, 2:defocus curve, 3:per row with back calculation
  /**
   * Row-angle window, in the file's startAngle units, over which subtractBackground sums
   * backgrounds for defocus modes 1 to 3.
   */
  double startAngle = 0;
  double endAngle = 0;
  /**
   * When true, the two background rows are rescaled by width/height and width/depth before use.
   */
  boolean scaleByFileSize = true;
  /**
   * Folder under the defocus background directory whose files feed the defocus curve; each file
   * name up to its last dot must parse as a number.
   */
  String subFolder = null;
  /**
   * Per-row defocus curve, rebuilt in process only when defocusMode is 2 and the folder exists;
   * subtractBackground reads it in mode 2.
   */
  private double[] defocusCurve = null;

  /**
   * In correctByTilt, 1 makes tiltTable a list of polynomial coefficients; with 2 or 3 the tilt
   * step is skipped unless the file covers a full circle.
   */
  int cutMode = 0;
  boolean tiltEnabled = false;
  double[] tiltTable = null;
  /**
   * Any value other than 1 makes correctByTilt drop leading rows up to the first whose factor
   * exceeds this limit.
   */
  double tiltLimit = 1;
  boolean normEnabled = false;
  /**
   * Output: the rounded factor from StdNorm, set only when normEnabled.
   */
  double normValue = 0.0;

  boolean writeAsc = false;
  boolean writeExtra = false;
  boolean writeText = false;
  boolean writeSplit = false;
  boolean writeRas = false;
  boolean fullPolefigureEnabled = false;

  boolean cubeSmoothEnabled = false;
  int cubeSmoothPasses = 1;
  int cubeSmoothSize = 9;

  String[] ascHeaders = null;

  /**
   * When 1, the default BG1 defocus background folder under the home directory is used.
   */
  int defocusState = 0;

  private boolean fillTopRow = true;

  /**
   * Rows dropped at the start by the last correctByTilt call; process moves the row start angle by
   * this many steps.
   */
  private int lastShift = 0;
  /**
   * Makes correctAbsorption use the reciprocal of each factor, so rows are multiplied by it
   * instead of divided.
   */
  boolean invertAbs = false;
  String backCalcParam = "";

  /** Back-calculated background correction of the error rows (defocus mode 3). */
  boolean bgCorrectEnabled = false;

  /** Mode passed to ShiftData. */
  int shiftLevel = 0;

  /** Smoothing symmetrize flag. */
  boolean smoothInit = false;

  /**
   * Applies the configured corrections to a pole figure and writes the requested output files.
   */
  public final void process(RintPoleFile f, String outPath, boolean fillTopRow) {
    // Stored so the top-row averaging near the end of process can read it.
    this.fillTopRow = fillTopRow;
    int r = f.data.length;
    int c = f.data[0].length;
    double[][] w = new double[r][c];
    double[][] Y = new double[2][r];
    for (int k = 0; k < r; k++) {
      // Example: a background value of 100 with height 20 and width 10 becomes 50 in Y[0].
      if (this.scaleByFileSize) {
        Y[0][k] = f.backgrounds[0][k] / f.height * f.width;
        Y[1][k] = f.backgrounds[1][k] / f.depth * f.width;
      } else {
        Y[0][k] = f.backgrounds[0][k];
        Y[1][k] = f.backgrounds[1][k];
      }
      // w is a copy, so f.data is not changed by later stages, some of which rewrite w in place.
      for (int i = 0; i < c; i++)
        w[k][i] = f.data[k][i];
    }
    // Phi axis of w; shifted or reset below and used for padding, text labels and the asc scan
    // parameters.
    double effectiveStart = f.startPhi;
    double effectiveEnd = f.beta;
    if (this.shiftEnabled) {
      // Only a full 0..360 scan is rotated in its data: the wrap column is added so the shift sees
      // both ends, then each row moves by -shiftAngle. A partial scan keeps its data and only
      // moves its phi labels.
      if (f.startPhi == 0.0D && f.beta == 360.0D) {
        w = padLastColumn(w, effectiveStart, effectiveEnd, f.phiStep);
        double[][] shifted = new double[w.length][w[0].length];
        ShiftData sd = new ShiftData();
        for (int j = 0; j < w.length; j++) {
          double[] mSpectrum = w[j];
          sd.setMode(this.shiftLevel);
          shifted[j] = sd.shiftSpectrum(effectiveStart, effectiveEnd,
              f.phiStep, mSpectrum, -this.shiftAngle);
        }
        w = shifted;
      } else {
        effectiveStart += this.shiftAngle;
        effectiveEnd += this.shiftAngle;
      }
    }
    if (f.startPhi != 0.0D || f.beta != 360.0D) {
      // A partial scan may be completed to a full circle; when buildFullFigure reports success the
      // phi axis becomes 0..360, otherwise w and the axis are kept.
      if (this.fullPolefigureEnabled) {
        FullPolefigure fp = new FullPolefigure();
        if (fp.buildFullFigure(f.angleStep, f.startAngle, f.startPhi, w,
            this.shiftAngle)) {
          w = fp.result;
          effectiveStart = 0.0D;
          effectiveEnd = 360.0D;
        }
      }
    }
    if (this.smoothEnabled) {
      PoleSmooth ps = new PoleSmooth();
      ps.setSymmetrize(this.smoothInit);
      // smoothWithFlag is always true in the else branch, so smoothWithMethod receives true.
      if (!this.smoothWithFlag)
        w = ps.smooth(this.smoothSize, w);
      else
        w = ps.smoothWithMethod(this.smoothSize, this.smoothWithFlag, w);
    }
    if (this.subtractEnabled)
      if (f.spare != 7 && f.spare != 5 && f.spare != 6 && f.spare != 4) {
        if (this.defocusMode == 2) {
          // Geometry and row axis for DefocusSession; the third argument below is 90 minus the
          // last row's angle, e.g. start 15, step 5 and 16 rows give 90 - 90 = 0.
          double R = f.radius;
          double rk = f.height;
          double fglim = f.startAngle;
          double dfgle = f.angleStep;
          int kt = r;

      DefocusSession dFocus = new DefocusSession();
      if (this.defocusState == 1)
           dFocus.setBackgroundDir(this.homeDir+ "/CTR/work/ODFPoleFigure2/Defocus/BG1");
            // This is the BG1 folder when defocusState is 1, otherwise whatever getBackgroundDir
            // returns unchanged.
            String pathName = dFocus.getBackgroundDir();
            File folder = new File(pathName + "/" + this.subFolder);
            String[] index = (String[])null;
            double[] sin = (double[])null;
            if (folder.exists()) {
              index = folder.list();
              sin = new double[index.length];
              double[] isin = (double[])null;
              // Each name before its last dot is parsed as that file's key and the name is
              // replaced by its full path, so index and sin stay paired by position; a name that
              // does not parse makes Double.valueOf throw.
              for (int i = 0; i < index.length; i++) {
                int pij = index[i].lastIndexOf(".");
                String tsin = "";
                for (int iij = 0; iij < pij; iij++)
                  tsin = tsin + index[i].charAt(iij);
                sin[i] = Double.valueOf(tsin).doubleValue();
                index[i] = pathName + "/" + this.subFolder + "/" + index[i];
              }
              dFocus.setInputs(index, sin);
         double[] Probe = dFocus.computeDefocus(R, rk, 90.0D - (fglim + (kt - 1) *
                       dfgle), dfgle, kt);
                       // Probe is stored reversed: when Probe has kt values, its last value
                       // becomes row 0's curve value.
                       this.defocusCurve = new double[kt];
              for (int i = 0; i < kt; i++)
                         this.defocusCurve[i] = Probe[Probe.length - 1 - i];
            }
          }
          // Runs for every defocus mode; only mode 2 reads defocusCurve.
          w = subtractBackground(w, Y, this.subtractMode, f.startAngle, f.angleStep);
      }
    if (f.inverted) // "Minimum mode" of the file
      w = normalizeRowsMin(w);
    // Any value below 1e-6, negatives included, becomes 0 before the correction factors are
    // applied.
    w = zeroSmallValues(w);
    // At most one of the two absorption corrections runs, chosen by the file's method.
    if (this.absorbZero && f.getMethodIndex() == 0)
      w = correctAbsorption(w, f.getMethodIndex(), this.offsetE, f.startAngle, f.angleStep);
    if (this.correctNonZero && f.getMethodIndex() != 0)
      w = correctAbsorption(w, f.getMethodIndex(), this.offsetE, f.startAngle, f.angleStep);

    // Row axis start; advanced below when the tilt step drops leading rows.
    double effectiveRowStart = f.startAngle;
    // && binds tighter than ||, so the step runs for full-circle files or for any cutMode other
    // than 2 and 3.
    if (this.tiltEnabled && (f.fullCircle || (this.cutMode != 2) && (this.cutMode !=3))) {
      w = padLastColumn(w, effectiveStart, effectiveEnd, f.phiStep);
      w = correctByTilt(w, f.startAngle, f.stopAngle, f.angleStep, this.cutMode, this.tiltTable,this.tiltLimit);
      // Example: 2 dropped rows at step 5 move a start of 15 to 25.
      effectiveRowStart = f.startAngle + this.lastShift * f.angleStep;
    }
    if (this.subtractEnabled) {
      // Files with spare 5, 6 or 7 get their offset here, after absorption and tilt correction,
      // since the earlier background stage skipped them.
      if ((f.spare == 7 || f.spare == 5 || f.spare == 6) && f.spare != 4) {
        w = subtractBaseline(w, Y, this.subtractMode, f.scale);
      }
    }

    if (this.cubeSmoothEnabled) {
      // Each pass smooths the previous pass's output with a new PoleCubeSmooth2.
      for (int cs = 0; cs < this.cubeSmoothPasses; cs++) {
        PoleCubeSmooth2 pcs = new PoleCubeSmooth2();
        w = pcs.smoothPole(effectiveRowStart, f.angleStep, w, this.cubeSmoothSize);
      }
    }

    double tiltA = f.stopAngle;
    // At a tilt of 90 degrees the top row is a single point: give it one mean value
    if (tiltA == 90.0D && this.fillTopRow) {
      double plus = 0.0D;
      int top = w.length - 1, cols = w[top].length;
      // Columns 0 and cols-1 are the same phi (0 and 360), so they are averaged and counted once.
      // Example: top row [2,4,6,4] gives (2+4)/2 + 4 + 6 = 13, divided by 3, so every cell becomes
      // 4.333.
      double minus = (w[top][0] + w[top][cols - 1]) / 2.0D;
      w[top][0] = minus;
      w[top][cols - 1] = minus;
      for (int i = 1; i < cols - 1; i++)
        minus += w[top][i];
      double after = minus / (cols - 1);
      for (int i = 0; i < cols; i++)
        w[top][i] = after;
    }
    if (this.normEnabled) {
      double dRowStep = f.angleStep;
      double[][] ctr = w;
      double adjustedStart = effectiveRowStart;
      StdNorm sn = new StdNorm();
      // Uses the row start after any tilt shift so normalization sees each row at its current
      // angle.
      w = sn.normalizeCtr(adjustedStart, dRowStep, ctr);
      this.normValue = sn.getRoundedNormFactor();
    }
    if (this.writeText || this.writeSplit) {
      int length = w.length * w[0].length;
      int col = 0;
      int nCol = w[0].length;
      double fGLim = 0.0D;
      double lGLim = 0.0D;
      // A scan spanning less than 359.5 degrees with more than 18 intervals gets an extra
      // 360-degree column copying column 0. Example: 72 columns at 5 degrees span 355, so 73
      // values per row are written; 73 columns span 360 and get none.
      if ((w[0].length - 1) * f.phiStep < 359.5D && 
        w[0].length - 1 > 18) {
        length = w.length * (nCol + 1);
        col = 1;
        nCol++;
      }
      String[] ctr = new String[length];
      String[] after = new String[length];
      int count = 0;
      for (int row = 0; row < w.length; row++) {
        double rGLim = effectiveRowStart + f.angleStep * row;
        double lTotal = 0.0D;
        for (int k = 0; k < w[0].length; k++) {
          double rGLim2 = effectiveStart + f.phiStep * k;
          double dVal = w[row][k];
          // Negatives are written as 0, and values are rounded to 8 places.
          if (dVal < 0.0D)
            dVal = 0.0D;
          dVal = Marume.roundTo(dVal, 8);
          if (this.writeSplit)
            after[count] = String.valueOf(rGLim2) + "\t" + String.valueOf(dVal);
          ctr[(count++)] = String.valueOf(rGLim) + "\t" + String.valueOf(rGLim2) + "\t" + String.valueOf(dVal);
        }
        if (col != 0) {
          double rGLim2 = 360.0D;
          double dVal = w[row][0];
          // The added column is rounded to 4 places before the clamp to 0.
          dVal = Marume.roundTo(dVal, 4);
          if (dVal < 0.0D)
            dVal = 0.0D;
          if (this.writeSplit)
            after[count] = String.valueOf(rGLim2) + "\t" + String.valueOf(dVal);
          ctr[(count++)] = String.valueOf(rGLim) + "\t" + String.valueOf(rGLim2) + "\t" + String.valueOf(dVal);
        }
      }
      if (this.writeText) {
        FileLineWriter hair = new FileLineWriter(outPath);
        hair.writeLines(ctr);
      }

      if (this.writeSplit) {
        // The summary holds only phi and value per line, in the same order as the full text file.
        String trg = summaryFileName(outPath);
        FileLineWriter hair = new FileLineWriter(trg);
        hair.writeLines(after);
      }
    }

    if (this.writeAsc || this.writeRas || this.writeExtra) {
      PoleAscWrite pa = new PoleAscWrite();
      pa.setTwoThetaAngle(this.offsetE);
      pa.setSlitSpecs(this.ascHeaders);
      pa.setIndex(f.objectName);
      pa.setDeckerMethod(!f.fullCircle);
      pa.setSampleGeometry(f.radius, f.height, f.width, false);
      // Bounds are disabled when a background was subtracted, except with subtractMode 4, which
      // subtracts zero.
      if (this.subtractEnabled && this.subtractMode != 4)
        pa.disableBounds(true);
      int ft = c;
      int cut = w[0].length;
      double[][] ctx = new double[2][f.errors[0].length];
      for (int i = 0; i < f.errors[0].length; i++) {
        // When padding changed the column count, the error rows are scaled by (cut-1)/(ft-1); e.g.
        // 72 original columns now 73 scale by 72/71.
        if (ft != cut) {
          ctx[0][i] = f.errors[0][i] / (ft - 1) * (cut - 1);
          ctx[1][i] = f.errors[1][i] / (ft - 1) * (cut - 1);
        } else {
          ctx[0][i] = f.errors[0][i];
          ctx[1][i] = f.errors[1][i];
        }
      }
      pa.setDropLast(this.writeExtra);
      pa.setBounds(ctx, this.subtractEnabled, f.spare);
      pa.setScanParams(w.length, effectiveRowStart, f.angleStep, cut, effectiveStart, f.phiStep);
      if (this.writeAsc || this.writeExtra)
        pa.writeFile(ascFilePath(outPath), w);
      // The asc file is always written before the ras file, even when writeAsc is off.
      if (this.writeRas) {
        if (!this.writeAsc)
          pa.writeFile(ascFilePath(outPath), w);
        makeRasfile mr = new makeRasfile();
        mr.writeRasFile(rasFilePath(outPath), f.angleStep, effectiveRowStart, 0.0D, w);
      }
      return;
    }

  }

  /**
   * Subtracts one offset per row, chosen by mode, and returns a new grid, leaving In unchanged.
   * Mode 0 averages row k's two background values, or uses the other one when one is zero; modes
   * outside 0..7 subtract nothing.
   */
  private double[][] subtractBaseline(double[][] In, double[][] err, int mode, double scale) {
    int rnow = In.length;
    int c = In[0].length;
    double[][] Ou = new double[rnow][c];
    double[] lGLimMin = null;
    double totalMin = 100000.0;
    // Mode 5: each row's own minimum, capped at 1,000,000 by the starting value.
    if (mode == 5) {
      double[][] in = In;
      double[] outMin = new double[In.length];
      for (int k = 0; k < in.length; k++) {
        double lGLimMin2 = 1000000.00;
        for (int i = 0; i < in[0].length; i++) {
          if (lGLimMin2 > in[k][i])
            lGLimMin2 = in[k][i];
          outMin[k] = lGLimMin2;
        }
      }
      lGLimMin = outMin;
    }

    // Mode 6: the minimum of the whole grid, capped at 100000, shared by all rows.
    if (mode == 6)
      for (int i = 0; i < rnow; i++)
        for (int k = 0; k < c; k++) {
          if (totalMin > In[i][k])
            totalMin = In[i][k];
        }
    double[] nAve = new double[rnow];
    // Mode 7: the smallest row mean times scale, or scale itself when scale exceeds 1. Example:
    // row means 4, 2, 6 with scale 0.5 give 1.0; scale 3 gives 3.
    if (mode == 7) {
      for (int i = 0; i < rnow; i++) {
        nAve[i] = 0.0D;
        for (int k = 0; k < c; k++)
          nAve[i] += In[i][k];
        nAve[i] /= c;
      }
    }
    double minAve = 10000000.0;
    for (int i = 0; i < rnow; i++)
      if (minAve > nAve[i])
        minAve = nAve[i];
    double minVal = minAve * scale;
    if (scale > 1.0D)
      minVal = scale;
    for (int k = 0; k < rnow; k++) {
      double nAveWork = 0.0D;
      switch (mode) {
      case 0:
        nAveWork = (err[0][k] + err[1][k]) / 2.0D;
        if (err[0][k] == 0.0D)
          nAveWork = err[1][k];
        if (err[1][k] == 0.0D)
          nAveWork = err[0][k];
        break;
      case 1:
        if (err[0][k] <= err[1][k]) {
          nAveWork = err[0][k];
          break;
        }
        nAveWork = err[1][k];
        break;
      case 2:
        nAveWork = err[0][k];
        break;
      case 3:
        nAveWork = err[1][k];
        break;
      case 4:
        nAveWork = 0.0D;
        break;
      case 5:
        nAveWork = lGLimMin[k];
        break;
      case 6:
        nAveWork = totalMin;
        break;
      case 7:
        nAveWork = minVal;
      }
      for (int i = 0; i < c; i++)
        Ou[k][i] = In[k][i] - nAveWork;
    }
    return Ou;
  }

  /**
   * Shifts each row in place so its minimum becomes 0, e.g. [3,5,4] becomes [0,2,1]; a row whose
   * values all exceed 100000 is lowered by 100000 instead.
   */
  private static double[][] normalizeRowsMin(double[][] data) {
    for (int i = 0; i < data.length; i++) {
      double min = 100000.00;
      for (int j = 0; j < data[0].length; j++) {
        if (data[i][j] < min)
          min = data[i][j];
      }
      for (int j = 0; j < data[0].length; j++)
        data[i][j] = data[i][j] - min;
    }
    return data;
  }

  /**
   * Adds a wrap column copying column 0 only when the phi range needs exactly one more column than
   * data has. Example: 0..360 at step 5 gives 72 + 1.005 = 73.005, truncated to 73, so 72 columns
   * become 73 while 73 columns are returned unchanged. The 0.005 absorbs division rounding.
   */
  private static double[][] padLastColumn(double[][] data, double lGLimStart, double lGLimEnd, double lGLimStep) {
    int totalInt = (int)((lGLimEnd - lGLimStart) / lGLimStep + 1.005D);
    int oldCols = data[0].length;
    if (totalInt == oldCols + 1) {
      double[][] expanded = new double[data.length][totalInt];
      for (int k = 0; k < data.length; k++) {
        for (int j = 0; j < oldCols; j++) {
          expanded[k][j] = data[k][j];
        }
        expanded[k][totalInt - 1] = expanded[k][0];
      }
      return expanded;
    } else {
      return data;
    }
  }

  /**
   * Works in place and returns the same array.
   */
  private static double[][] zeroSmallValues(double[][] data) {
    double max = 0.000001D;
    int h = data.length;
    int x = data[0].length;
    for (int k = 0; k < h; k++)
      for (int i = 0; i < x; i++) {
        if (data[k][i] < max) {
          data[k][i] = max;
          data[k][i] = 0.0D;
        }
      }
    return data;
  }

  /**
   * Keeps the text before the last "_2" and appends "_S.TXT", e.g. dir/A_200.txt gives
   * dir/A_S.TXT; with no "_2" the result is "_S.TXT" alone.
   */
  private static String summaryFileName(String trge) {
    int af = trge.lastIndexOf("_2");
    String dest = "";
    for (int i = 0; i < af; i++)
      dest = dest + trge.charAt(i);
    dest = dest + "_S.TXT";
    return dest;
  }

  /**
   * Places the file in a NEW subfolder of its parent and replaces everything after the first dot
   * with asc, e.g. d/run.txt gives d/NEW/run.asc.
   */
  private static String ascFilePath(String trge) {
    File srcFile = new File(trge);
    String rgig = srcFile.getParent();
    String rgiix = srcFile.getName();
    int t = rgiix.indexOf(".");
    String name = rgig + "/NEW/";
    for (int i = 0; i <= t; i++)
      name = name + rgiix.charAt(i);
    name = name + "asc";
    return name;
  }

  /**
   * Same rule as ascFilePath with the ras extension.
   */
  private static String rasFilePath(String trge) {
    File srcFile = new File(trge);
    String rgig = srcFile.getParent();
    String rgiix = srcFile.getName();
    int t = rgiix.indexOf(".");
    String name = rgig + "/NEW/";
    for (int i = 0; i <= t; i++)
      name = name + rgiix.charAt(i);
    name = name + "ras";
    return name;
  }

  /**
   * Divides row i by mCorrection[length-1-i], so table entry 0 belongs to the last row and the
   * table needs at least as many entries as rows. Returns a new grid without the dropped leading
   * rows.
   */
  private double[][] correctByTilt(double[][] data, double fogLim, double taf, double efogLim, int tafonte, double[] sCorrection,double originalLimit) {

    int length = data.length;
    int ww = data[0].length;

    // The clone keeps tiltTable unchanged by the averaging below when the table is used directly.
    double[] mCorrection = sCorrection.clone();
    if (tafonte == 1) {
      PolynomialEvaluator pe = new PolynomialEvaluator();
      pe.setCoefficients(sCorrection.length - 1, sCorrection);
      // With cutMode 1 the table holds polynomial coefficients of degree length-1, evaluated from
      // the step, 90 minus start and 90 minus stop.
      mCorrection = pe.evaluate(efogLim, 90.0D - fogLim, 90.0D - taf);
    }
    // When the scan ends at 90 degrees, the first two entries, which serve the last two rows,
    // become the mean of the first three; e.g. 1.0, 1.2, 1.4 gives 1.2, 1.2, 1.4.
    if (taf == 90.0D) {
      double a = 0.0D;
      for (int index1 = 0; index1 < 3; index1++)
        a += mCorrection[index1];
      a /= 3.0D;
      for (int index1 = 0; index1 < 2; index1++)
        mCorrection[index1] = a;
    }
int index = 0;
    // Scans from the table's end, which maps to row 0, for the first entry above the limit; that
    // many leading rows are dropped. Example: limit 0.5 with end entries 0.2, 0.4, 0.6 drops 2
    // rows; if none exceeds it, nothing is dropped.
    if (originalLimit!=1){
    for (int i=0; i<mCorrection.length; i++){
      if (mCorrection[mCorrection.length-1-i]>originalLimit){ index=i; break;}
    }
}
    lastShift = index;
    double[][] result = new double[length-index][ww];
    for (int i = index; i < length; i++) {
      for (int ij = 0; ij < ww; ij++) {
        result[i-index][ij] = data[i][ij] / mCorrection[length - 1 - i];
      }
    }
    return result;
  }

  /**
   * Divides every cell of row i by the PoleAbsCalc factor for angle fcA + i*hA2 and returns a new
   * grid. A start angle of 15 or more forces mode 0; below 15, mode 0 becomes 1 and other modes
   * stay.
   */
  private double[][] correctAbsorption(double[][] data, int mode, double hA, double fcA, double hA2) {
    PoleAbsCalc pac = new PoleAbsCalc();
    if (fcA >= 15.0D)
      mode = 0;
    if ((mode == 0) && (fcA < 15.0D))
      mode = 1;
    pac.setMode(mode);
    pac.setParameters(hA / 2.0D, this.scaleC, this.scaleD);

    int r = data.length;
    int w = data[0].length;
    double[][] result = new double[r][w];

    double[] AngleList = new double[r];
    for (int i = 0; i < r; i++) {
      AngleList[i] = pac.absorptionCorrection(fcA + i * hA2);
      if (this.invertAbs)
        AngleList[i] = (1.0D / AngleList[i]);
    }
    for (int i = 0; i < r; i++) {
      for (int ij = 0; ij < w; ij++) {
        result[i][ij] = data[i][ij] / AngleList[i];
      }
    }
    return result;
  }

  /**
   * Fits a background to one error row given as (angle, value) pairs with angle fcA + i*hA2, and
   * returns BackCalc's fitted values.
   */
  private double[] backCorrect(double[] data, double fcA, double hA2) {
    double[][] work = new double[2][data.length];
    for (int i = 0; i < data.length; i++) {
      work[0][i] = (fcA + i * hA2);
      work[1][i] = data[i];
    }
    BackCalc bc = new BackCalc();
    if (this.backCalcParam != "")
      bc.setExcludeList(backCalcParam);
    return bc.fitBackground(work);
  }

  /**
   * Returns a new grid; data and err stay unmodified because back-fitted values go into the copy
   * err2.
   */
  private double[][] subtractBackground(double[][] data, double[][] err, int mode, double fcA, double hA2) {
    double[][] err2 = new double[err.length][err[0].length];
    for (int i = 0; i < err.length; i++)
      for (int k = 0; k < err[0].length; k++)
        err2[i][k] = err[i][k];
    double[] lGLimMin = null;

    if (mode == 5) {
      double[][] in = data;
      double[] outMin = new double[data.length];
      for (int k = 0; k < in.length; k++) {
        double lGLimMin2 = 10000000.00;
        for (int i = 0; i < in[0].length; i++) {
          if (lGLimMin2 > in[k][i])
            lGLimMin2 = in[k][i];
          outMin[k] = lGLimMin2;
        }
      }
      lGLimMin = outMin;
    }
    if (mode == 6) {
      double[][] in = data;
      double[] outMin = new double[data.length];
      double lGLimMin2 = 10000000.0;
      for (int k = 0; k < in.length; k++) {
        for (int i = 0; i < in[0].length; i++) {
          if (lGLimMin2 > in[k][i])
            lGLimMin2 = in[k][i];
        }
      }
      for (int k = 0; k < in.length; k++)
        outMin[k] = lGLimMin2;

      lGLimMin = outMin;
    }
    // In defocus mode 3, each background row with any positive value is replaced by its
    // back-calculated fit; a row with none is left as is.
    if (this.bgCorrectEnabled && this.defocusMode == 3) {
      int sa1 = 0;
      int sa2 = 0;
      for (int i = 0; i < err2[0].length; i++) {
        if (err2[0][i] > 0.0D) {
          sa1 = 1;
        }
        if (err2[1][i] > 0.0D) {
          sa2 = 1;
        }
      }
      if (sa1 != 0) {
        double[] correct = backCorrect(err[0], fcA, hA2);
        for (int i = 0; i < correct.length; i++)
          err2[0][i] = correct[i];
      }
      if (sa2 != 0) {
        double[] correct = backCorrect(err[1], fcA, hA2);
        for (int i = 0; i < correct.length; i++)
          err2[1][i] = correct[i];
      }
    }
    // Row indices of the averaging window; the 0.05 absorbs rounding. Example: startAngle 30, file
    // start 15, step 5 give (30-15)/5 + 0.05 = 3.05, row 3.
    int boundS = (int)(((this.startAngle - fcA) / hA2) + 0.05D);
    int boundE = (int)(((this.endAngle - fcA) / hA2) + 0.05D);
    int length = data.length;
    int ww = data[0].length;
    double[][] Ou = new double[length][ww];

    double sum1 = 0.0D;
    double sum2 = 0.0D;
    this.pointCount = 0;
    for (int k = 0; k < length; k++) {
      double nAveWork = 0.0D;
      switch (mode) {
      case 0:
        nAveWork = (err2[0][k] + err2[1][k]) / 2.0D;
        // This zero test reads each background row's first value, so a row starting at 0 makes the
        // other row used for every k.
        if (err2[0][0] == 0.0D)
          nAveWork = err2[1][k];
        if (err2[1][0] == 0.0D)
          nAveWork = err2[0][k];
        break;
      case 1:
        if (err2[0][k] <= err2[1][k]) {
          nAveWork = err2[0][k];
          break;
        }
        nAveWork = err2[1][k];
        break;
      case 2:
        nAveWork = err2[0][k];
        break;
      case 3:
        nAveWork = err2[1][k];
        break;
      case 4:
        nAveWork = 0.0D;
        break;
      case 5:
      case 6:
        nAveWork = lGLimMin[k];
      }

      // Rows inside the window add their background, and in mode 2 their curve value, to the sums
      // for the means; mode 0 skips this.
      if ((boundS <= k) && (boundE >= k) && (this.defocusMode != 0)) {
        sum1 += nAveWork;
        if (this.defocusMode == 2){
            sum2 += defocusCurve[k];
        }
        this.pointCount++;
      }

      // Modes 0 and 3 subtract each row's own background; modes 1 and 2 are filled after the loop,
      // and any other mode leaves Ou all zero.
      if ((this.defocusMode == 0) || (this.defocusMode == 3))
        for (int i = 0; i < ww; i++)
          Ou[k][i] = (data[k][i] - nAveWork);
    }
    // An empty window makes pointCount 0 and both means NaN.
    double nAveTotal = sum1 / this.pointCount;
    double nAveTotal2 = sum2 / this.pointCount;

    if (this.defocusMode == 1) {
      for (int k = 0; k < length; k++) {
        for (int i = 0; i < ww; i++)
          Ou[k][i] = (data[k][i] - nAveTotal);
      }
    }

    // The curve is scaled so its window mean equals the window mean background. Example: window
    // backgrounds 10 and 20 (mean 15) with curve 0.9 and 1.1 (mean 1) give a row whose curve is
    // 1.2 an offset of 18.
    if (this.defocusMode == 2) {
      for (int k = 0; k < length; k++) {
        for (int i = 0; i < ww; i++)
          Ou[k][i] = (data[k][i] - defocusCurve[k] / nAveTotal2 * nAveTotal);
      }
    }

    return Ou;
  }

  /**
   * Only constructs a PoleCalc; nothing is processed.
   */
  public static void main(String[] s) {
    PoleCalc ct = new PoleCalc();
  }
}
