/*
 * Writes reflection data and an intensity grid to a fixed-width text file with \r\n line ends.
 * open creates the FileWriter; a single write call emits the header, one line per peak and the
 * grid, and closes the writer in its finally block, so each open serves one write. Numbers are
 * right-aligned by the pad helpers, hkl labels are split by formatCell, and write fills the
 * per-peak index arrays that writeData uses to form blocks and limit which lines print.
 */
package telronix;

import java.io.FileWriter;
import java.util.StringTokenizer;

public class LaboTexPpfWrite {

  private boolean unusedFlag = false;
  /**
   * When true, writeData writes no blank lines, neither before the grid nor between blocks.
   */
  boolean blankHeaderLine = false;
  private String path;
  private FileWriter writer;
  private String separator = System.getProperty("file.separator");
  private int rowsPerBlock[];
  private int startOffsets[];
  private int endOffsets[];
  private int startIndices[];
  private int endIndices[];
  /**
   * When false, write reverses grid columns 1 onward before output.
   */
  boolean ascendingOrder = true;
  private boolean noCorrection = false;

  public final void open(String dir, String fileName) {
    path = (new StringBuffer()).append(dir).append(separator).append(fileName).toString();
    try {
      writer = new FileWriter(path);
    } catch (Exception _ex) {
      throw new RuntimeException(_ex);
    }
  }

  public final void write(ReflectionData reflections, double[][] dataGrid) {
    if (!ascendingOrder) {
      // 0列目以外の列順を反転する
      double[][] dataGrid1 = dataGrid;
      int rows = dataGrid.length;
      int columns = dataGrid1[0].length;
      double dataGrid2[][] = new double[rows][columns];
      for (int row = 0; row < rows; row++) {
        for (int column = 1; column < columns; column++) {
          // Column c takes column columns - c: in a 4-column grid, columns 1, 2, 3 receive 3, 2,
          // 1. The result is a new array, leaving the caller's grid unchanged.
          dataGrid2[row][column] = dataGrid1[row][columns - column];
        }

        dataGrid2[row][0] = dataGrid1[row][0];
      }

      dataGrid = dataGrid2;
    }
    try {
    writeLine(reflections.title);
    writeLine(reflections.comment);
    writeLine(reflections.structureHeader);
    // Eleven spaces and the structure code, then each cell parameter right-aligned in ten
    // characters, e.g. six spaces and "4.05".
    writeLine((new StringBuffer()).append("           ").append(reflections.structureCode).append(padDouble(reflections.cellA)).append(padDouble(reflections.cellB)).append(padDouble(reflections.cellC)).append(padDouble(reflections.cellAlpha)).append(padDouble(reflections.cellBeta)).append(padDouble(reflections.cellGamma)).toString());
    writeLine(String.valueOf(reflections.peakCount));
    writeLine(reflections.peakHeader);
    if (reflections.noCorrection) {
      noCorrection = true;
    } else {
      noCorrection = false;
    }
    for (int peak = 0; peak < reflections.peakCount; peak++) {
      ReflectionData reflections1 = reflections;
      int peak1 = peak;
      LaboTexPpfWrite ppfWriter = this;
      if (!ppfWriter.noCorrection) {
        // Unless noCorrection is set, the caller's data is changed: the correction is reset to its
        // base and added to the cumulative value again on every write.
        reflections1.alfCorrection[peak1] = reflections1.alfCorrectionBase[peak1];
        reflections1.alfCumulativeCorrection[peak1] = reflections1.alfCumulativeCorrection[peak1] + reflections1.alfCorrection[peak1];
      }
      // A 2θ of exactly zero is replaced by 50 in the caller's data before printing.
      if (reflections1.twoTheta[peak1] == 0.0D) {
        reflections1.twoTheta[peak1] = 50D;
      }
      // Widths are minimums: 2θ in 7, the six alpha and beta values in 8 each, the index in 6;
      // then six spaces and formatCell's hkl, the P/B code and a constant 1, each after three
      // spaces.
      writeLine((new StringBuffer()).append(padDoubleTo(reflections1.twoTheta[peak1], 7)).append(padDoubleTo(reflections1.alfStart[peak1], 8)).append(padDoubleTo(reflections1.alfEnd[peak1], 8)).append(padDoubleTo(reflections1.alfStep[peak1], 8)).append(padDoubleTo(reflections1.betStart[peak1], 8)).append(padDoubleTo(reflections1.betEnd[peak1], 8)).append(padDoubleTo(reflections1.betStep[peak1], 8)).append(padInt(reflections1.peakIndex[peak1], 6)).append("      ").append(formatCell(reflections1.hklLabels[peak1])).append("   ").append(reflections1.pbCodes[peak1]).append("   ").append("1").toString());
    }

    rowsPerBlock = new int[reflections.peakCount];
    startOffsets = new int[reflections.peakCount];
    endOffsets = new int[reflections.peakCount];
    startIndices = new int[reflections.peakCount];
    endIndices = new int[reflections.peakCount];
    for (int peak = 0; peak < reflections.peakCount; peak++) {
      // (end - start) / step + 1 rows: 2.5 to 70 by 5 gives 13.5, truncated to 13, so 14 rows; the
      // 0.005 keeps a quotient just below a whole number from losing one.
      rowsPerBlock[peak] = (int) ((reflections.alfEnd[peak] - reflections.alfStart[peak]) / reflections.alfStep[peak] + 0.0050000000000000001D) + 1;
      startOffsets[peak] = (int) (reflections.alfCorrection[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      endOffsets[peak] = (int) (reflections.alfCumulativeCorrection[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      // For the same range these are 0 and 14, so writeData's print limit endIndices -
      // startIndices + 1 is 15.
      startIndices[peak] = (int) (reflections.alfStart[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      endIndices[peak] = (int) (reflections.alfEnd[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
    }

    writeData(reflections.peakCount, dataGrid);
    } finally {
    try {
      // Runs even when writing throws; an exception from close is ignored.
      writer.close();
    } catch (Exception _ex) {
    }
    }
  }

  private void writeLine(String s) {
    try {
      writer.write((new StringBuffer()).append(s).append("\r\n").toString());
    } catch (Exception _ex) {
      throw new RuntimeException(_ex);
    }
  }

  private static String padDouble(double d) {
    String s = "";
    String text = String.valueOf(d);
    int i = text.length();
    // Pads to ten characters; longer text is kept whole, so adjacent fields can touch.
    for (int j = 0; j < 10 - i; j++) {
      s = (new StringBuffer()).append(s).append(" ").toString();
    }

    s = (new StringBuffer()).append(s).append(text).toString();
    return s;
  }

  /**
   * Needs at least three comma-separated tokens, otherwise NoSuchElementException is thrown. Only
   * the first three are used, joined by three spaces, so "1,-1,0" gives "1   -1   0". Spaces
   * inside tokens are kept. A label without commas after its first character is taken one index
   * per character, a '-' kept with the next, as the EPF writer takes it: "1-10" gives "1   -1   0".
   */
  private static String formatCell(String s) {
    String result = null;
    if (s.lastIndexOf(",") <= 0) {
      String hkl = "";
      for (int k = 0; k < s.length(); k++) {
        hkl = (new StringBuffer()).append(hkl).append(s.charAt(k)).append(s.charAt(k) == '-' || k == s.length() - 1 ? "" : ",").toString();
      }
      s = hkl;
    }
    StringTokenizer tokenizer = new StringTokenizer(s, ",");
    String joined = tokenizer.nextToken();
    for (int i = 0; i < 2; i++) {
      joined = (new StringBuffer()).append(joined).append("   ").append(tokenizer.nextToken()).toString();
    }

    result = joined;
    return result;
  }

  private static String padDoubleTo(double d, int i) {
    String s = "";
    String text = String.valueOf(d);
    int j = text.length();
    // Like padDouble with width i: 50.0 in 7 gives three spaces then "50.0".
    for (int k = 0; k < i - j; k++) {
      s = (new StringBuffer()).append(s).append(" ").toString();
    }

    s = (new StringBuffer()).append(s).append(text).toString();
    return s;
  }

  private static String padInt(int i, int j) {
    String s = "";
    String text = String.valueOf(i);
    int k = text.length();
    // The width is six whatever j holds: 12 becomes four spaces and "12".
    for (int l = 0; l < 6 - k; l++) {
      s = (new StringBuffer()).append(s).append(" ").toString();
    }

    s = (new StringBuffer()).append(s).append(text).toString();
    return s;
  }

  private void writeData(int count, double[][] data) {
    int rows = data.length;
    int columns = data[0].length;
    int valuesInLine = 0;
    int rowInBlock = 0;
    String s = "";
    String blank = "";
    if (!blankHeaderLine) {
      writeLine(blank);
    }
    int block = 0;
    for (int row = 0; row < rows; row++) {
      // On filling a block, a blank line follows only if nothing is pending (s is the literal ""
      // again, an identity test) and blank lines are enabled.
      if (rowsPerBlock[block] == rowInBlock) {
        if (s == "" && !blankHeaderLine) {
          writeLine(blank);
        }
        rowInBlock = 0;
        block++;
        // Past the last block the loop stops, with block and rowInBlock set back to that block's
        // end so the final flush below uses its limit; later grid rows are not written.
        if (startIndices.length == block) {
          block--;
          rowInBlock = rowsPerBlock[block];
          break;
        }
      }
      rowInBlock++;
      // formatValue gives eight characters, so a line's first value gets four leading spaces and
      // each later one five.
      if (valuesInLine == 0) {
        s = (new StringBuffer()).append(s).append(padString(formatValue(data[row][0], 8), 12)).toString();
      } else {
        s = (new StringBuffer()).append(s).append(padString(formatValue(data[row][0], 8), 13)).toString();
      }
      valuesInLine++;
      if (valuesInLine >= 8) {
        // A full line beyond the block's print limit is dropped rather than carried over.
        if (rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
          writeLine(s);
        }
        valuesInLine = 0;
        s = "";
      }
      // 列数に応じて出力する列の数を決める
      int lastColumn = columns - 1;
      // Column counts in a listed pair share a last column. For example, 73 or 72 columns both write
      // column 0 and then columns 71 down to 1.
      if (columns == 13 || columns == 12) {
        lastColumn = 11;
      }
      if (columns == 25 || columns == 24) {
        lastColumn = 23;
      }
      if (columns == 37 || columns == 36) {
        lastColumn = 35;
      }
      if (columns == 73 || columns == 72) {
        lastColumn = 71;
      }
      if (columns == 121 || columns == 120) {
        lastColumn = 119;
      }
      if (columns == 145 || columns == 144) {
        lastColumn = 143;
      }
      if (columns == 181 || columns == 180) {
        lastColumn = 179;
      }
      if (columns == 361 || columns == 360) {
        lastColumn = 359;
      }
      // Column 0 comes first, then lastColumn down to 1: for 121 columns that is 120 values per
      // row, with column 120 left out.
      for (int column = 0; column < lastColumn; column++) {
        if (valuesInLine == 0) {
          s = (new StringBuffer()).append(s).append(padString(formatValue(data[row][lastColumn - column], 8), 12)).toString();
        } else {
          s = (new StringBuffer()).append(s).append(padString(formatValue(data[row][lastColumn - column], 8), 13)).toString();
        }
        valuesInLine++;
        if (valuesInLine >= 8) {
          if (rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
            writeLine(s);
          }
          valuesInLine = 0;
          s = "";
        }
      }

    }

    // Writes a partial last line under the same limit.
    if (s != "" && rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
      writeLine(s);
    }
  }

  private static String formatValue(double d, int i) {
    String s = "";
    // Below 0.001, negatives included, the value prints as "0.000000".
    if (d < 0.001D) {
      s = "0.000000";
    } else {
      // Otherwise the first eight characters of Double.toString are kept, zero-padded on the right
      // and not rounded: 0.125 gives "0.125000".
      String digits = Double.toString(d);
      int j = 0;
      int k;
      for (k = digits.length(); j < 8; j++) {
        if (j > k - 1) {
          s = (new StringBuffer()).append(s).append("0").toString();
        } else {
          s = (new StringBuffer()).append(s).append(digits.charAt(j)).toString();
        }
      }

    }
    return s;
  }

  private static String padString(String s, int i) {
    String padding = "";
    int j = s.length();
    // Left-pads with spaces to width i; longer text comes back unchanged.
    for (int k = 0; k < i - j; k++) {
      padding = (new StringBuffer()).append(padding).append(" ").toString();
    }

    padding = (new StringBuffer()).append(padding).append(s).toString();
    return padding;
  }

  public static void main(String[] args) {
    new LaboTexPpfWrite();
    // Prints "1.111111".
    System.out.println(formatValue(1.1111111111111112D, 8));
  }
}
