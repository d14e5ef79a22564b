/*
 * Smooths a 2D grid with a centered moving average. It works along each row first, then along each
 * column when there is more than one row and smoothing is enabled, by transposing, smoothing rows
 * and transposing back. smoothRow extends each row to three blocks so the window has data past
 * both ends, averages, and returns the middle block. windowSize and edgePadded are set by smooth
 * and read by smoothRow, so smoothRow depends on being called from smooth.
 */
package stdlib;

/** 極図形スムージングクラス */
public class PoleSmooth {

    /** 更新フラグ */
    private boolean dirty = false;

    /** フィルターサイズ */
    private int windowSize = 1;

    /** スムージングロックフラグ */
    private boolean locked = false;

    /** 上下端反復フラグ */
    private boolean edgePadded = false;

    /** 縦方向のスムージングをかけるかどうか */
    private boolean smoothEnabled = true;

    /**
     * スムージングを無効にする
     * 引数の値にかかわらず、以後は縦方向のスムージングを行わない。
     * @param b 未使用
     */
    public final void disableSmoothing(boolean b) {
        smoothEnabled = false;
    }

    /**
     * 2次元データ配列を平滑化する
     * @param winSize フィルターサイズ
     * @param zData データ配列: zData[行インデクス][列インデクス]
     * @return 平滑化後の2次元データ配列
     */
    public final double[][] smooth(int winSize, double[][] zData) {
        boolean evenFlag = false; // 配列の流儀に合わせる
        edgePadded = false; // 初期値 endpadding は false
        windowSize = winSize; // スムージング幅を保存

        // 列数が偶数かどうか
        int n = zData[0].length;
        // Even test: n / 2 binds before <<, so 73 gives 36 << 1 = 72, which is not 73, and the
        // grid counts as odd.
        if (n / 2 << 1 == n)
            evenFlag = true;

        // 横方向のスムージング
        for (int i = 0; i < zData.length; i++) {
            // Rows are replaced in the caller's own outer array.
            zData[i] = smoothRow(evenFlag, zData[i]);
        }

        // 上下の反復は横のスムージングの後
        if (zData.length > 1 && smoothEnabled) {
            // 2次元配列を転置
            edgePadded = true;
            // From here on, smoothRow repeats the first and last values instead of wrapping the
            // data around.
            double[][] tData = transpose(zData);

            // 縦方向のスムージング
            for (int j = 0; j < tData.length; j++) {
                tData[j] = smoothRow(evenFlag, tData[j]);
            }
            // 元に戻して結果を渡す
            zData = transpose(tData);
        }
        // This is a new array when the vertical pass ran, otherwise the same array that was passed
        // in.
        return zData;
    }

    /** 行列を転置する */
    private static double[][] transpose(double[][] a) {
        int m = a.length;
        int n = a[0].length;
        double b[][] = new double[n][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                b[j][i] = a[i][j];
            }
        }
        return b;
    }

    /** スムージングをかける */
    private double[] smoothRow(boolean evenFlag, double[] row) {

        // --------------------------------------------------
        // 配列の要素数によってデータの反復方法を変更する
        // --------------------------------------------------
        double[] temp = null;
        // Even length: three plain copies, or with padding the first value repeated, the row, then
        // the last value repeated, so 1-2-3-4 gives 1-1-1-1-1-2-3-4-4-4-4-4.
        if (evenFlag) { // 配列の要素数が偶数のとき
            // 要素数の３倍の配列を作る
            temp = new double[row.length * 3];

            // 上下端ともにそのまま反復
            if (edgePadded) {
                for (int i = 0; i < row.length; i++) {
                    temp[i] = row[0];
                    temp[i + row.length] = row[i];
                    temp[i + (row.length * 2)] = row[row.length - 1];
                }
            } // 3つ並列に反復
            // 1-2-3-4 --> 1-2-3-4-1-2-3-4-1-2-3-4
            else {
                for (int i = 0; i < row.length; i++) {
                    temp[i] = row[i];
                    temp[i + row.length] = row[i];
                    temp[i + (row.length * 2)] = row[i];
                }
            }

        } else { // 配列の要素数が奇数のとき

            // らすとの領域は必要ない
            // （要素数 - 1）の３倍の配列を作る
            temp = new double[(row.length - 1) * 3];

            // endpad
            // 上下端ともにそのまま反復
            if (edgePadded) {
                for (int i = 0; i < row.length - 1; i++) {
                    temp[i] = row[0];
                    temp[i + row.length - 1] = row[i];
                    temp[i + (row.length - 1) * 2] = row[row.length - 1];
                }
            } // 3つ並列に反復
            else {
                // Odd length: each block holds only the first n - 1 values; in the wrapped case
                // the start of the third block is then overwritten with the last value.
                for (int i = 0; i < row.length - 1; i++) {
                    temp[i] = row[i];
                    temp[i + row.length - 1] = row[i];
                    temp[i + (row.length - 1) * 2] = row[i];
                }
                // 両端がことなるパターン
                // 2*(n-1) 番目に（ラストを）入れる
                // 1-2-3-4-5 --> 1-2-3-4-1-2-3-4-5-2-3-4
                temp[((row.length - 1) * 2)] = row[row.length - 1];
            }
        }
        // スムージング用の配列
        double[] sbuf = new double[temp.length];

        // With windowSize 5 the half width is 2, so averaging runs from index 2 to two short of
        // the end, and the outer two entries of sbuf stay 0.0.
        int i = windowSize / 2;

        for (; i < temp.length - windowSize / 2; i++) {

            double avg = 0.0;

            // Smoothing calculation
            for (int j = i - windowSize / 2; j <= i + windowSize / 2; j++) {
                avg += temp[j];
            }
            // The divisor counts the points summed, 2 * half + 1, so an even windowSize such as 4
            // still averages 5 points.
            sbuf[i] = avg / (double) (windowSize / 2 * 2 + 1);
        }

        // 戻り値の配列作成
        double[] result = null;

        // ---------------------------------------------------------------
        // 要求された配列の要素数に合わせて情報を抜き出す
        // ---------------------------------------------------------------
        temp = sbuf;
        // Each block is a third of the extended array; the middle block holds the smoothed
        // original positions.
        int addr = temp.length / 3;
        if (evenFlag) {
            result = new double[addr];
        } else {
            result = new double[addr + 1];
        }
        // n = addr の場合は除外
        for (i = 0; i < addr; i++) {
            result[i] = temp[addr + i];
        }
        // 0 - n + nの場合
        if (!evenFlag) {
            // For odd length the last result comes from the start of the third block, where the
            // last value was placed: with n = 5, addr is 4 and result[4] = temp[8].
            result[i] = temp[addr * 2];
        }
        return result;

    }

    /** スムージングテスト */
    public static void main(String[] args) {
        PoleSmooth smooth = new PoleSmooth();
        double data[][] = new double[19][73];
        double temp[] = null;
        for (int i = 0; i < 19; i++) {

            // 値が全部同じ列をつくる
            double val = i;
            for (int j = 0; j < 72; j++) {
                data[i][j] = val;
            }
        }
        double[][] mat = smooth.smooth(5, data);

        for (int i = 0; i < 19; i++) {
            System.out.println(i + "\t" + mat[i][0]);
        }
    }
}
