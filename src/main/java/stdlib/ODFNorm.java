/*
 * Returns a normalization factor for a grid whose rows lie stepY degrees apart: the grid, weighted
 * by the sine of the row angle, is summed over rows and columns, and that sum is divided by
 * 12.56637·(1 − cos(stop_tet)). Rows are first reversed and each row's two end columns set to
 * their mean, in a copy, so input_data is left unchanged.
 */
package stdlib;

public class ODFNorm {
    
    public final double computeNormalization(double startX, double stepY, double[][] input_data) {
        double[][] tmp = input_data;
        // At least one row is needed, and every row must have row 0's length.
        int n_layers = input_data.length;
        int n_col = input_data[0].length;
        double[][] data = new double[n_layers][n_col];
        // reverse the row order and set both end columns of each row to their mean
        for (int i = 0; i < n_layers; i++) {
            for (int j = 0; j < n_col; j++)
                data[n_layers - i - 1][j] = tmp[i][j];
            double y = (tmp[i][0] + tmp[i][n_col - 1]) / 2.0;
            data[n_layers - i - 1][0] = y;
            data[n_layers - i - 1][n_col - 1] = y;
        }
        tmp = data;
        n_layers = data.length;
        n_col = data[0].length;
        double[] py_integrand = new double[n_col - 1];
        double[] py = new double[1 + (n_layers - 1) * 10];
        // start_tet + stepY*(n_layers-1) reduces to stop_tet = 90 - startX, so the angle used in
        // Area_integrandX below is stop_tet.
        double start_tet = 90 - (startX + stepY * (n_layers - 1));
        double stop_tet = 90 - startX;
        // Degrees-to-radians factor for Math.sin and Math.cos.
        double steg = 0.017453293;
        // Each row interval is split into 10 sub-steps, so py holds 10 samples per interval plus
        // one final entry: 5 rows give 41 entries.
        double step_fi = (stepY) / 10;
        double Area_integrandX = 12.56637 * (1.0 - Math.cos((start_tet + stepY * (n_layers - 1)) * steg));
        py[0] = 0.0;
        int i = 1;
        while (i < n_layers) {
            for (int j = 0; j < 10; j++) {
                int index = (i - 1) * 10 + j;
                // The angle is index * stepY/10 degrees, starting at 0 for the first sample.
                double sin_tet = Math.sin((index) * step_fi * steg);
                for (int l = 0; l < n_col - 1; l++) {
                    // Linear interpolation between rows i-1 and i at fraction j/10; the last
                    // column is left out because it equals the first after the averaging above.
                    py_integrand[l] = (tmp[i - 1][l] + (tmp[i][l] - tmp[i - 1][l]) * j / 10) * sin_tet;
                }
                double f = 0.0;
                for (int l = 0; l < n_col - 1; l++) {
                    f = f + py_integrand[l];
                }
                py[index] = f;
            }
            i++;
        }
        // The final entry uses the last row at stop_tet and is halved, the end weight of the
        // trapezoid rule; py[0] is already 0 because sin 0 is 0.
        py[py.length - 1] = 0.0;
        for (int l = 0; l < n_col - 1; l++) {
            py[py.length - 1] = py[py.length - 1] + (tmp[tmp.length - 1][l]) * Math.sin(stop_tet * steg);
        }
        py[py.length - 1] = 0.5 * py[py.length - 1];
        double sum = py[0];
        for (int l = 0; l < py.length; l++) {
            sum = sum + py[l];
        }
        // Turns the sum into an integral: the sub-step and stepY both enter in radians, with a
        // factor of 2.
        sum = sum * 2.0 * step_fi * stepY * steg * steg;
        // Equivalent to sum / Area_integrandX; with startX = 90 the area is 0 and a nonzero sum
        // gives an infinite result.
        double norm = 1.0 / (Area_integrandX / sum);
        return norm;
    }
    
    
    /**
     * Loads a text file through TXT2Read, prints the load result and its label, then passes its
     * grid, xMin and yStep to computeNormalization.
     */
    public static void main(String args[]){
        String basedir = Home.readHomeDirectory();
        TXT2Read read_inverse = new TXT2Read();
        String fName = basedir+"\\CTR\\DATA\\ODFPoleFigure\\200-OSC_chB00S_2.TXT";
        boolean f;
        String str = "";
        f = read_inverse.load(fName);
        System.out.println(f);
        str = read_inverse.parseFileLabel();
        System.out.println(str);
        
        TXT2Read read_in = read_inverse;

        double[][] poleFig = read_inverse.grid;
        double startX = read_in.xMin;
        double stepY = read_in.yStep;
        
        ODFNorm norm_zg = new ODFNorm();
        norm_zg.computeNormalization(startX, stepY, poleFig);
    }
}
