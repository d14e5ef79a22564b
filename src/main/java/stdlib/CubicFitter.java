/*
 * Fits a cubic in x = 1, 2, …, rows to each column of the samples table by least squares through
 * LstSq.polyFit, keeps four coefficients per column and returns the fitted values at those same x.
 * evaluate reuses the stored coefficients at any x, so samples must be set and fitColumns run
 * before it.
 */
package stdlib;

public final class CubicFitter {
    /**
     * Rows are sample positions and columns independent series; every row needs the length of row
     * 0.
     */
    double[][] samples;
    /**
     * One row per column, constant term first, filled by fitColumns.
     */
    private double[][] coefficients;

    public final double[][] fitColumns() {
        int cols;
        int rows = samples.length;
        int order = 3;
        cols = samples[0].length;
        coefficients = new double[cols][order + 1];
        double[] columnData = new double[rows];
        double[] lsqCoeff = new double[order + 1];
        double[] xvalues = new double[rows];
        // x starts at 1, not 0, so evaluate(1) gives the fit of the first row.
        for (int i = 0; i < rows; i++)
            xvalues[i] = (double)(i + 1);
        for (int col = 0; col < cols; col++) {
            for (int j = 0; j < rows; j++)
                columnData[j] = samples[j][col];
            // lsqCoeff is shared across columns; its values are copied out before the next column
            // overwrites them.
            LstSq.polyFit(rows, xvalues, columnData, order, lsqCoeff);
            for (int i = 0; i < order + 1; i++) {
                coefficients[col][i] = lsqCoeff[i];
            }
        }
        double[][] fitCurves = new double[rows][cols];
        for (int column = 0; column < cols; column++) {
            for (int row = 0; row < rows; row++) {
                double x = (double)(row + 1);
                fitCurves[row][column] = x * x * x * coefficients[column][3] + x * x * coefficients[column][2] + x * coefficients[column][1] + coefficients[column][0];
            }
        }
        return fitCurves;
    }

    public final double[] evaluate(double x) {
        int cols = samples[0].length;
        double[] fitValues = new double[cols];
        for (int col = 0; col < cols; col++) {
            fitValues[col] = x * x * x * coefficients[col][3] + x * x * coefficients[col][2] + x * coefficients[col][1] + coefficients[col][0];
        }
        return fitValues;
    }
}
