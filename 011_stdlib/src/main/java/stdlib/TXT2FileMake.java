package stdlib;

public class TXT2FileMake {
  private String outputPath = null;
  public TXT2FileMake(String writeFilePath) {
    outputPath = writeFilePath;
  }
  /**
   * グリッドの各点を「X値 タブ Y値 タブ Z値」の行として書き出す
   * @param grid double[][]
   * @param xStep double
   * @param xMin double
   * @param yStep double
   * @param yMin double
   */
  public final void writeGrid(double[][] grid, double xStep, double xMin, double yStep, double yMin) {
    double x = xMin;
    double y = yMin;
    TextFileWriter tfw = new TextFileWriter(outputPath);
    int xSize = grid.length;
    int ySize = grid[0].length;
    String[] cont = new String[xSize * ySize];
    int k = 0;
    for (int i = 0; i < xSize; i++) {
      x = xMin + (i * xStep);
      for (int j = 0; j < ySize; j++) {
        y = yMin + (j * yStep);
        cont[k++] = x + "\t" + y + "\t" + grid[i][j];
      }
    }
    tfw.write(cont);
  }
  public static void main(String[] args) {
    TXT2FileMake f = new TXT2FileMake("test_2.txt");
  }
}
