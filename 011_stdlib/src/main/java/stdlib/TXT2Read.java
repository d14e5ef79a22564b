/*
 * Reads a delimited three-column file of x, y and value rows into a grid indexed [x][y], taking
 * the start, step and end of both axes from the data itself. load detects the delimiter on the
 * first line. parseHeader must then run before parseGrid, because the axis values it sets decide
 * the grid size. parseGrid assigns rows strictly in order, so rows must be grouped by x with y
 * increasing inside each group.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 * 3列（x, y, value）のテキストファイルを読み込み，グリッドに変換する
 */
public class TXT2Read {
  private double[][] grid = null;
  /**
   * Starts at 0 and only ever rises, so for data that is all negative it stays 0.
   */
  double maxValue = 0;
  private double xStart = 0;
  private double xMax = 0;
  private double xStep = 0;
  private double yStart = 0;
  private double yMax = 0;
  private double yStep = 0;
  private boolean valid = false;
  private String fileName = null;
  private String delimiter = null;
  /**
   * Returns {xStart, xMax, xStep, yStart, yMax, yStep}; each value is 0 until a load succeeds.
   */
  public final double[] getParams() {
    double[] params = new double[6];
    params[0] = xStart;
    params[1] = xMax;
    params[2] = xStep;
    params[3] = yStart;
    params[4] = yMax;
    params[5] = yStep;
    return params;
  }
  public final double getXStep() {
    return xStep;
  }
  public final double[][] getGrid() {
    return grid;
  }
  public TXT2Read() {
  }
  /**
   * ファイルを読み込む．ファイルが無いか3列形式でなければfalseを返す
   */
  public final boolean load(String filePath) {
    File target = new File(filePath);
    if (target.exists() == false) {
      return false;
    }
    fileName = target.getName();
    FileRead reader = new FileRead(filePath);
    String[] allText = reader.readAllLines();
    if (checkFormat(allText[0]) == false) {
      return false; //形式が異なる場合
    }
    parseHeader(allText);
    parseGrid(allText);
    return true;
  }
  /**
   * 1行を区切り文字で分けて3フィールドになるかどうか．
   */
  private boolean checkFormat(String header1Line) {
    // Also stores the delimiter that parseHeader and parseGrid reuse; for example, "0 0 1.5" split
    // by a space gives three fields.
    delimiter = DelmCheck.detect(header1Line);
    int fieldNum = 0;
    StringTokenizer st = new StringTokenizer(header1Line, delimiter);
    while (st.hasMoreTokens()) {
      String temp = st.nextToken();
      fieldNum++;
    }
    if (fieldNum == 3) {
      return true;
    }
    return false;
  }
  private void parseHeader(String[] allDataZero) {
    StringTokenizer st = new StringTokenizer(allDataZero[0], delimiter);
    xStart = Double.valueOf(st.nextToken()).doubleValue();
    yStart = Double.valueOf(st.nextToken()).doubleValue();
    StringTokenizer st2 = new StringTokenizer(allDataZero[1], delimiter);
    st2.nextToken();
    // yStep is the second row's y minus the first row's y; rows "0 0 …" and "0 5 …" give 5.
    yStep = Double.valueOf(st2.nextToken()).doubleValue() - yStart;
    int tNum = 0;
    boolean valueNext = true;
    // xが変わるまでの行からxStepとyMaxを求める
    while (valueNext && tNum < allDataZero.length && allDataZero[tNum].length() > 0) {
      st2 = new StringTokenizer(allDataZero[tNum++], delimiter);
      double xEnd = Double.valueOf(st2.nextToken()).doubleValue();
      double yTemp = Double.valueOf(st2.nextToken()).doubleValue();
      if (xEnd > xStart) {
        xStep = xEnd - xStart;
        valueNext = false;
      }
      if (valueNext) {
        yMax = yTemp;
      }
    }
    // 末尾の空行を飛ばして最終行からxMaxを求める
    int tNum2 = 1;
    // Steps back from the end past empty lines; the x of the last non-empty row becomes xMax.
    for (; true; tNum2++) {
      String tmpLine = allDataZero[allDataZero.length - tNum2];
      if (tmpLine.length() > 0) {
        break;
      }
    }
    st2 = new StringTokenizer(allDataZero[allDataZero.length - tNum2], delimiter);
    xMax = Double.valueOf(st2.nextToken()).doubleValue();
  }
  private void parseGrid(String[] allDataZero) {
    // Adding 1.005 counts both endpoints and absorbs rounding error before truncation; for
    // example, (90 − 0) / 5 + 1.005 = 19.005 becomes 19 points.
    int xNum = (int) ( (xMax - xStart) / xStep + 1.005); // 端点を含む点数（丸め誤差分を加える）
    int yNum = (int) ( (yMax - yStart) / yStep + 1.005);
    grid = new double[xNum][yNum];
    int tNum = 0;
    for (int x = 0; x < xNum; x++) {
      for (int y = 0; y < yNum && tNum < allDataZero.length; y++) {
        StringTokenizer st = new StringTokenizer(allDataZero[tNum++], delimiter);
        st.nextToken();
        st.nextToken();
        grid[x][y] = Double.valueOf(st.nextToken()).doubleValue();
        if (grid[x][y] > maxValue) {
          maxValue = grid[x][y];
        }
      }
      // Stops filling further x columns once at most one unread line is left, such as a trailing
      // blank line; any unfilled cells stay 0.
      if (tNum >= allDataZero.length - 1) {
        break;
      }
    }
  }
  /**
   * ファイル名から最初の'0'〜'9'と'-'の並びを取り出し，末尾の'-'を除く
   */
  private String extractNumber() {
    String temp = "";
    boolean valueNext = false;
    for (int i = 0; i < fileName.length(); i++) {
      char c = fileName.charAt(i);
      boolean num = false;
      if (c == '-' || (c >= '0' && c <= '9')) {
        num = true;
      }
      if (num == true) {
        valueNext = true;
        temp += fileName.charAt(i);
      }
      else if (valueNext == true) {
        break;
      }
    }
    char last = 'z';
    if (temp.length() == 0) {
      return temp;
    }
    last = temp.charAt(temp.length() - 1);
    if (last == '-') {
      String false0 = "";
      for (int i = 0; i < temp.length() - 1; i++) {
        false0 += temp.charAt(i);
      }
      temp = false0;
    }
    return temp;
  }
  public static void main(String[] args) {
    Home h = new Home();
    String base = Home.getBaseDir();
    TXT2Read txtread = new TXT2Read();
    String testName = base + "\\CTR\\tmp\\111_chA35_2.TXT";
    System.out.println(txtread.load(testName));
    System.out.println(txtread.extractNumber());
    double[][] grid = txtread.getGrid();
    for (int i = 0; i < 2; i++) {
      for (int j = 0; j < 10; j++) {
        System.out.println(i + " " + j + " " + grid[i][j]);
      }
    }
  }
}
