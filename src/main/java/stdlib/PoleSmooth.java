/*
 * Smooths a 2-D intensity grid with a moving average, or with a Savitzky–Golay filter, along rows
 * and, when symmetrizing, along columns. Each row is padded into three tiles before filtering and
 * only the middle tile is kept, so the window never runs off the row. The fields mows,
 * savitzkyGolay and periodic are set by the public methods and read by smoothRow. The periodic
 * flag picks the padding: false for row passes, true for column passes and smoothPeriodic.
 */
package stdlib;

public class PoleSmooth {

       private boolean isEvenMoW;
       private int mows;
       private boolean savitzkyGolay;
       private boolean periodic;
       private boolean symmetrize;
       public PoleSmooth()
       {
        isEvenMoW = false;
        // Window size; smoothRow averages mows/2 points on each side, so an even mows acts like
        // mows + 1.
        mows = 1;
        savitzkyGolay = false;
        periodic = false;
        symmetrize = true;
      }

      public final void setSymmetrize(boolean na)
      {
        symmetrize = na;
      }

      /**
       * Replaces each row of data with its smoothed row, so the caller's array changes too, and
       * savitzkyGolay keeps whatever an earlier smoothWithMethod or smoothPeriodic call set. The
       * column pass then runs on the row-smoothed result, so the two passes are chained.
       */
      public final double[][] smooth(int m, double[][] data)
      {
        periodic = false;
        mows = m;

        double[][] smoothedData;
        boolean even = isEven(data[0].length);

        for (int xBlock = 0; xBlock < data.length; xBlock++)
          data[xBlock] = smoothRow(even, data[xBlock]);
        smoothedData = data;

        if ((data.length > 1) && symmetrize)
        {
          periodic = true;
          smoothedData = transpose(data);
          for (int yBlock = 0; yBlock < smoothedData.length; yBlock++)
            smoothedData[yBlock] = smoothRow(even, smoothedData[yBlock]);
          data = transpose(smoothedData);
          smoothedData = data;
        }

        return smoothedData;
      }

      /**
       * Unlike smooth, both passes start from an unchanged copy of data and the result is their
       * mean; for example, 4 from rows and 6 from columns give 5. data itself is not modified, and
       * one-row input returns the row pass only.
       */
      public final double[][] smoothWithMethod(int m, boolean isSG, double[][] data)
      {
        periodic = false;
        mows = m;
        savitzkyGolay = isSG;

        double[][] original = new double[data.length][data[0].length];
        double[][] smoothedData = new double[data.length][data[0].length];
        double[][] transSmoothedData = null;
        double[][] newSmoothedData = data;

        //複製避け
        for (int i = 0; i < data.length; i++)
          for (int j = 0; j < data[0].length; j++)
            original[i][j] = data[i][j];

        boolean even = isEven(data[0].length);
        for (int i = 0; i < data.length; i++)
          smoothedData[i] = smoothRow(even, original[i]);

        if (!periodic || data.length == 1)
        {
          newSmoothedData = smoothedData;
        }

        if ((data.length > 1) && symmetrize)
        {
          periodic = true;
          transSmoothedData = transpose(original);
          for (int i = 0; i < transSmoothedData.length; i++)
            transSmoothedData[i] = smoothRow(even, transSmoothedData[i]);
          transSmoothedData = transpose(transSmoothedData);
          for (int i = 0; i < data.length; i++)
            for (int j = 0; j < data[0].length; j++)
              newSmoothedData[i][j] = (newSmoothedData[i][j] + transSmoothedData[i][j]) / 2;
        }
        return newSmoothedData;
      }

      /**
       * Smooths rows only, with the edge-value padding of the periodic flag, and replaces the rows
       * of data in place.
       */
      public final double[][] smoothPeriodic(int m, boolean isSG, double[][] data)
      {
        periodic = true;
        mows = m;
        savitzkyGolay = isSG;
        boolean even = isEven(data[0].length);

        for (int i = 0; i < data.length; i++)
          data[i] = smoothRow(even, data[i]);

        return data;
      }

      /**
       * Turns [row][col] into [col][row]; every row must be at least as long as the first.
       */
      private static double[][] transpose(double[][] matrix)
      {
        int width = matrix.length;
        int height = matrix[0].length;
        double[][] work = new double[height][width];
        for (int x = 0; x < width; x++)
          for (int y = 0; y < height; y++)
            work[y][x] = matrix[x][y];
        return work;
      }

      /**
       * t is the even flag. For even length n, the periodic branch puts n copies of d[0] before
       * the row and n copies of its last value after it, and the other branch lays the row three
       * times end to end. For odd n only the first n-1 points are tiled, and the non-periodic
       * branch then writes the last point at the start of the third tile.
       */
      private double[] smoothRow(boolean t, double[] d)
      {
        double[] source;
        if (t)
        {
          source = new double[(d.length * 3)];
          if (periodic)
          {
            for (int i = 0; i < d.length; i++)
            {
              source[i] = d[0];
              source[i + d.length] = d[i];
              source[i + (d.length << 1)] = d[d.length -1];
            }
          }
          else
          {
            for (int i = 0; i < d.length; i++)
            {
              source[i] = d[i];
              source[i + d.length] = d[i];
              source[i + (d.length << 1)] = d[i];
            }
          }
        }
        else
        {
          source = new double[(d.length - 1) * 3];
          if (periodic)
          {
            for (int i = 0; i < d.length - 1; i++)
            {
              source[i] = d[0];
              source[i + d.length - 1] = d[i];
              source[i + ((d.length - 1) << 1)] = d[d.length - 1];
            }
          }
          else
          {
            for (int i = 0; i < d.length - 1; i++)
            {
              source[i] = d[i];
              source[i + d.length - 1] = d[i];
              source[i + ((d.length - 1) << 1)] = d[i];
            }

            source[(d.length - 1) << 1] = d[d.length - 1];
          }
        }
        double[] smoothed = new double[source.length];

        // Window half-width; with m = 5, wR = 2 and each point becomes the mean of 5 neighbours.
        // Points within wR of the padded ends stay 0, which falls in the outer tiles as long as wR
        // does not exceed a tile's length.
        int wR = mows / 2;

        int start = wR;
        int end = source.length - wR;
        double sigma;

        if (!savitzkyGolay)
          for (int i = start; i < end; i++)
          {
            sigma = 0;
            for (int j = i - wR; j <= i + wR; j++)
              sigma = source[j] + sigma;
            sigma /= (2 * wR + 1);
            smoothed[i] = sigma;
          }
        else
          smoothed = SavitzkyGolay.filter(mows, source);


        int k;
        // k is the tile length, so the middle tile starts at index k. For 73 points the padded
        // array has 216 entries and k = 72, so the result is smoothed[72..143] plus smoothed[144]
        // as the 73rd value.
        k = smoothed.length / 3;
        double[] smoothed2;
        if (t)
          smoothed2 = new double[k];
        else
          smoothed2 = new double[k + 1];

        for (int i = 0; i < k; i++)
          smoothed2[i] = smoothed[k + i];

        if (!t)
          smoothed2[k] = smoothed[k << 1];

        return smoothed2;
      }

      /**
       * Halves with integer division and doubles back; the value is even only if it comes back
       * unchanged, as 7 gives 6.
       */
      private static boolean isEven(int value)
      {
        int w = value / 2;
        if ((w << 1) == value) return true;
        else return false;
      }

      public static void main(String[] args)
      {
        PoleSmooth ps = new PoleSmooth();
        double[][] ds = new double[19][72 + 1];
        for (int i = 0; i < 19; i++)
        {
          double value = i;
          for (int j = 0; j < 72; j++)
            ds[i][j] = value;
        }

        ds = ps.smooth(5, ds);

        for (int i = 0; i < 19; i++)
          System.out.println(i + "\t" + ds[i][0]);
      }
}
