/*
 * Writes a grid of intensities as a text RAS pole-figure file. Each row of diff becomes one block:
 * a 47-line header followed by an intensity section. All blocks are wrapped in *RAS_DATA_START and
 * *RAS_DATA_END. writeRasFile fills the shared headerLines buffer, calling buildHeader for a fresh
 * template per row and appendIntensities for the data, then hands the buffer to FileLineWriter.
 */
package stdlib;

import java.util.StringTokenizer;

public class makeRasfile
{
  private String[] headerLines = null;

  public final void writeRasFile(String outFilePath, double step, double start, double range, double[][] diff)
  {
    String[] tmp = buildHeader();

    int hl = tmp.length;
    int row = diff.length;
    int col = diff[0].length;
    // Each row needs header lines, one line per column, and RAS_INT_START and RAS_INT_END; the
    // final +2 holds the outer markers. For example, 16 rows of 73 columns give (47+73+2)*16+2 =
    // 1954 lines, filled exactly.
    headerLines = new String[(hl + col + 2) * row + 2];

    int h = 0;
    headerLines[h++] = "*RAS_DATA_START";

    for (int rw = 0; rw < row; rw++)
    {
      String rfile = "";
      // Alpha stops at the last row's angle; e.g. start 15, step 5 and 16 rows give 90. max is the
      // beta span of the columns, 360 for 73 columns at step 5.
      double stop = start + step * (row - 1);
      double max = step * (col - 1);
      double sx = start;
      double sy = 0;
      String sh = "0";
      String sk = "0";
      String sl = "0";
      StringTokenizer stt;
      int countTokens;
      stt = new StringTokenizer(rfile, ",");
      countTokens = stt.countTokens();

      if (countTokens == 3)
      {
        sh = stt.nextToken();
        sk = stt.nextToken();
        sl = stt.nextToken();
      }

      // A fresh header is built for each row because the patching below overwrites its entries in
      // place.
      String[] hlines = buildHeader();

      for (int i = 0; i < hlines.length; i++)
      {
        // replace line in header 
        //*MEAS_3DE_ALPHA_ANGLE, 
        if (hlines[i].startsWith("*MEAS_3DE_ALPHA_ANGLE"))
        {
          // Each block's alpha is start + step*row; e.g. row 3 with start 15 and step 5 gives
          // 30.0.
          hlines[i] = "*MEAS_3DE_ALPHA_ANGLE " + quote("" + (sx + step * rw));
        }

        //*MEAS_3DE_ALPHA_START, 
        if (hlines[i].startsWith("*MEAS_3DE_ALPHA_START"))
        {
          hlines[i] = "*MEAS_3DE_ALPHA_START " + quote("" + sx);
        }

        //*MEAS_3DE_ALPHA_STEP, 
        if (hlines[i].startsWith("*MEAS_3DE_ALPHA_STEP"))
        {
          hlines[i] = "*MEAS_3DE_ALPHA_STEP " + quote("" + step);
        }

        //*MEAS_3DE_ALPHA_STOP, 
        if (hlines[i].startsWith("*MEAS_3DE_ALPHA_STOP"))
        {
          hlines[i] = "*MEAS_3DE_ALPHA_STOP " + quote("" + stop);
        }

        //*MEAS_DATA_COUNT, 
        if (hlines[i].startsWith("*MEAS_DATA_COUNT"))
        {
          // The data count is the number of columns recovered from the span. Adding 1.005 counts
          // the end point and absorbs rounding, so 360/5 gives 73, matching diff[0].length.
          hlines[i] = "*MEAS_DATA_COUNT " + quote("" + (int) ((max / step + 1.005)));
        }

        //*MEAS_SCAN_START, 
        if (hlines[i].startsWith("*MEAS_SCAN_START"))
        {
          //*MEAS_SCAN_START_TIME, 
          if (!hlines[i].startsWith("*MEAS_SCAN_START_TIME"))
          {
            // Reached only for the plain MEAS_SCAN_START line; the START_TIME line shares that
            // prefix and keeps its built value.
            hlines[i] = "*MEAS_SCAN_START " + quote("" + sy);
          }
        }

        //*MEAS_SCAN_STEP, 
        if (hlines[i].startsWith("*MEAS_SCAN_STEP"))
        {
          hlines[i] = "*MEAS_SCAN_STEP " + quote("" + step);
        }

        //*SAMPLE_INDEX_H, 
        if (hlines[i].startsWith("*SAMPLE_INDEX_H"))
        {
          hlines[i] = "*SAMPLE_INDEX_H " + quote("" + sh);
        }

        //*SAMPLE_INDEX_K, 
        if (hlines[i].startsWith("*SAMPLE_INDEX_K"))
        {
          hlines[i] = "*SAMPLE_INDEX_K " + quote("" + sk);
        }

        if (hlines[i].startsWith("*SAMPLE_INDEX_L"))
        {
          hlines[i] = "*SAMPLE_INDEX_L " + quote("" + sl);
        }
      }// End of replacing header lines

    // Copies all 47 patched header lines right after the previous block, then appends this row's
    // intensities starting at h.
    int j = 0;
    for (int i = 0; i < hlines.length; i++)
    {
      headerLines[h++] = hlines[j++];
    }

    // write ranges and intensities

    h = appendIntensities(h, rw, step, 0.0, diff);
    }

    // append "*RAS_DATA_END"
    headerLines[h] = "*RAS_DATA_END";

    FileLineWriter cw = new FileLineWriter(outFilePath);
    cw.writeLines(headerLines);
  }

  /**
   * Writes the intensity section for row rw starting at index h and returns the index after
   * RAS_INT_END, so the caller keeps appending from there. Each line holds the scan angle start +
   * step*col, the value passed through Marume.truncate with 8, and a literal 1. The caller passes
   * start as 0.0, so angles run 0, 5, ... 360 for step 5.
   */
  private int appendIntensities(int h, int rw, double step, double start, double[][] diff)
  {
    // append "*RAS_INT_START"
    headerLines[h++] = "*RAS_INT_START";

    // append each range and each intensity 
    for (int col = 0; col < diff[0].length; col++)
    {
      headerLines[h++] = "" + (start + step * col) + " " + "" + (Marume.truncate(diff[rw][col], 8)) + " " + "" + '1';
    }

    // append "*RAS_INT_END"
    headerLines[h++] = "*RAS_INT_END";

    return h;
  }

  /**
   * Returns a new 47-entry template on each call, so patching one row's copy never affects
   * another.
   */
  private String[] buildHeader()
  {
    String[] array = new String[47];

    array[0] = "*RAS_HEADER_START";
    array[1] = "*FILE_3DE_VERSION 1.100";
    array[2] = "*FILE_COMMENT  ";
    array[3] = "*FILE_DATA_TYPE RAS_3DE_POLEFIG";
    array[4] = "*FILE_MD5 ";
    array[5] = "*FILE_MEMO  ";
    array[6] = "*FILE_OPERATOR Administrator";
    array[7] = "*FILE_SAMPLE  ";
    array[8] = "*FILE_TYPE RAS_RAW";
    array[9] = "*FILE_VERSION 1.0000000000";
    array[10] = "*MEAS_3DE_ALPHA_ANGLE 15.0";
    array[11] = "*MEAS_3DE_ALPHA_START 15.0000";
    array[12] = "*MEAS_3DE_ALPHA_STEP 5.0000";
    array[13] = "*MEAS_3DE_ALPHA_STOP 30.0";
    array[14] = "*MEAS_3DE_BG_HIGH_ANGLE 0.00";
    array[15] = "*MEAS_3DE_BG_HIGH_EXEC 0";
    array[16] = "*MEAS_3DE_BG_HIGH_INT 0";
    array[17] = "*MEAS_3DE_BG_HIGH_TIME 1.00";
    array[18] = "*MEAS_3DE_BG_LOW_ANGLE 0.00";
    array[19] = "*MEAS_3DE_BG_LOW_EXEC 1";
    array[20] = "*MEAS_3DE_BG_LOW_INT 0";
    array[21] = "*MEAS_3DE_BG_LOW_TIME 1.00";
    array[22] = "*MEAS_3DE_BG_MODE 0";
    array[23] = "*MEAS_3DE_MEASUR Coaxial circle scan";
    array[24] = "*MEAS_3DE_METHOD Schulz reflection method";
    array[25] = "*MEAS_3DE_TWOTHETA_ANGLE 0.000 ABS";
    array[26] = "*MEAS_DATA_COUNT 73.0000000000";
    array[27] = "*MEAS_MEAS_3DE_INPLANE 0";
    array[28] = "*MEAS_SCAN_AXIS_X \u03b2"; // beta
    array[29] = "*MEAS_SCAN_AXIS_X_INTERNAL Beta";
    array[30] = "*MEAS_SCAN_END_TIME 05/24/12 14:08:46";
    array[31] = "*MEAS_SCAN_MODE CONTINUOUS";
    array[32] = "*MEAS_SCAN_MONITOR 0";
    array[33] = "*MEAS_SCAN_RESOLUTION_X 0.01";
    array[34] = "*MEAS_SCAN_SPEED 1.000";
    array[35] = "*MEAS_SCAN_START 0.0000000000";
    array[36] = "*MEAS_SCAN_START_TIME 05/24/12 14:08:01";
    array[37] = "*MEAS_SCAN_STEP 5.0000000000";
    array[38] = "*MEAS_SCAN_STOP 360.0000000000";
    array[39] = "*MEAS_SCAN_UNIT_X deg";
    array[40] = "*MEAS_SCAN_UNIT_Y counts";
    array[41] = "*SAMPLE_INDEX_H 1";
    array[42] = "*SAMPLE_INDEX_K 1";
    array[43] = "*SAMPLE_INDEX_L 0";
    array[44] = "*SAMPLE_MU 0";
    array[45] = "*SAMPLE_THICKNESS 1";
    array[46] = "*RAS_HEADER_END";

    int i, j;
    // Rewrites every line with two or more space-separated tokens as the key plus the remaining
    // tokens, joined by single spaces and quoted. For example, *MEAS_3DE_MEASUR Coaxial circle
    // scan becomes *MEAS_3DE_MEASUR "Coaxial circle scan", while a lone key such as
    // *RAS_HEADER_START stays as it is.
    for (i = 0; i < array.length; i++)
    {
      StringTokenizer stt = new StringTokenizer(array[i], " ");
      int countTokens = stt.countTokens();
      if (countTokens >= 2)
      {
        array[i] = stt.nextToken();
        String headerLine = "";
        for (j = 1; j < countTokens; j++)
        {
          headerLine += stt.nextToken();
          if (j != countTokens - 1)
          {
            headerLine += " ";
          }
        }
        array[i] += " " + quote(headerLine);
      }
    }

    return array;
  }

  private static String quote(String str)
  {
    String ret = '"' + str + '"';
    return ret;
  }

  // writes a test file
  public static void main(String[] args)
  {
    makeRasfile mkfile = new makeRasfile();
    mkfile.buildHeader();
    double[][] diff;
    // Test grid of 16 alpha rows by 73 beta columns, where every value in row i is i*1000.
    diff = new double[16][73];
    int step;
    for (int i = 0; i < diff.length; i++)
    {
      for (int j = 0; j < diff[0].length; j++)
      {
        step = i * 1000;
        diff[i][j] = 0 + step;
      }
    }
    String str = Home.readHomeDirectory();
    String outFilePath = str + "\\CTR\\test.ras";
    // With step 5 and start 15, this writes alpha blocks 15 through 90 to CTR\test.ras under the
    // home directory.
    mkfile.writeRasFile(outFilePath, 5.0, 15.0, 0.0, diff);
  }
}
