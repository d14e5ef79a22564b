/*
 * Shifts a profile sampled at a fixed step over a full 360 degree turn by delta degrees.
 * shiftSpectrum closes the period, tiles it three times so shifted indices stay in range, then
 * resamples by linear interpolation in mode 0 or through CubicSpline in modes 1 and 2. setMode
 * must be called first to pick any mode other than 0.
 */
package stdlib;

public class ShiftData {

       private boolean alreadySymmetrized;
       private double left;
       private double right;
       private double stepWidth;
       private double[] sourceMatrix;
       private double delta;
       int mode;

       public ShiftData()
       {
        alreadySymmetrized = false;
        left = 0d;
        right = 0d;
        stepWidth = 0d;
        sourceMatrix = null;
        delta = 0d;
        mode = 0;
      }

      public final double[] shiftSpectrum(double lft, double rght, double stp, double[] spc, double shiftAmount)
      {
        left = lft;
        right = rght;
        stepWidth = stp;
        sourceMatrix = spc;
        delta = shiftAmount;

        double lengthForAlPha = (right - left) / stepWidth;
        // Returns null when spc has fewer points than (right-left)/step; 0 to 360 at step 5 needs
        // at least 72.
        if (sourceMatrix.length < lengthForAlPha) return null;

        // a is the span right-left. When it is within 0.5 of 360 the data already ends on the
        // point that closes the period; otherwise the first value is appended to close it.
        double a = (right - left) / stepWidth;
        a = a * stepWidth;

        double[] work;

        //360°回転させるためのY軸を加えたMatrix...
        if (a > 360 - 0.5 && a < 360 + 0.5)
        {
          work = new double[sourceMatrix.length];
          for (int i = 0; i < sourceMatrix.length; i++)
            work[i] = sourceMatrix[i];

        }
        else
        {
          work = new double[sourceMatrix.length + 1];
          for (int i = 0; i < sourceMatrix.length; i++)
            work[i] = sourceMatrix[i];
          work[sourceMatrix.length] = sourceMatrix[0];
        }

        double[] source = work;
        //periodicに使うためのMatrixに変更
        work = new double[source.length * 3 + 3];
        // Lays three tiles that share their end points: source[0..n-2] from index 0,
        // source[0..n-1] from n-1 and source[1..n-1] from 2n-1, with the last three slots left 0.
        // For 73 points the middle tile starts at index 72, which is 360 degrees on the grid
        // i*step.
        for (int i = 0, j = 0; i < source.length - 1; i++)
        {
          work[j] = source[i];
          j++;
        }
        for (int i = 0, j = source.length -1; i < source.length; i++)
        {
          work[j] = source[i];
          j++;
        }

        for (int i = 1, j = source.length * 2 - 1; i < source.length; i++)
        {
          work[j] = source[i];
          j++;
        }
        source = work;

        work = null;

        //mode 2, 1 : 3次スプライン補間
        if (mode == 2) work = interpolate(source, 0);
        if (mode == 1) work = interpolate(source, 0);
        //mode 0 : 線形補間による移動
        if (mode == 0)
        {
          work = new double[sourceMatrix.length];
          // start is the whole number of steps up to 360+delta and tuning is the remainder; with
          // step 5, delta 7 gives start 73 and tuning 2, and delta 20 gives start 76 and tuning 0.
          // Index start+i therefore lies delta past point i of the middle tile.
          int start = (int)((360 + delta) / stepWidth);// ゼロ点からの移動幅

          double tuning = 360 + delta - start * stepWidth;

          for (int i = 0; i < sourceMatrix.length; i++)
          {
            double I1 = source[start + i];
            double I2 = source[start + i + 1];
            double dI = (double)((I1 - I2) / stepWidth);
            // Linear interpolation I1 + tuning*(I2-I1)/step, which with tuning 2 and step 5 lands
            // 2/5 of the way from I1 to I2.
            double I = -tuning * dI + source[start + i];
            work[i] = I;
          }
        }

        // Any mode other than 0, 1 or 2 leaves work null, so null is returned.
        return work;
      }

      public final void setMode(int m)
      {
        mode = m;
      }

      /**
       * Places eMatrix on the grid i*step and passes it to CubicSpline.interpolate together with
       * the output length, delta and 360.
       */
      private double[] interpolate(double[] eMatrix, double angleCorrection)
      {
        double[] eAngle = null;
        eAngle = new double[eMatrix.length];
        for (int i = 0; i < eAngle.length; i++)
          eAngle[i] = i * stepWidth;

        double[] newIntensity;
        newIntensity = new CubicSpline().interpolate(eAngle, eMatrix, sourceMatrix.length, delta, 360, 0);
        return newIntensity;
      }

      //Debug用
      public static void main(String[] args)
      {
        ShiftData s = new ShiftData();

        double stepHalfWidth = 5d;
        double left = 0d;
        double right = 72d * stepHalfWidth;
        double delta = 20d;

        double[] sp = new double[73];

        for (int i = 0, j = 0; i < 73; i++)
        {
          double angle = (double)(i * stepHalfWidth);
          double intensity = (double)(1.0d + Math.sin(Math.toRadians(angle)));
          sp[j] = intensity;
          j++;
        }

        double[] spc = s.shiftSpectrum(left, right, stepHalfWidth, sp, delta);
      }
}
