/*
 * Writes reflection data and an intensity grid to a text file. open builds the path and creates
 * the FileWriter; one write call then emits header lines, one line per peak and the grid, and
 * closes the writer in its finally block, so each open serves one write. write fills the per-peak
 * index arrays that writeData reads to split grid rows into blocks and to decide which lines are
 * printed.
 */
package telronix;

import java.io.FileWriter;

public class LaboTexEpfWrite {

  private boolean written = false;
  private boolean unusedFlag = false;
  private String path;
  private FileWriter writer;
  private String separator = System.getProperty("file.separator");
  private int rowsPerBlock[];
  private int startOffsets[];
  private int endOffsets[];
  private int startIndices[];
  private int endIndices[];
  /**
   * Package-visible; when false, write reverses grid columns 1 onward before output.
   */
  boolean ascendingOrder = true;
  private boolean noCorrection = false;

  /**
   * The path is dir, then the platform separator, then fileName. An exception from FileWriter is
   * rethrown unchecked, so a failed open is reported to the caller.
   */
  public final void open(String dir, String fileName) {
    path = (new StringBuffer()).append(dir).append(separator).append(fileName).toString();
    try {
      writer = new FileWriter(path);
    } catch (Exception _ex) {
      throw new RuntimeException(_ex);
    }
  }

  public final void write(ReflectionData reflections, double[][] dataGrid) {
    try {
    if (!ascendingOrder) {
      // 0列目以外の列順を反転する
      double[][] dataGrid1 = dataGrid;
      int rows = dataGrid.length;
      int columns = dataGrid1[0].length;
      double dataGrid2[][] = new double[rows][columns];
      for (int row = 0; row < rows; row++) {
        for (int column = 1; column < columns; column++) {
          // Column c takes source column columns - c: with 5 columns, columns 1 to 4 receive 4, 3,
          // 2, 1, and column 0 is copied as is. The copy is a new array, so the caller's grid is
          // not changed.
          dataGrid2[row][column] = dataGrid1[row][columns - column];
        }

        dataGrid2[row][0] = dataGrid1[row][0];
      }

      dataGrid = dataGrid2;
    }
    writeLine(reflections.title);
    writeLine(reflections.comment);
    writeLine(reflections.structureHeader);
    // Structure code and the six cell parameters, each after three spaces, in Java's default
    // number text.
    writeLine((new StringBuffer()).append("   ").append(reflections.structureCode).append("   ").append(reflections.cellA).append("   ").append(reflections.cellB).append("   ").append(reflections.cellC).append("   ").append(reflections.cellAlpha).append("   ").append(reflections.cellBeta).append("   ").append(reflections.cellGamma).toString());
    writeLine( Integer.toString(reflections.peakCount));
    writeLine(reflections.peakHeader);
    if (reflections.noCorrection) {
      noCorrection = true;
    } else {
      noCorrection = false;
    }
    for (int peak = 0; peak < reflections.peakCount; peak++) {
      ReflectionData reflections1 = reflections;
      int peak1 = peak;
      LaboTexEpfWrite epfWriter = this;
      // Unless noCorrection is set, the passed data is changed: the correction is reset to its
      // base and added to the cumulative value, so each further write adds it again; a base of 2
      // gives 2, then 4.
      if (!epfWriter.noCorrection) {
        reflections1.alfCorrection[peak1] = reflections1.alfCorrectionBase[peak1];
        reflections1.alfCumulativeCorrection[peak1] = reflections1.alfCumulativeCorrection[peak1] + reflections1.alfCorrection[peak1];
      }
      // 2θ is rounded by formatNumber to three decimals, the alpha and beta values to one.
      writeLine((new StringBuffer()).append(epfWriter.formatNumber(reflections1.twoTheta[peak1], 3)).append("   ").append(epfWriter.formatNumber(reflections1.alfStart[peak1], 1)).append("   ").append(epfWriter.formatNumber(reflections1.alfEnd[peak1], 1)).append("   ").append(epfWriter.formatNumber(reflections1.alfStep[peak1], 1)).append("   ").append(epfWriter.formatNumber(reflections1.betStart[peak1], 1)).append("   ").append(epfWriter.formatNumber(reflections1.betEnd[peak1], 1)).append("   ").append(epfWriter.formatNumber(reflections1.betStep[peak1], 1)).append("   ").append(reflections1.peakIndex[peak1]).append("   ").append(epfWriter.formatHkl(reflections1.hklLabels[peak1])).append("   ").append(reflections1.pbCodes[peak1]).toString());
    }

    rowsPerBlock = new int[reflections.peakCount];
    startOffsets = new int[reflections.peakCount];
    endOffsets = new int[reflections.peakCount];
    startIndices = new int[reflections.peakCount];
    endIndices = new int[reflections.peakCount];
    for (int peak = 0; peak < reflections.peakCount; peak++) {
      // Rows per block is the alpha range in steps plus one: 0 to 70 by 5 gives 14 + 1 = 15. The
      // added 0.005 keeps a quotient like 13.9999999 from truncating to 13.
      rowsPerBlock[peak] = (int) ((reflections.alfEnd[peak] - reflections.alfStart[peak]) / reflections.alfStep[peak] + 0.0050000000000000001D) + 1;
      startOffsets[peak] = (int) (reflections.alfCorrection[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      endOffsets[peak] = (int) (reflections.alfCumulativeCorrection[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      // Start and end in step units; writeData prints a row's lines only while its position in the
      // block is at most endIndices - startIndices + 1.
      startIndices[peak] = (int) (reflections.alfStart[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
      endIndices[peak] = (int) (reflections.alfEnd[peak] / reflections.alfStep[peak] + 0.0050000000000000001D);
    }

    writeData(reflections.peakCount, dataGrid);
    } finally {
      try {
        // Runs even when writing fails; an error from close is dropped.
        writer.close();
      } catch (Exception _ex) {
      }
    }
  }

  private void writeLine(String s) {
    try {
      writer.write((new StringBuffer()).append(s).append("\n").toString());
    } catch (Exception _ex) {
      throw new RuntimeException(_ex);
    }
  }

  private String formatHkl(String s) {
    String result = "";
    // A comma after the first character selects this form: spaces are dropped and commas become
    // spaces, so "1, -1, 0" gives "1 -1 0".
    if (s.lastIndexOf(",") > 0) {
      String hkl = s;
      result = "";
      int k = 0;
      do {
        if (k >= hkl.length()) {
          break;
        }
        char c = hkl.charAt(k);
        if (c != ' ') {
          if (c == ',') {
            c = ' ';
          }
          result = (new StringBuffer()).append(result).append(c).toString();
        }
        k++;
      } while (true);
    } else {
      // Otherwise every character but the last gets a trailing space unless it is '-', keeping a
      // sign with its digit: "1-10" gives "1 -1 0". An empty label makes charAt(i - 1) throw.
      int i = s.length();
      int j = 0;
      do {
        if (j >= i - 1) {
          break;
        }
        if (s.charAt(j) != '-') {
          result = (new StringBuffer()).append(result).append(s.charAt(j)).append(" ").toString();
        } else {
          result = (new StringBuffer()).append(result).append(s.charAt(j)).toString();
        }
        j++;
      } while (true);
      result = (new StringBuffer()).append(result).append(s.charAt(i - 1)).toString();
    }
    return result;
  }

  private String formatNumber(double d, int i) {
    int j = (int) Math.pow(10D, i);
    double original = d;
    // Adds 0.9 in the last kept place before truncating, so a remainder above 0.1 rounds up: 2.34
    // with i = 1 gives 23.4 + 0.9 = 24.3, truncated to 24, printed "2.4".
    String s = Double.toString((double) (int) (d * j + 0.90000000000000002D) / j);
    return s;
  }

  private void writeData(int count, double[][] data) {
    int rows = data.length;
    // Every row is taken to have as many columns as row 0.
    int columns = data[0].length;
    int valuesInLine = 0;
    int rowInBlock = 0;
    String s = "";
    String blank = "";
    writeLine(blank);
    int block = 0;
    int row = 0;
    do {
      if (row >= rows) {
        break;
      }
      // At a block's end a blank line is written only if no values are pending; s == "" is an
      // identity test, true right after s is reset to the literal.
      if (rowsPerBlock[block] == rowInBlock) {
        if (s == "") {
          writeLine(blank);
        }
        // After the last block fills, the loop stops and any later grid rows are not written.
        if (startIndices.length == block + 1) {
          break;
        }
        rowInBlock = 0;
        block++;
      }
      rowInBlock++;
      // Values go eight to a line, each after two spaces, so one line can hold the end of one grid
      // row and the start of the next.
      s = (new StringBuffer()).append(s).append("  ").append(formatValue(data[row][0], 8)).toString();
      valuesInLine++;
      if (valuesInLine >= 8) {
        // A full line outside the block's print limit is discarded, not carried over.
        if (rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
          writeLine(s);
        }
        valuesInLine = 0;
        s = "";
      }
      // 列数に応じて出力する列の数を決める
      int lastColumn = columns - 1;
      // Column counts in a listed pair share a last column. Both 13 and 12 columns give lastColumn
      // 11, so 12 values are written per row: column 0, then 11 down to 1.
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
      // Column 0 is followed by lastColumn down to 1; a column count not listed above writes every
      // column.
      for (int column = 0; column < lastColumn; column++) {
        s = (new StringBuffer()).append(s).append("  ").append(formatValue(data[row][lastColumn - column], 8)).toString();
        valuesInLine++;
        if (valuesInLine >= 8) {
          if (rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
            writeLine(s);
          }
          valuesInLine = 0;
          s = "";
        }
      }

      row++;
    } while (true);
    if (s != "" && rowInBlock <= (endIndices[block] - startIndices[block]) + 1) {
      writeLine(s);
    }
  }

  private static String formatValue(double d, int i) {
    String s = "";
    // Values below 0.001, negatives included, print as "0.000000".
    if (d < 0.001D) {
      s = "0.000000";
    } else {
      // Keeps the first eight characters of Double.toString, right-padding with zeros and never
      // rounding: 2.5 gives "2.500000", 12345.6789 gives "12345.67".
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

  public static void main(String[] args) {
    new LaboTexEpfWrite();
    // Prints "1.111111".
    System.out.println(formatValue(1.1111111111111112D, 8));
  }
}
