/*
 * Reads a delimited text grid in which every line is "x, y, value" and y changes fastest within
 * each x, and turns it into data[xIndex][yIndex]. load checks that the file exists, reads all its
 * lines and requires exactly three tokens on the first one. It then calls parseHeader, which
 * derives the start and step of both axes, endX and lastY, and then parseData, which fills the
 * array and tracks maxValue. parseHeader must run first because parseData takes the array sizes
 * from the fields it sets. The delimiter is detected once, from the first line, and reused for
 * every line.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class TXT2Read {
  private double[][] data = null;
  private double maxValue = 0D;

  private double
    startX = 0D, endX = 0D, stepX = 0D,
    startY = 0D, lastY = 0D, stepY = 0D;

  private boolean ready = false;
  private String fileName = null;
  private String delimiter = null;

  public TXT2Read() {

  }

  public final double getMaxValue() {
    return maxValue;
  }

  public final double getStepX() {
    return stepX;
  }

  public final double getStepY() {
    return stepY;
  }

  public final double getStartX() {
    return startX;
  }

  public final double getEndX() {
    return endX;
  }

  public final double[][] getData() {
    return data;
  }

  public final boolean load(String fileName) {
    File file = new File(fileName);
    if (!file.exists()) {
      return false;
    }
    // Only the bare name is kept, and extractNumericName reads it later.
    this.fileName = file.getName();

    FileRead reader = new FileRead(fileName);
    String[] lines = reader.readLines();
    // The first line must exist and hold the header test values; any token count other than 3
    // makes load return false before any field is set.
    if (!checkHeader(lines[0])) {
      return false;
    }

    parseHeader(lines);
    parseData(lines);

    return true;
  }

  private boolean checkHeader(String headerLine) {
    delimiter = DelmCheck.getDelimiter(headerLine);

    int c = 0;
    StringTokenizer st = new StringTokenizer(headerLine, delimiter);
    while (st.hasMoreTokens()) {
      st.nextToken();
      c++;
    }

    if (c==3) {
      return true;
    } else {
      return false;
    }
  }

  private void parseHeader(String[] lines) {
    StringTokenizer st = new StringTokenizer(lines[0], delimiter);
    startX = Double.valueOf(st.nextToken()).doubleValue();
    startY = Double.valueOf(st.nextToken()).doubleValue();

    st = new StringTokenizer(lines[1], delimiter);
    st.nextToken();
    // stepY is the y difference between the first two lines; y values 0 then 5 give stepY 5.
    stepY = Double.valueOf(st.nextToken()).doubleValue() - startY;

    int lineCount = 0;
    boolean first2tokenLine = true;
    // Scans from the top until x first exceeds startX. That line sets stepX, and lastY keeps the y
    // of the last line still at startX. For the lines (0,0), (0,5), (0,10), (5,0) this gives stepX
    // 5 and lastY 10. The scan also stops at an empty line or at the end of the array.
    while (first2tokenLine && lineCount < lines.length && lines[lineCount].length() > 0) {
      st = new StringTokenizer(lines[lineCount++], delimiter);
      double x = Double.valueOf(st.nextToken()).doubleValue();
      double y = Double.valueOf(st.nextToken()).doubleValue();
      if (x>startX) {
        stepX = x - startX;
        first2tokenLine = false;
      }
      if (first2tokenLine) {
        lastY = y;
      }
    }


    int lastLineCount = 1;
    // Skips trailing empty lines, so endX is the x of the last non-empty line.
    while (lines[lines.length - lastLineCount].length()<=0) {
      lastLineCount++;
    };

    st = new StringTokenizer(lines[lines.length - lastLineCount], delimiter);
    endX = Double.valueOf(st.nextToken()).doubleValue();

  }

  private void parseData(String[] lines) {
    // The +1 counts both ends, and the extra 0.005 absorbs floating error before truncation. For
    // startX 0, endX 90 and stepX 5, a quotient of 17.9999 still becomes 19 rows.
    int rowSize = (int) ( (endX - startX) / stepX + 1.005);
    // Uses the same rule on the y axis: startY 0, lastY 10 and stepY 5 give 3 columns.
    int colSize = (int) ( (lastY - startY) / stepY + 1.005);
    data = new double[rowSize][colSize];

    int lineCount = 0;

    for (int i = 0; i < rowSize; i++) {
      for (int j = 0; j < colSize; j++) {
        // Lines are consumed strictly in order, row by row. If they run out, the remaining cells
        // keep their default of 0.
        if (lineCount >= lines.length) {
          break;
        }

        StringTokenizer st = new StringTokenizer(lines[lineCount++], delimiter);
        st.nextToken();
        st.nextToken();
        // The third token is the value. Because maxValue starts at 0, a grid of only negative
        // values leaves it at 0.
        data[i][j] = Double.valueOf(st.nextToken()).doubleValue();
        if (data[i][j] > maxValue) {
          maxValue = data[i][j];
        }
      }
      // After each row, filling ends once at most one line is left unread.
      if (lineCount >= lines.length - 1) {
        break;
      }
    }
  }

  /**
   * Takes the first run of '-' and '0' to '9' from the file name and drops one trailing '-'. For
   * example, "111_chA35_2.TXT" gives "111". A name without such a character gives "".
   */
  private String extractNumericName() {
    String header = "";

    boolean firstNumberFound = false;

    for (int i = 0; i < fileName.length(); i++) {
      boolean num = false;
      char c = fileName.charAt(i);
      if (c == '-') {
        num = true;
      }
      else if (c == '0') {
        num = true;
      }
      else if (c == '1') {
        num = true;
      }
      else if (c == '2') {
        num = true;
      }
      else if (c == '3') {
        num = true;
      }
      else if (c >= '4' && c <= '9') {
        num = true;
      }
      if (num) {
        firstNumberFound = true;
        header = header + fileName.charAt(i);
      }
      else if (firstNumberFound) {
        break;
      }
    }


    if (header.length() == 0) {
      return header;
    }
    char lastChar = header.charAt(header.length() -1);
    // Only one trailing '-' is removed, so "12--" becomes "12-".
    if (lastChar == '-') {
      String h = "";
      for (int i = 0; i < header.length() -1; i++) {
        h = h + header.charAt(i);
      }
      header = h;
    }

    return header;
  }

  public static void main(String[] args) {
    // Loads a sample file under the home directory, prints whether it loaded and its numeric name,
    // then the first 2x10 cells; this needs a grid of at least that size.
    Home home = new Home();
    String homeDir = home.getHome();

    TXT2Read txtReader = new TXT2Read();
    String a2File = homeDir + "\\CTR\\tmp\\111_chA35_2.TXT";
    boolean a2ok = txtReader.load(a2File);
    System.out.println(a2ok);
    if (!a2ok) {
      return;
    }
    String name = txtReader.extractNumericName();
    System.out.println(name);
    double[][] data = txtReader.getData();

    for (int row = 0; row < 2; row++) {
      for (int col = 0; col < 10; col++) {
        System.out.println(row + " " + col + " " + data[row][col]);
      }
    }

  }
}
