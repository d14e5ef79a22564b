/*
 * Keeps a copy of a two-dimensional data set whose rows are evenly spaced alpha points from start
 * to end. It can shift each row so its smallest value becomes zero, and it averages the positive
 * values over an alpha range.
 */
package branedex;

public class PoleDataCheck
{
    double[][] data = null;
    double start = 0.0;
    private double end = 0.0;
    double step = 0.0;
    double offset = 0.0;
    double maxValue = 0.0;


    public PoleDataCheck()
    {
    }

    public final void load(double[][] array, double start_, double end_){
        data = new double[array.length][array[0].length];
        for(int ii = 0; ii < data.length; ii++){
            for(int jj = 0; jj < data[0].length; jj++){
                data[ii][jj] = array[ii][jj];
            }
        }
        start = start_;
        end = end_;
        step = (end - start)/(data.length-1);
    }
    /**
     * Does nothing when sw is false. Afterwards each row's minimum is 0, so that value drops out
     * of averageBetween, which counts only positive values.
     */
    public final void subtractRowMinima(boolean sw){
        if(!sw) return;
        int rows = data.length;
        int columns = data[0].length;

        double minimum = Double.POSITIVE_INFINITY;
        for(int ii = 0; ii < rows; ii++){
            minimum = Double.POSITIVE_INFINITY;
            for(int jj = 0; jj < columns; jj++){
                if (minimum > data[ii][jj]) minimum = data[ii][jj];
            }
            for(int jj = 0; jj < columns; jj++){
                data[ii][jj] = data[ii][jj] - minimum;
            }
        }
    }


    public final double averageBetween(double startAlfa, double endAlfa){
        // Alpha becomes a row index with 0.01 added against rounding loss: start 0, step 5 and 10
        // degrees give 2.01, so row 2. Both ends are inclusive, and if no value is positive the
        // result is NaN.
        int alfaStartLoc = (int)((startAlfa - start)/step+0.01);
        int alfaEndLoc = (int)((endAlfa - start)/step+0.01);
        double total = 0.0;
        int n = 0;
        double avg;
        for (int ii = alfaStartLoc; ii <= alfaEndLoc; ii++){
            for (int jj = 0; jj < data[0].length; jj++){
                if(data[ii][jj] > 0.0){
                    total += data[ii][jj];
                    n++;
                }
            }
        }
        avg = total/n;
        return avg;
    }

    public static void main(String[] args) {
        PoleDataCheck polecheck = new PoleDataCheck();
   }
}
