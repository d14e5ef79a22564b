/*
 * Reads a text grid file whose lines hold x, y and a value, with y changing fastest, into grid[x
 * index][y index]. load checks that the file exists, reads all lines and requires three tokens on
 * the first line. parseHeader then derives start, end and step in both directions, and fillGrid
 * sizes the grid and fills it in line order while tracking the maximum. load runs these in that
 * order, which matters because validateHeader sets the delimiter the later steps use;
 * TXT2Polesdisp reads maxValue directly for a common scale.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 * TXT2読み込みクラス
 */
public class TXT2Read {

    double[][] grid = null;

    /** 行列の堆積値の最大値   */
     double maxValue = 0.0;

    /** 開始x 角度  */
     double xMin = 0.0;

    /** 終了x 角度  */
     double xMax = 0.0;

    /** x ステップ角  */
     double xStep = 0.0;

    /** 開始y 角度  */
    private double yMin = 0.0;

    /** 終了y 角度  */
    private double yMax = 0.0;

    /** y ステップ角  */
    double yStep = 0.0;

    /** 解析完了フラグ（ポールとでの） */
     private boolean parsed = false;

     /** ファイル名のみ */
     private String fileName = null;

    /** 区切り */
    private String delimiter = null;

    /** The grid read, [x index][y index] (merged from 003's copy). */
    public final double[][] getData() {
        // Returns the internal array itself, as getGrid does, so caller edits change this reader's
        // data.
        return grid;
    }

    public final double getStartX() {
        return xMin;
    }

    public final double getEndX() {
        return xMax;
    }

    public final double getStepX() {
        return xStep;
    }

    /**
     * TXT2ファイル読み込みクラス
     * @param f_name path + \\filename
     */
    public final boolean load(String f_name) {

        boolean isOK = false;

        //指定されたフルパスから、ファイル名だけを取り出す
        File file = new File(f_name);

        // 存在するか
        isOK = file.exists();

        if (isOK == false)
            return false;
        fileName = file.getName();

        // ファイルを開く
        FileRead reader = new FileRead(f_name);

        String [] lines = reader.readLines();

        // ヘッダの妥当性
        isOK = validateHeader(lines[0]);

        if (isOK == true) {
            // ヘッダーを解析
             parseHeader(lines);

            // 配列を埋める
            fillGrid(lines);
        } else {
            return false;
        }
        return true;
    }

    /** 0 xMin, 1 xMax, 2 xStep, 3 yMin, 4 yMax, 5 yStep (getters merged from the 006 copy) */
    public final double[] getBounds() {
        // A new array on every call, so editing it leaves the fields unchanged.
        return new double[] {xMin, xMax, xStep, yMin, yMax, yStep};
    }

    public final double getMaxValue() {
        return maxValue;
    }

    public final double[][] getGrid() {
        return grid;
    }

     /**ヘッダチェック */
    private boolean validateHeader(String h_line) {
        // Stores the detected delimiter in a field as a side effect; parseHeader and fillGrid
        // tokenize with it.
        StringTokenizer stn;
        int count = 0;

        //区切り取得
        delimiter = DelmCheck.getDelimiter(h_line);

        //区切りに従い、情報存在個数をチェック
        stn = new StringTokenizer(h_line, delimiter);

        while (stn.hasMoreTokens()) {
            stn.nextToken();
            count++;
        }
        if (count != 3)
            return false;
        return true;
    }

    /**
     *ヘッダ解析
     *書き込みと同じフォーマットを期待
     */
    private void parseHeader(String[] lines) {
        StringTokenizer stt;
        String pre = null;
        double x = 0.0;
        double y = 0.0;
        boolean flagX = true;

        //１行目からx,y角度
        stt = new StringTokenizer(lines[0], delimiter);
        xMin = Double.valueOf(stt.nextToken());
        yMin = Double.valueOf(stt.nextToken());

        //y角度間隔を２行目から取る
        stt = new StringTokenizer(lines[1], delimiter);
        // The second line's x token is skipped; its y minus yMin is the y step, e.g. 5 - 0 = 5.
        pre = stt.nextToken();

        // Y増分
        yStep = Double.valueOf(stt.nextToken()) - yMin;

        int counter = 0;//1行目から読む
        while (flagX && counter < lines.length && lines[counter].length() > 0) {

            // 先頭行から順に読む
            stt = new StringTokenizer(lines[counter++], delimiter);
            x = Double.valueOf(stt.nextToken());
            y = Double.valueOf(stt.nextToken());

            // 最初のX角度との差が、X増分
            if (x > xMin) {
                xStep = x - xMin;
                flagX = false;
            }
            if (flagX)
                yMax = y;
        }

        int k = 1;
        // 空文字はスルー（最終行がおかしい？
        String k_line = null;
        // Steps back over trailing empty lines; xMax is the x of the last non-empty one.
        while (true) {
             k_line = lines[lines.length - k];
            if (k_line.length() > 0)
                break;
            else
                k++;
        }
        // Xの最後の値
        xMax =
            Double.valueOf(
                new StringTokenizer(lines[lines.length - k], delimiter).
                    nextToken());
        } // end parseHeader

    /** ヘッダー行を解析後。行列すべてに値を入れる */
    private void fillGrid(String[] lines) {

        StringTokenizer stt;
        double dt;
        int counter = 0;

        // 0.005 はおまけ
        int x_length = (int) ((xMax - xMin) / xStep + 1.005);
        // The added 1.005 turns a span count into a point count and absorbs floating error: (90 -
        // 0) / 5 + 1.005 = 19.005 truncates to 19, and 17.999 still gives 19.
        int y_length = (int) ((yMax - yMin) / yStep + 1.005);

        // 行列を格納
        grid = new double[x_length][y_length];

        for (int i = 0; i < x_length; i++) {
            for (int j = 0; j < y_length; j++) {
                // ラインが終わったとき
                if (counter >= lines.length)
                    break;

                // 数値を読み込む
                stt = new StringTokenizer(lines[counter++], delimiter);
                // The x and y tokens are skipped; a value's place in the grid comes only from its
                // line's position in the file.
                stt.nextToken();
                stt.nextToken();
                dt = Double.valueOf(stt.nextToken());
                // maxValue starts at 0.0 and is only raised, so if every value is negative it
                // stays 0.0.
                grid[i][j] = dt;

                // 最大値を更新
                if (dt > maxValue)
                    maxValue = dt;
            }
            // Ends filling once at most one line is left unread.
            if (counter >= lines.length - 1)
                break;
        }
    }

    /** ABC-100-1.TXT2を -100-1 にパース */
    public final String parseFileLabel() {

        char c;
        String num = "";
        boolean flg = false;

        // Needs load to have found the file first, since fileName is only set there.
        for (int i = 0; i < fileName.length(); i++) {

            c = fileName.charAt(i);

            boolean flgc = false;

            // Only '-' and the digits count; the first run of them is kept.
            if ((c == '-')
                || (c >= '0' && c <= '9')){
                flgc = true;
            }
            // For ABC-100-1.TXT2 the letters are skipped while flg is false, then -100-1 is
            // collected and the '.' ends it.
            if (flgc == true) {
                flg = true;
                num += fileName.charAt(i);
            } else if (flg == true)
                break;
        }

        if (num.length() == 0)
            return num;

        // 最終文字が - のとき取っ払う
        c = num.charAt(num.length() - 1);

        // A single trailing '-' is dropped, so AB12-x gives 12.
        if (c == '-') {
            String tmp = "";
            for (int j = 0; j < num.length() - 1; j++) {
                tmp += num.charAt(j);
            }
            num = tmp;
        }
        return num;
    }

    /** テスト */
    public static void main(String[] args) {

        Home ho = new Home();

        String home = Home.readHomeDirectory();
        String path = "null";
        TXT2Read pol = new TXT2Read();

        // Loads a fixed file under the home directory, then prints the flag, the label and some
        // grid values.
        path = home + "\\CTR\\tmp\\111_chA35_2.TXT";

        boolean flg = pol.load(path);

        System.out.println(flg);
        if (!flg)
            return;

        String n = pol.parseFileLabel();

        System.out.println(n);

        double[][] a = pol.grid;
        for (int i = 0; i < 2 ; i++) {
            for (int j = 0; j < 10 ; j++) {
                System.out.println(i + " " + j + " " + a[i][j]);
            }
        }
    }
}
