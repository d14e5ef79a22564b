package stdlib;

/** APPLなし由来のTXT２書き込みクラス */
public class TXT2FileMake {

    /** TXT2ファイルパス */
    private String path = null;

    /** コンストラクタ */
    public TXT2FileMake(String filePath) {
        this.path = filePath;
    }

    /**
     * 行列形式の情報を TXT2 ファイルに書き込む
     * @param dMat 格納データ配列
     * @param xFrom x 角度の刻み
     * @param xTo x の開始角度
     * @param yFrom y 角度の刻み
     * @param yTo y の開始角度
     */
    public final void writeTable(double[][] dMat,
                                 double xFrom,
                                 double xTo,
                                 double yFrom,
                                 double yTo) {

        // TXT2 ファイルライター作成
        FileLineWriter lWriter = new FileLineWriter(path);

        //  行と列のサイズ
        int xLength = dMat.length;
        // Assumes every row has the first row's length.
        int yLength = dMat[0].length;
        String[] sArray = new String[xLength * yLength];

        int line = 0;

        // 極図数に、文字列を渡す
        for (int i = 0; i < xLength; i++) {
            // xFrom is the step and xTo the start; e.g. i = 2, xFrom = 5, xTo = 0 gives 10.0.
            double xx = xTo + i * xFrom;
            // y varies fastest within each x, the order TXT2Read expects.
            for (int j = 0; j < yLength; j++) {

                // Tab区切り
                sArray[line++] = String.valueOf(xx) + "\t"
                        + String.valueOf(yTo + j * yFrom) + "\t"
                        + String.valueOf(dMat[i][j]);
            }
        }
        //書き込む
        lWriter.writeLines(sArray);
    }

    /**
     * Writes the grid as TXT2 lines "x y value", y fastest (merged from the 006 copy).
     * @param x x step, funx x start; y y step, funy y start
     */
    public final void writeGrid(double[][] tempArray, double x, double funx, double y, double funy) {
        String[] ss = new String[tempArray.length * tempArray[0].length];
        int is = 0;
        for (int xx = 0; xx < tempArray.length; xx++)
            for (int yy = 0; yy < tempArray[0].length; yy++)
                ss[is++] = String.valueOf(funx + xx * x) + "\t" + String.valueOf(funy + yy * y) + "\t"
                        + String.valueOf(tempArray[xx][yy]);
        new FileLineWriter(path).writeLines(ss);
    }

    /** コンストラクタテスト */
    public static void main(String[] args) {
        TXT2FileMake pRead = new TXT2FileMake("test_2.txt");
    }
}
