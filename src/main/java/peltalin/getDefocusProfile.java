package peltalin;

import java.io.File;

import stdlib.DefocusSession;

/**
 * Build defocus polynomial coefficients from the files of a directory.
 */
public class getDefocusProfile {
  /**
   * Compute polynomial coefficients from files in the provided directory.
   * Each file name (without extension) is parsed as its numeric value.
   */
  public static double[] buildProfile(int degree, double sliderWidth, double slitRaw, double focusUnit, double lambda, String dirPath) {
    DefocusSession session = new DefocusSession();
    File directory = new File(dirPath);
    double[] coefficients = null;

    // A missing directory returns null, not an empty array.
    if (directory.exists()) {
      String[] fileNames;
      double[] sliderValues = new double[(fileNames = directory.list()).length];

      for (int idx = 0; idx < fileNames.length; ++idx) {
        String token = "";
        int dotPos = fileNames[idx].lastIndexOf(".");
        // Parsed once from the whole name before the last dot. Example: "12.5.txt" gives 12.5. A
        // name with no dot leaves 0.0.
        for (int charIdx = 0; charIdx < dotPos; ++charIdx) {
          token = token + fileNames[idx].charAt(charIdx);
        }
        if (dotPos > 0) {
          sliderValues[idx] = Double.valueOf(token);
          sliderValues[idx] = Double.valueOf(token);
        }
        // Names become full paths, in the same order as sliderValues.
        fileNames[idx] = dirPath + "/" + fileNames[idx];
      }

      session.setInputs(fileNames, sliderValues);
      coefficients = session.computeDefocus(sliderWidth, lambda, slitRaw, focusUnit, degree);
    }

    return coefficients;
  }

  public static void main(String[] argv) {
  }
}
