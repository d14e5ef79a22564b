/*
 * Holds two 2-D grids whose rows lie at evenly spaced coordinates in degrees, compares them over
 * the rows they share, and joins them into one table. load must come first: it copies both grids,
 * records each grid's first and last row coordinate, and derives a single row spacing, step, from
 * grid 1. Later methods apply that step to grid 2 as well. computeRatio and computeSmoothedRatio
 * return a grid-2-to-grid-1 ratio over a coordinate range and leave its parts for formatResults.
 * correct scales grid 1 by such a ratio and blends it into grid 2, and main runs the same steps on
 * two text files.
 */
package stdlib;

public class getOver70Resio {

    /**
     * Copies made by load. Rows are indexed by coordinate, and the ratio loops skip the last
     * column of each row.
     */
    private double[][] coef1 = null;
    private double[][] coef2 = null;

    /**
     * Coordinates of the first and last rows of grid 1; start2 and end2 play the same role for
     * grid 2.
     */
    private double start1=0.0d;
    private double end1=0.0d;
    private double step=0.0d;
    private double start2=0.0d;
    private double end2=0.0d;
    /**
     * Denominator (sum1, from grid 1) and numerator (sum2, from grid 2) of the last ratio
     * computed. Both stay 0.0 until a ratio method runs.
     */
    private double sum1=0.0d;
    private double sum2=0.0d;

    /**
     * Copies each grid row by row using the width of row 0, so every row needs at least that many
     * columns. An empty grid fails at data[0].
     */
    public final void load(double[][] data1,double start1,double end1
    ,double[][] data2,double start2,double end2)
    { // load the data of coef1 & coef2

        int which;
        which = data1.length;
        int j;
        j = data1[0].length;
        coef1 = new double[which][j];

        for (int i = 0;i < which; i++)
        {
            for (int k = 0; k < j; k++)
            {
                coef1[i][k]=data1[i][k];
            }
        }

        // value of latitute of bottom & up side
        this.start1 = start1;
        this.end1 = end1;


        // Row spacing is taken from grid 1 only: with start1 0, end1 90 and 19 rows, step = 90/18
        // = 5. A one-row grid divides by zero and gives an infinite or NaN step.
        step = (this.end1-this.start1)/(which-1);

        // Grid 2 gets no spacing of its own, so its rows must use the same step for the index
        // arithmetic elsewhere to line up.
        which = data2.length;
        j = data2[0].length;
        coef2 = new double[which][j];
        for (int i=0;i < which;i++)
        {
            for (int k=0;k < j;k++)
            {
                coef2[i][k]=data2[i][k];
            }
        }

        this.start2=start2;
        this.end2=end2;
    }

    /**
     * Both sums are rounded with Marume.roundTo, passing 4, and returned as strings with grid 1
     * first.
     */
    public final String[] formatResults()
    {
    	return new String[] {String.valueOf(Marume.roundTo(sum1,4)),String.valueOf(Marume.roundTo(sum2,4))};
    }

    /**
     * from and to are grid-2 coordinates, factor scales the threshold, and which turns cosine
     * weighting on.
     */
    public final double computeRatio(double from,double to,double factor,boolean which)
    {

        double weight;

        int first;
        int last;

        double lat;

        // Coordinates become grid-2 row indices, and the added 0.01 keeps a quotient such as
        // 1.9999 from truncating to 1. With start2 60 and step 5, from 70 gives 10/5 + 0.01 =
        // 2.01, which is row 2.
        first=(int)(((from-start2)/step)+0.01d);
        last=(int)(((to-start2)/step)+0.01d);

        double threshold;

        threshold=0.0;
        int count;
        count=0;
        for (int i=first;i <= last;i++)
        {
            for (int j=0;j < (coef2[0].length-1);j++)
            {
                threshold+=coef2[i][j];
                count++;
            }
        }
        // threshold is the mean of grid 2 over rows first to last and over all columns but the
        // last. With an empty range, count is 0 and the mean is NaN, which no comparison passes.
        threshold/=count;
        double tmp;
        tmp = 0.0;
        // The scaled mean of grid 2 is compared with grid-1 entries below. Factor 0, as used in
        // main, makes it 0 for a non-empty range, so every positive grid-1 entry counts.
        threshold=threshold*factor;

        double total1;
        double total2;
        total1=0.0;
        total2=0.0;
        for (int i=first;i <= last;i++)
        {
            lat=start2+i*step;
            int k;
            // k is the grid-1 row at the same coordinate: with start1 0, start2 60, step 5 and i
            // 2, lat is 70 and k is 14.
            k=(int)(((lat-start1)/step)+0.01d);

            for (int j=0;j < (coef2[0].length-1);j++)
            {
                // optional cosine-of-latitude weighting
                weight=Math.cos(lat*3.141592653589793/180);
                // When which is false, every entry weighs 1. Otherwise each row is weighted by the
                // cosine of lat in degrees, so a row at 60 counts half.
                if (! which)
                {
                    weight=1.0d;
                }

                if (coef1[k][j] > threshold)
                {
                // sum only where coef1 exceeds the threshold
                    total2 += coef2[i][j]*weight;
                    total1 += coef1[k][j]*weight;
                }
            }
        }

        sum1 = total1;
        sum2 = total2;
        // Both totals sum the same entries, so the result is the grid-2-to-grid-1 ratio over them.
        // If no entry passed, total1 is 0 and the double division yields NaN or infinity.
        return total2/total1;
    }

    /**
     * Rather than summing, takes the largest value of PoleSmooth.smooth(3, coef2) in the range and
     * pairs it with the smoothed grid-1 value at the same coordinate and column.
     */
    public final double computeSmoothedRatio(double from,double to)
    {
        int first;
        int last;
        first = (int)((from-start2)/step+0.01d);
        last = (int)((to-start2)/step+0.01d);
        PoleSmooth ps;
        double[][] co1;
        co1 = null;
        double[][] co2;
        co2 = null;
        double max;
        double[][] wcoef;
        double[][] eliget;
        ps = new PoleSmooth();
        wcoef = ps.smooth(3,coef1);
        eliget = ps.smooth(3,coef2);
        max = 0.0;
        double top2;
        top2 = 0.0d;
        double top1;
        top1 = 0.0d;
        double lat;
        for (int i=first;i<=last;i++)
        {
            lat = start2+i*step;
            for (int j=0;j < (coef2[0].length-1);j++)
            {
                // max starts at 0 and the test is strict, so the first maximum wins a tie. If no
                // value in range is positive, top1 and top2 stay 0 and the returned ratio is NaN.
                if (eliget[i][j] > max)
                {
                    max = eliget[i][j];
                    top2 = eliget[i][j];
                    top1 = wcoef[(int)((lat-start1)/step+0.01d)][j];
                }
            }
        }
        sum1 = top1;
        sum2 = top2;
        return top2/top1;
    }

    /**
     * Joins the two pole figures given to load: the first (scaled to the second over the overlap from
     * start2 to end1) up to start2, a linear blend over the overlap, then the second up to end2.
     * Merged from 003's copy of this class, where load is called setData.
     */
    public final double[][] correct(double mDegree, double gDegree) {

        // ① 補正範囲の決定
        double sk = start2;
        double ek = end1;
        double ratio = 0.0;

        // The overlap runs from start2 to end1, so a is always 0 and b is the grid-2 row at end1;
        // with start2 60, end1 90 and step 5, b is 6.
        int a = (int) ((sk - start2) / step + 0.01);
        int b = (int) ((ek - start2) / step + 0.01);

        // ② スケーリング検索点の抽出
        double c = 0;
        int counter = 0;
        for (int loop = a; loop <= b; loop++) {
            for (int loop2 = 0; loop2 < coef2[0].length - 1; loop2++) {
                c = c + coef2[loop][loop2];
                counter++;
            }
        }

        c = c / counter;
        // ratio is still 0.0 at this point, so c becomes 0 whenever the overlap has entries. The
        // loop below therefore counts every positive grid-1 entry.
        c = (c + 0) * ratio;

        // ③ 基準点のスケーリング
        double value = 0;
        double refValue = 0;
        for (int loop = a; loop <= b; loop++) {
            double cf = loop * step + start2;
            int p = (int) ((cf - start1) / step + 0.01);

            for (int loop2 = 0; loop2 < coef2[0].length - 1; loop2++) {
                if (coef1[p][loop2] > c) {
                    value = value + coef2[loop][loop2];
                    refValue = refValue + coef1[p][loop2];
                }
            }
        }

        // ratio is the grid-2 sum over the grid-1 sum where grid 1 exceeds c. This is the value
        // computeRatio gives with factor 0 and no weighting, but this method leaves sum1 and sum2
        // untouched.
        ratio = value / refValue;

        // trtr holds grid 1 scaled by ratio and rr holds a plain copy of grid 2, so the loaded
        // grids stay unchanged.
        double[][] trtr = new double[coef1.length][coef1[0].length];
        double[][] rr = new double[coef2.length][coef2[0].length];

        for (int m = 0; m < coef1.length; m++) {
            for (int n = 0; n < coef1[0].length; n++) {
                trtr[m][n] = ratio * coef1[m][n];
            }
        }
        for (int m = 0; m < coef2.length; m++) {
            for (int n = 0; n < coef2[0].length; n++) {
                rr[m][n] = coef2[m][n];
            }
        }

        // ④ 補正区間の判定（インデックス）
        int minIndex = (int) (start1 / step + 0.01);
        // Indices are counted from grid 1's first row: with start1 0, start2 60, end1 90 and step
        // 5, originIndex is 12 and maxIndex is 18.
        int originIndex = (int) (start2 / step + 0.01) - minIndex;
        int maxIndex = (int) (end1 / step + 0.01) - minIndex;

        // ⑤ 補正テーブルの作成
        int lineC = (int) ((end2 - start1) / step + 1.001);
        // lineC rows span start1 to end2; with end2 180 that is 180/5 + 1.001, truncated to 37.
        // Columns come from grid 1, so grid 2 must have at least as many.
        int colC = trtr[0].length;
        double[][] aa = new double[lineC][colC];

        for (int h = 0; h < lineC; h++) {
            for (int f = 0; f < colC; f++) {
                // Rows before grid 2 begins come only from the scaled grid 1.
                if (h < originIndex) {
                    aa[h][f] = trtr[h][f];
                }

                if ((h >= originIndex) && (h <= maxIndex)) {
                    // An overlap of one step or none becomes a plain average of the two grids.
                    if (maxIndex - originIndex <= 1) {
                        aa[h][f] = (trtr[h][f] + rr[h - originIndex][f]) / 2.0 ;
                    }else {
                        double span = maxIndex - originIndex;
                        // Linear blend: at originIndex the row is all grid 1 and at maxIndex all
                        // grid 2, so with 12 and 18, row 15 takes half of each. Grid-2 row h -
                        // originIndex lies at the same coordinate as grid-1 row h.
                        double ga = (trtr[h][f] * (maxIndex - h) / span) + (rr[h - originIndex][f] * (h - originIndex) / span);
                        aa[h][f] = ga;
                    }
                }

                if (h > maxIndex) {
                    // The index reduces to h - originIndex, so grid 2 continues after the overlap:
                    // with 12 and 18, row 19 reads rr[7].
                    aa[h][f] = rr[h - maxIndex + (maxIndex - originIndex)][f];
                }
            }
        }

        return aa;

    }

    /**
     * テストメインです。
     * @params args
     */

    public static void main(String argc[])
    {
        // This path becomes grid 2, and the file loaded next becomes grid 1. For each file, the
        // TXT2Read fields grid, xMin and xMax serve as the data and its row range.
        String hokkaidoSiti = "C:\\tmp\\002_" + "ref_2" + ".TXT";

        TXT2Read txt0303;
        txt0303 = new TXT2Read();
        double start1;
        double end1;
        double[][] data1;
        double[][] data2;
        double start2;
        double end2;

        txt0303.load("C:\\tmp\\002_trans_2" + ".TXT");
        data1 = txt0303.grid;
        start1 = txt0303.xMin;
        end1 = txt0303.xMax;
        TXT2Read txt7001Read = new TXT2Read();

        txt7001Read.load(hokkaidoSiti);
        data2 = txt7001Read.grid;
        start2 = txt7001Read.xMin;
        end2 = txt7001Read.xMax;

        getOver70Resio ka1;
        ka1 = new getOver70Resio();
        ka1.load(data1,start1,end1,data2,start2,end2);

        double tmp1 = 0.0;
        double tmp2 = 0.0;
        double[][] txt0303data;
        double ratio;
        // Factor 0 with no cosine weighting makes this the same ratio that correct computes
        // internally.
        ratio = ka1.computeRatio(ka1.start2,ka1.end1,0.0d,false);

        txt0303data = new double[(ka1.coef1).length][(ka1.coef1[0]).length];
        double[][] refData;

        refData = new double[(ka1.coef2).length][(ka1.coef2[0]).length];

        for (int i = 0; i < txt0303data.length;i++)
        {
            for (int j = 0; j < txt0303data[0].length; j++)
            {
                txt0303data[i][j] = (ka1.coef1[i][j])*ratio;
            }
        }

        for (int i = 0; i < refData.length;i++)
        {
            for (int j = 0;j < refData[0].length;j++)
            {
                refData[i][j] = ka1.coef2[i][j];
            }
        }
        int baseIndex;
        int blendStart;

        // From here main rebuilds the table that correct returns, under local names: baseIndex is
        // minIndex, blendStart is originIndex and blendEnd is maxIndex.
        baseIndex = (int)((ka1.start1/ka1.step)+0.01);
        blendStart = (int)((ka1.start2/ka1.step)+0.01);
        blendStart -= baseIndex;



        int blendEnd;

        blendEnd = (int)((ka1.end1/ka1.step) + 0.01);
        blendEnd -= baseIndex;

        double[][] merged;
        merged = new double[(int)((ka1.end2 - ka1.start1)/ka1.step+1.001)][(txt0303data[0].length)];

        for (int i = 0; i < merged.length;i++)
        {
            for (int j = 0;j < merged[0].length ; j++)
            {
                if (i < blendStart)
                {
                    merged[i][j] = txt0303data[i][j];
                }

                if ((i >= blendStart) && (i <= blendEnd))
                {
                    if ( ((blendEnd - blendStart) <= 1))
                    {
                        merged[i][j] = (txt0303data[i][j] + refData[i-blendStart][j])/2.0d;
                    }
                    else
                    {
                        // linear blend across the overlapping rows
                        merged[i][j] = (txt0303data[i][j]*(double)(blendEnd-i))/(double)(blendEnd-blendStart)
                        +(refData[i-blendStart][j]*(double)(i-blendStart)) / (double)(blendEnd-blendStart);
                    }
                }

                if (i > blendEnd)
                {
                    merged[i][j] = refData[i-blendEnd+(blendEnd-blendStart) ][j];
                }
            }
        }

        double[][] result;
        result = merged;
        // Only the first column of each merged row is printed.
        for (int i=0;i<result.length;i++)
        {
            System.out.println(result[i][0]);
        }

    }

}
