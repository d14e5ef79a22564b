/*
 * Writes pole-figure intensity grids as text, one block per pole, each opened by a header with its
 * hkl label and closed by a line of asterisks. writeData derives each pole's row count from its
 * alpha correction values, then walks the rows in order, writing column 0 and then the columns in
 * reverse, eight fixed-width values per line. The caller must open the writer field before
 * writeData; writeData closes it at the end, and write or close failures are ignored.
 */
package telronix;

import java.io.FileWriter;
import java.math.BigDecimal;

public final class BaudinDataWriter {
    String header;
    private int[] pointCounts;
    FileWriter writer;
    String fileSeparator = System.getProperty("file.separator");

    public final void writeData(ReflectionData righteousData,
                                double[][] blockdata) {
        this.pointCounts = new int[righteousData.peakCount];
        for (int i = 0; i < righteousData.peakCount; i++) {
            // Rows per pole are the corrected alpha span over the step, plus one for the first
            // row; the .005 absorbs float error before truncation. With cumulative 80, correction
            // 0 and step 5 this gives 16 + 1 = 17, and the data's rows are expected to add up to
            // these counts.
            this.pointCounts[i] = (int) ( (righteousData.
                                           alfCumulativeCorrection[i] -
                                           righteousData.alfCorrection[i]) /
                                         righteousData.alfStep[i] + .005) +
                    1;
        }
        double[][] data = blockdata;
        ReflectionData r = righteousData;
        BaudinDataWriter w = this;

        int n1 = data.length;
        int rowsPerPole = n1 / r.peakCount;
        int n2 = data[0].length;

        int positionInFile = 0;
        int positionInLine = 0;
        // rows written for the current pole
        int number = 0;
        double d;

        String outputLine = "";

        int posAtAzimuth = 0;
        WriteBaudinHeader(w, r.hklLabels[posAtAzimuth]);

        for (int i = 0; i < n1; i++) { // for each row of the data
            if (w.pointCounts[posAtAzimuth] == number) {
                // current pole finished, start the next one
                posAtAzimuth++;
                w.writeLine("********\r");
                WriteBaudinHeader(w, r.hklLabels[posAtAzimuth]);
                number = 0;
            }
            number++;
            outputLine = formatValue(data[i][0], 8);
            positionInLine++;
            for (int j = 0; j < n2; j++) {
                // j runs from the last column down to column 0, so a 72-column row prints column
                // 0, then 71 to 1, then column 0 again: 73 values.
                d = data[i][n2-1-j];
                outputLine += formatValue(d, 8);

                positionInLine++;
                if (positionInLine == 8) {
                    w.writeLine(outputLine + '\r');
                    outputLine = "";
                    positionInLine = 0;
                }

                positionInFile++;

                // positionInFile counts the values after the leading one and is not reset per row,
                // so with 72 columns it reaches 72 at each row's end. A spacer line then follows,
                // except after a pole's last row, where the asterisk line comes instead.
                if (positionInFile == 72) {
                    if (number != w.pointCounts[posAtAzimuth]) {
                        w.writeLine(" \r");
                    }
                    positionInFile = 0;
                }
            }
            // The line left over holds the row's closing column 0 last. Alone (72 columns, 73
            // values) it is that duplicate and is dropped; with other values it is written.
            if (positionInLine > 1) {
                w.writeLine(outputLine + '\r');
            }
            positionInLine = 0;
        }

        try {
            this.writer.close();
        }
        catch (Exception e) {}
    }

    private void writeLine(String s) {
        try {
            this.writer.write(s + "\n");
        }
        catch (Exception e) {}
    }

    private static String formatValue(double d, int width) {
        // Adding 0.0005 to positive values rounds half up at the third decimal before the
        // truncation below: 12.34567 prints as 12.346. Zero and negative values are only
        // truncated.
        if (d > 0.0005) {
            d += 0.0005;
        }

        String outputNumber = Double.toString(d);
        // Double.toString gives exponent form such as 1.0E-4 for magnitudes under 0.001, so these
        // are written in plain digits.
        if (Math.abs(d) < 0.001) {
            outputNumber = BigDecimal.valueOf(d).toPlainString();
        }
        int stringLength = outputNumber.length();
        boolean isDecimal = false;
        int decimalPlaces = 0;
        String formatted = "";

        for (int i = 0; i < stringLength; i++) {
            if (i > stringLength) {
                formatted += '0';
            }
            else {
                if (outputNumber.charAt(i) == '.') {
                    isDecimal = true;
                }
                if (isDecimal) {
                    decimalPlaces++;
                }

                // decimalPlaces also counts the point, so stopping at 5 keeps the point and three
                // digits.
                if (decimalPlaces == 5) {
                    break;
                }
                formatted += outputNumber.charAt(i);
            }
        }
        String padding = "";
        int pad = width - formatted.length();
        for (int i = 0; i < pad; i++) {
            padding += " ";
        }

        return padding + formatted;
    }

    private void WriteBaudinHeader(BaudinDataWriter bb, String header) {
        bb.writeLine(header +
                     " Baudin data (Complete/orthor.)          " +
                     "\r");
    }
}
