/*
 * Builds a seven-column comparison table of two data sets and hands it to an external multi-plot
 * viewer. setData must run first: it stores a copy of the first set and the second by reference,
 * and it derives the alpha step from the first set's range. runDisplay scales the copy and reduces
 * each alpha row of both sets to average, minimum and maximum through summarize. It then lays both
 * onto a shared 0 to 90 degree grid, writes the table to multi.txt under the home directory and
 * returns the viewer process.
 */
package branedex;

import stdlib.Home;
import stdlib.MultiDisplayExec;
import stdlib.MultiFileMake;

public class PFMultiDisp
{
        private String homeDir = Home.readHomeDirectory();
    double[][] transData = null;
    double transLow = 0.0;
    double transHigh = 0.0;
    double step = 0.0;

    double[][] refData = null;
    double refLow = 0.0;
    double refHigh = 0.0;
    double scale = 0.0;

    public PFMultiDisp()
    {
    }

    /**
     * For PFConnection's Check and Change: takes the two figures
     * with their alpha ranges and the ratio NO1 is scaled by. The step is the alpha step of the
     * first figure. The overlap limits are not needed by runDisplay. The first figure is copied,
     * because runDisplay scales it in place and the caller connects its own copy afterwards.
     */
    public final void setData(double[][] trans, double tLow, double tHigh, double[][] ref,
                              double rLow, double rHigh, double overlapStart, double overlapEnd,
                              double ratio)
    {
        transData = new double[trans.length][];
        for (int i = 0; i < trans.length; i++) transData[i] = trans[i].clone();
        transLow = tLow;
        transHigh = tHigh;
        refData = ref;
        refLow = rLow;
        refHigh = rHigh;
        scale = ratio;
        // Rows are taken as evenly spaced alpha points: tLow 0, tHigh 60 and 13 rows give a step
        // of 5. A single row divides by zero and gives an infinite or NaN step.
        step = (tHigh - tLow) / (trans.length - 1);
    }

    public final Process runDisplay()
    {
        // The scaling works on the stored copy, so each further call without a new setData
        // multiplies by scale again.
        for (int ii = 0; ii < transData.length; ii++){
            for (int jj = 0; jj < transData[0].length; jj++){
                transData[ii][jj] = transData[ii][jj]*scale;
            }
        }

        // transSummaryとrefSummaryをグラフ化
        // 第一列に角度アルファ、第二列から第四列に第一行についての平均、低い値、高い値
        // 第五列から第七列に第二行についての平均、低い値、高い値
        // 低い値、高い値はマーカーとみなされる。
        double[][] transSummary = summarize(transData);
        double[][] refSummary = summarize(refData);

        // The 1.05 keeps the 90 degree end point when 90/step lands just below a whole number:
        // step 5 gives 19.05, so there are 19 grid points from 0 to 90.
        int alfaNum = (int)(90.0/step + 1.05);
        double[][] transTable = new double[7][alfaNum];
        int kk = 0;
        int mm = 0;
        for (int ii = 0; ii < alfaNum; ii++){
            double alfa = ii*step;
            transTable[0][ii] = alfa;
            // Each grid point inside a set's range takes that set's next summary entry in order.
            // Entries line up only when the set has this step and its low end falls on the grid.
            // Points outside the range get -10000.0.
            if (alfa >= transLow && alfa <= transHigh){
                transTable[1][ii] = transSummary[0][kk];
                transTable[2][ii] = transSummary[1][kk];
                transTable[3][ii] = transSummary[2][kk];
                kk++;
            } else {
                transTable[1][ii] = -10000.0;
                transTable[2][ii] = -10000.0;
                transTable[3][ii] = -10000.0;
            }
            if (alfa >= refLow && alfa <= refHigh){
                transTable[4][ii] = refSummary[0][mm];
                transTable[5][ii] = refSummary[1][mm];
                transTable[6][ii] = refSummary[2][mm];
                mm++;
            } else {
                transTable[4][ii] = -10000.0;
                transTable[5][ii] = -10000.0;
                transTable[6][ii] = -10000.0;
            }

        }
        String multiFile = homeDir + "/CTR/work/PFconection/multi.txt";
        // Columns one to three always hold trans data, whichever data set reaches the higher angle.
        if(transHigh < refHigh){
            MultiFileMake.writeDataFile(transTable, "", "", "Connection",
                  "Alfa\tTransAve.\tLow\tHigh \tRefAve.\tLow\tHigh", multiFile);
        }
        if(transHigh >= refHigh){
            MultiFileMake.writeDataFile(transTable, "", "", "Connection",
                  "Alfa\tTransAve.\tLow\tHigh \tRefAve.\tLow\tHigh", multiFile);
        }

        MultiDisplayExec mm2 = new MultiDisplayExec();
        String s0 = "Normalized_Intensity";
        return mm2.launch(multiFile, s0);

    }

    /**
     * Returns three rows (average, minimum, maximum) with one entry per input row. The last column
     * of each row is skipped, and only positive values count toward the average: row [2, 0, 4, 9]
     * gives 3, 0 and 4. A row with no positive value gives a NaN average, and the maximum never
     * falls below 0.
     */
    private static double [][] summarize(double[][] array){

        double [][] summary = new double[3][array.length];
        double maxValue, minValue, totalValue, avgValue;
        int nn;
        for (int ii = 0; ii < array.length; ii++){
            maxValue = 0.0;
            minValue = 100000.0;
            totalValue = 0.0;
            nn = 0;
            for (int jj = 0; jj < array[0].length-1; jj++){
                if (maxValue < array[ii][jj]) maxValue = array[ii][jj];
                if (minValue > array[ii][jj]) minValue = array[ii][jj];
                if (array[ii][jj] > 0.0){
                    totalValue += array[ii][jj];
                    nn++;
                }
            }
            avgValue = totalValue/nn;
            summary[0][ii] = avgValue;
            summary[1][ii] = minValue;
            summary[2][ii] = maxValue;
        }
        return summary;
    }


    public static void main(String[] args) {
        PFMultiDisp pfmultidisp = new PFMultiDisp();
   }
}
