/*
 * Reads a trans file and a ref file with TXT2Read, reduces each alpha row to average, minimum and
 * maximum, and lays both sets onto a shared 0 to 90 degree grid in a seven-column table. The table
 * is written to multi.txt under the home directory, and an external multi-plot viewer is launched
 * on it, returning its process. readData reports each file's alpha range through three fields, so
 * the caller copies them right after each call.
 */
package branedex;

import stdlib.Home;
import stdlib.MultiDisplayExec;
import stdlib.MultiFileMake;
import stdlib.TXT2Read;

public class reftransMultidisp
{
        private String homeDir = Home.readHomeDirectory();
    private double startValue = 0.0;
    private double endValue = 0.0;
    private double stepSize = 0.0;

    public reftransMultidisp()
    {
    }

    public final Process runMultiDisplay(String trans, String ref){
        double[][] transStatistics = readData(trans);
        double transLow = startValue;
        double transHigh = endValue;
        // The trans step sets the grid for both sets, so ref rows line up only when ref uses the
        // same step.
        double step = stepSize;

        // This second call overwrites startValue, stepSize and endValue, which is why the trans
        // values were copied into locals first.
        double[][] refStatistics = readData(ref);
        double refLow = startValue;
        double refHigh = endValue;

        // With step 2.5 the expression gives 37.05, which truncates to 37 points from 0 through
        // 90.
        int alfaNum = (int)(90.0/step + 1.05);
        int kk = 0;
        int mm = 0;
        double[][] table = new double[7][alfaNum];
        for (int ii = 0; ii < alfaNum; ii++){
            double alfa = ii*step;
            table[0][ii] = alfa;
            if (alfa >= transLow && alfa <= transHigh){
                table[1][ii] = transStatistics[0][kk];
                table[2][ii] = transStatistics[1][kk];
                table[3][ii] = transStatistics[2][kk];
                kk++;
            } else {
                table[1][ii] = -10000.0;
                table[2][ii] = -10000.0;
                table[3][ii] = -10000.0;
            }
            if (alfa >= refLow && alfa <= refHigh){
                table[4][ii] = refStatistics[0][mm];
                table[5][ii] = refStatistics[1][mm];
                table[6][ii] = refStatistics[2][mm];
                mm++;
            } else {
                table[4][ii] = -10000.0;
                table[5][ii] = -10000.0;
                table[6][ii] = -10000.0;
            }

        }
        String multiFile = homeDir + "/CTR/work/PFconection/multi.txt";
        // Columns 1-3 always hold trans and columns 4-6 hold ref, whichever set reaches the higher angle.
        if(transHigh < refHigh){
            MultiFileMake.writeDataFile(table, "", "", "Input data",
                  "Alfa\tTransAve.\tLow\tHigh \tRefAve.\tLow\tHigh", multiFile);
        }
        if(transHigh >= refHigh){
            MultiFileMake.writeDataFile(table, "", "", "Input data",
                  "Alfa\tTransAve.\tLow\tHigh \tRefAve.\tLow\tHigh", multiFile);
        }

        MultiDisplayExec exec = new MultiDisplayExec();
        return exec.launch(multiFile, "Normalized_Intensity");

    }

    private double[][] readData(String refOrTrans){
        TXT2Read txt2read = new TXT2Read();
        txt2read.load(refOrTrans);
        double[][] data = txt2read.getData();
        startValue = txt2read.getStartX();
        stepSize = txt2read.getStepX();
        // The last alpha follows from the row count: start 10, step 5 and 5 rows end at 30.
        endValue = startValue+stepSize*(data.length-1);


        double [][] array = new double[3][data.length];
        double maxValue, minValue, totalValue, avgValue;
        int nn;
        // Every column and every value, zero or negative included, enters the average: row [3, 1,
        // 5] gives 3, 1 and 5. Minimum and maximum are stored only when a value beats the starting
        // bound, so a row with no positive value keeps the array's 0.0 as its maximum.
        for (int ii = 0; ii < data.length; ii++){
            minValue = 10000000.0;
            maxValue = 0.0;
            totalValue = 0.0;
            nn = 0;
            for (int jj = 0; jj < data[0].length; jj++){
                totalValue = totalValue + data[ii][jj];
                if (minValue > data[ii][jj]){
                    minValue = data[ii][jj];
                    array[1][ii] = minValue;
                }
                if (maxValue < data[ii][jj]){
                    maxValue = data[ii][jj];
                    array[2][ii] = maxValue;
                }
                nn++;
            }
            avgValue = totalValue/nn;
            array[0][ii] = avgValue;
        }
        return array;
    }

    public static void main(String[] args) {
        reftransMultidisp reftransmultidisp = new reftransMultidisp();
   }
}
