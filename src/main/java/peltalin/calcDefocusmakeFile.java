package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.FileRead;
import stdlib.PolynomialEvaluator;
import stdlib.StdNorm;
import stdlib.TXT2FileMake;
import stdlib.TXT2Read;

/**
 * Compute defocus-corrected pole intensity data and write normalized output.
 */
public class calcDefocusmakeFile {
  /** Enable normalization after defocus correction. */
  boolean normalize = true;

  /**
   * Write normalized data derived from defocus-corrected inputs into a "Newdata" folder
   * next to the profile file.
   */
  public final void writeNormalizedData(String[] paths, String profilePath) {
    File profileFile;
    String parentDir = (profileFile = new File(profilePath)).getParent();
    String[] fileNames = new String[paths.length];
    String[] baseNames = new String[paths.length];
    File newDataDir;
    // mkdir creates only the last folder, so the profile file's parent directory must already
    // exist.
    if (!(newDataDir = new File(parentDir + "/Newdata")).exists()) {
      newDataDir.mkdir();
    }

    String outputDir = parentDir + "/Newdata";

    TXT2Read reader = new TXT2Read();

    for (int idx = 0; idx < paths.length; ++idx) {
      fileNames[idx] = (new File(paths[idx])).getName();
      reader.load(paths[idx]);
      double[][] data = reader.getGrid();
      double step = reader.getBounds()[2];
      double start = reader.getBounds()[0];
      double end = reader.getBounds()[1];
      String baseName = reader.parseFileLabel();
      baseNames[idx] = baseName;
      // Each input's correction row is found by the base name read from that file, so every input
      // needs a matching row in the profile file.
      double[] profile = readProfileRow(baseName, profilePath);
      data = applyDefocusCorrection(data, start, end, 
                                      step, 1, profile, 1.0);
      StdNorm norm = new StdNorm();
      if (this.normalize) {
        // Normalization runs after the defocus division, so it scales the corrected intensities.
        data = norm.normalizeCtr(start, step, data);
      }

      // Outputs keep the input file name, so two inputs with the same name write to the same file.
      String outPath = outputDir + "/" + fileNames[idx];
      TXT2FileMake out = new TXT2FileMake(outPath);
      out.writeGrid(data, step, start, step, 0.0);
    }
  }

  /** Read the values after the sixth field of the rows starting with the given name. */
  private static double[] readProfileRow(String poleName, String filePath) {
    String[] lines = new FileRead(filePath).readLines();
    // Holds six values; a matching row with fewer leaves trailing zeros, and no match returns all
    // zeros.
    double[] profile = new double[6];

    // Row 0 is skipped as a header. A row matches when it starts with poleName and no further
    // digit 0-4: 111 takes "111_chB00_2.TXT", not "1110_chB00_2.TXT". Each matching row refills
    // from index 0, so the last match wins.
    for (int row = 1; row < lines.length; ++row) {
      if (lines[row].startsWith(poleName) && !lines[row].substring(poleName.length()).matches("[0-4].*")) {
        StringTokenizer tok = new StringTokenizer(lines[row], ",");
        int field = 0;
        int index = 0;
        while (tok.hasMoreTokens()) {
          String token = tok.nextToken();
          if (field >= 6) {
            profile[index++] = Double.valueOf(token);
          }
          ++field;
        }
      }
    }

    return profile;
  }

  /**
   * Apply defocus correction to a 2D pole dataset.
   */
  private static double[][] applyDefocusCorrection(double[][] src, double startTheta, double endTheta, 
                                                    double step, int mode, double[] coeff, double factor) {
    int sizeX = src.length;
    int sizeY = src[0].length;

    PolynomialEvaluator poly;
    (poly = new PolynomialEvaluator()).setCoefficients(coeff.length - 1, coeff);
    // Corrections are evaluated over alpha = 90 - theta, running from the start angle to the end
    // angle.
    double[] corrections = poly.evaluate(step, 90.0 - startTheta, 90.0 - endTheta);

    // When the range reaches theta 90, the first two corrections become the mean of the first
    // three.
    if (endTheta == 90.0) {
      double avg = 0.0;
      for (int i = 0; i < 3; ++i) {
        avg += corrections[i];
      }
      avg /= 3.0;
      for (int i = 0; i < 2; ++i) {
        corrections[i] = avg;
      }
    }

    double[][] output = new double[sizeX][sizeY];
    for (int x = 0; x < sizeX; ++x) {
      for (int y = 0; y < sizeY; ++y) {
        // Rows are paired in reverse: the last row uses corrections[0]. A zero correction gives
        // Infinity or NaN.
        output[x][y] = src[x][y] / corrections[sizeX - 1 - x];
      }
    }

    return output;
  }

  /**
   * Entry point for manual testing.
   */
  public static void main(String[] args) {
    calcDefocusmakeFile dummy = new calcDefocusmakeFile();
  }
}
