/*
 * Reads a TPF file through LaboTexTpfRead and pairs each observed pole with every recalculated
 * pole of the same name. Their normalized intensity series go to valueODFCalc. The returned values
 * fill intensities, the matching angles fill errorValues, and the last written index fills
 * lastIndex. sumRow then adds each row's absolute values into rpRatios. computeRp must run before
 * any result is read, since it allocates every result array; a later call replaces them.
 */
package peltalin;

import java.io.File;

import stdlib.valueODFCalc;

/**
 * Calculate simplified R-ratio values between pole figure data sets.
 */
public class calcRpRatio {
  /** Names of observed poles. */
  private String[] poleNames = null;

  /** Names of recalculated/reference poles. */
  private String[] referenceNames = null;

  /** Angular step used while sampling pole figures (degrees). */
  private double angleStep = 5.0;

  private boolean ready = false;

  /** Values computed for each matching pole pair. */
  double[][] intensities = null;

  /** Second result series paired with {@link #intensities}. */
  private double[][] errorValues = null;

  /** Sum of absolute values of {@link #intensities} per pole. */
  double[] rpRatios = null;

  private int[][] counts = null;

  private int[][] hits = null;

  /** Last written grid index per pole. */
  int[] lastIndex = null;

  /**
   * Compute R_p ratios from the provided TPF file.
   */
  public final boolean computeRp(String pathTpf, double tiltStep) {
    // Stored before allocateArrays, which sizes the grid from it.
    this.angleStep = tiltStep;
    boolean success = false;

    File poleFile = null;
    // A missing file returns false before any allocation, so results from an earlier call stay in
    // place.
    if (!(poleFile = new File(pathTpf)).exists()) {
      return false;
    }

    if (pathTpf != null) {
      LaboTexTpfRead tpfReader;
      if (!(tpfReader = new LaboTexTpfRead()).open(pathTpf)) {
        return false;
      }

      tpfReader.setAngleStep(this.angleStep);
      tpfReader.loadAllTables();
      this.poleNames = tpfReader.getNormalizedNames();
      this.referenceNames = tpfReader.getRecalculatedNames();
      int totalPoles = this.poleNames.length;
      allocateArrays(totalPoles);
      this.rpRatios = new double[totalPoles];

      double[][][] normalizedValues = tpfReader.normalizeIntensities();

      for (int poleIdx = 0; poleIdx < totalPoles; ++poleIdx) {
        for (int mirrorIdx = 0; mirrorIdx < this.referenceNames.length; ++mirrorIdx) {
          if (this.poleNames[poleIdx].equals(this.referenceNames[mirrorIdx])) {
            double[] angles = tpfReader.getAngleProfile(this.poleNames[poleIdx], 0);
            double[] mirrorAngles = tpfReader.getAngleProfile(this.referenceNames[mirrorIdx], 1);

            // The +1.005 counts both end points and lifts a quotient lying just below an integer
            // before truncation. Example: angles 0 to 70 at step 5 give 70/5 + 1.005 = 15.005, so
            // 15 samples.
            int density = (int)((angles[angles.length - 1] - angles[0]) / this.angleStep + 1.005);
            int mirrorDensity = (int)((mirrorAngles[mirrorAngles.length - 1] - mirrorAngles[0]) / this.angleStep + 1.005);

            double[] intensitySeries = new double[density];
            double[] mirrorIntensitySeries = new double[mirrorDensity];

            for (int sample = 0; sample < density; ++sample) {
              // normalizedValues index 0 holds observed series and index 1 holds recalculated
              // ones, matching the 0 and 1 passed to getAngleProfile.
              intensitySeries[sample] = normalizedValues[0][poleIdx][sample];
            }

            for (int sample = 0; sample < mirrorDensity; ++sample) {
              mirrorIntensitySeries[sample] = normalizedValues[1][mirrorIdx][sample];
            }

            double angleStart = angles[0];
            double mirrorAngleStart = mirrorAngles[0];
            double gridStep = this.angleStep;

            valueODFCalc valueAdapter;
            double[] interpolated = (valueAdapter = new valueODFCalc())
                .calculate(intensitySeries, angleStart, mirrorIntensitySeries, mirrorAngleStart, gridStep, 0);
            double[] angleAxis = valueAdapter.getAngles();

            // Every interpolated value must fit in the row's gridSize slots. If several
            // recalculated names match one pole, the last pair's values overwrite the earlier
            // ones.
            for (int i = 0; i < interpolated.length; ++i) {
              this.intensities[poleIdx][i] = interpolated[i];
              // This series receives the angle axis from getAngles, one angle per interpolated
              // value.
              this.errorValues[poleIdx][i] = angleAxis[i];
              this.lastIndex[poleIdx] = i;
            }
          }
        }
      }

      // A pole with no matching recalculated name keeps an all-zero row, so its ratio is 0.
      for (int i = 0; i < totalPoles; ++i) {
        this.sumRow(i);
      }

      // Returning true only means the file opened and was read; it does not require that any pole
      // matched.
      return true;
    }

    return success;
  }

  /** Accumulate absolute intensity values for a pole. */
  private void sumRow(int poleIndex) {
    // allocateArrays gives every row the same length, so row 0's length serves for all of them.
    int gridSize = this.intensities[0].length;
    double total = 0.0;

    for (int i = 0; i < gridSize; ++i) {
      total += Math.abs(this.intensities[poleIndex][i]);
    }

    this.rpRatios[poleIndex] = total;
  }

  /** Allocate buffers for the computed grid based on angle step. */
  private void allocateArrays(int poleCount) {
    // The grid spans 0 to 90 degrees inclusive. Example: step 5 gives 90/5 + 1.005 = 19.005, so 19
    // slots.
    int gridSize = (int)(90.0 / this.angleStep + 1.005);
    this.intensities = new double[poleCount][gridSize];
    this.errorValues = new double[poleCount][gridSize];
    this.counts = new int[poleCount][gridSize];
    this.hits = new int[poleCount][gridSize];
    this.lastIndex = new int[poleCount];

    for (int pole = 0; pole < poleCount; ++pole) {
      for (int idx = 0; idx < gridSize; ++idx) {
        this.intensities[pole][idx] = 0.0;
        this.errorValues[pole][idx] = 0.0;
        this.counts[pole][idx] = 0;
        this.hits[pole][idx] = 0;
        this.lastIndex[pole] = 0;
      }
    }
  }

  /**
   * Runs computeRp on a fixed Windows path with step 5 and prints the boolean result.
   */
  public static void main(String[] argv) {
    calcRpRatio demo = new calcRpRatio();
    System.out.println(demo.computeRp("C:\\CTR\\DATA\\ODFPoleFigure\\CTRODF\\pole.TPF", 5.0));
  }
}
