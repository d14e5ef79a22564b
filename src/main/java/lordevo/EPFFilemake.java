/*
 * Writes fixed-width pole-figure text files. writePoleFigure formats the pages returned by
 * ODF16Read.readFigures as inverse pole figure blocks. writeNormalizedFigures loads text grids
 * through TXT2Read and runs each through symmetrize then flipRows. It then writes the experimental
 * blocks followed by the recalculated blocks to Pole.TPF in the second directory. Every number
 * goes through formatOneDecimal or formatTwoDecimals, which right-align it in six characters.
 */
package lordevo;

import stdlib.Home;
import stdlib.Marume;
import stdlib.TXT2Read;
import stdlib.FileLineWriter;

public class EPFFilemake {

    /**
     * Each page takes 24 lines (four header lines, one axis line, 19 data rows), so the 72-line
     * buffer and the three labels fit at most three pages, each at least 19 by 19.
     */
    private void writePoleFigure(String readDir1, String readFileName1,
                                 String writeFileName) {

        double[][][] originalPolefigure =
                ODF16Read.readFigures(readDir1, readFileName1);
        String[] naString = {"1", "100", "10"};

        String[] outString = new String[72];

        int outCounter = 0;
        for (int j = 0; j < originalPolefigure.length; j++) {
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] =
                    "          INVERSE  POLE  FIGURE                                                 ";
            outCounter++;
            outString[outCounter] = "";
            outCounter++;
            // Axis line: the page label, then the angles 0 to 90 in steps of 5.
            outString[outCounter] = "  " + naString[j] + ".";
            for (int k = 0; k < 19; k++) {
                outString[outCounter] += formatOneDecimal(k * 5);
            }
            outCounter++;

            for (int k = 0; k < 19; k++) {
                // Each data row starts with its own angle k * 5, independent of the input file.
                outString[outCounter] = formatOneDecimal(k * 5);
                for (int l = 0; l < 19; l++) {
                    double polevalue = originalPolefigure[j][k][l];
                    // Magnitudes below 0.001 are written as 0.
                    if (Math.abs(polevalue) < 0.001) {
                        polevalue = 0;
                    }
                    outString[outCounter] += formatTwoDecimals(polevalue);
                }
                outCounter++;
            }
        }

        FileLineWriter epfWriter = new FileLineWriter(writeFileName);

        epfWriter.writeLines(outString);

    }

    /**
     * Assumes readNPLabel has the same length as readNPFileName0, and readNPLabel1 as
     * readNPFileName1. The buffer is sized from the file arrays but filled by the label loops.
     */
    public final void writeNormalizedFigures(String readNPPath0,
                                             String[] readNPLabel,
                                             String[] readNPFileName0, String
                                             readNPPath1,
                                             String[] readNPLabel1,
                                             String[] readNPFileName1) {
        String[] outString = null;
        TXT2Read txtReader = new TXT2Read();
        // The first file is loaded only for its bounds; every experimental file is assumed to
        // share them.
        txtReader.load(readNPPath0 + "/" + readNPFileName0[0]);

        double polestart = txtReader.getBounds()[0];
        double poleend = txtReader.getBounds()[1];
        double polestep = txtReader.getBounds()[2];
        // Row count from the bounds, where the extra 0.05 absorbs rounding in the division: start
        // 0, end 90, step 5 gives 18 + 1.05 = 19.05, truncated to 19.
        int fpoleSize = (int) ((poleend - polestart) / polestep + 1.05);
        // Each experimental block needs fpoleSize + 5 lines and each recalculated block 24 lines
        // (19 rows + 5).
        outString = new String[(fpoleSize + 5) * readNPFileName0.length +
                (24 * readNPFileName1.length)];

        double[][][] polefigures = new double[readNPFileName0.length][
                fpoleSize][19];
        double[][][] pfNPO = new double[readNPLabel1.length][19][19];

        for (int i = 0; i < readNPLabel.length; i++) {

            txtReader.load(readNPPath0 + "/" + readNPFileName0[i]);

            // The grid must have at least fpoleSize rows and 19 columns; only the first 19 columns
            // are kept.
            double[][] datatmp0 = txtReader.getGrid();

            datatmp0 = this.symmetrize(datatmp0);

            // Flipping after symmetrizing puts the last input row first, so row k of the output
            // holds input row length-1-k.
            datatmp0 = this.flipRows(datatmp0);

            for (int k = 0; k < fpoleSize; k++) {
                for (int l = 0; l < 19; l++) {
                    polefigures[i][k][l] = datatmp0[k][l];
                }
            }
        }

        for (int i = 0; i < readNPLabel1.length; i++) {

            txtReader.load(readNPPath1 + "/" + readNPFileName1[i]);

            double[][] datatmp0 = txtReader.getGrid();

            datatmp0 = this.symmetrize(datatmp0);

            datatmp0 = this.flipRows(datatmp0);

            // Recalculated grids are always taken as 19 by 19, independent of the bounds read
            // above.
            for (int k = 0; k < 19; k++) {
                for (int l = 0; l < 19; l++) {
                    pfNPO[i][k][l] = datatmp0[k][l];
                }
            }
        }

        int outCounter = 0;
        for (int j = 0; j < polefigures.length; j++) {
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] =
                    "          EXPERIMENTAL - NORMALIZED  POLE  FIGURE                               ";
            outCounter++;
            outString[outCounter] = "";
            outCounter++;

            outString[outCounter] = "  " + readNPLabel[j] + ".";
            for (int k = 0; k < 19; k++) {
                outString[outCounter] += formatOneDecimal((double) k * 5);
            }
            outCounter++;

            for (int k = 0; k < fpoleSize; k++) {
                outString[outCounter] = formatOneDecimal(k * 5);
                for (int l = 0; l < 19; l++) {
                    double polevalue = polefigures[j][k][l];
                    if (Math.abs(polevalue) < 0.001) {
                        polevalue = 0;
                    }
                    outString[outCounter] += formatTwoDecimals(polevalue);
                }
                outCounter++;
            }
        }

        for (int j = 0; j < pfNPO.length; j++) {
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] = " ";
            outCounter++;
            outString[outCounter] =
                    "          RECALCULATED  POLE  FIGURE                                            ";
            outCounter++;
            outString[outCounter] = "";
            outCounter++;

            outString[outCounter] = "  " + readNPLabel1[j] + ".";
            for (int k = 0; k < 19; k++) {
                outString[outCounter] += formatOneDecimal((double) k * 5);
            }
            outCounter++;

            for (int k = 0; k < 19; k++) {
                outString[outCounter] = formatOneDecimal(k * 5);
                for (int l = 0; l < 19; l++) {
                    double polevalue = pfNPO[j][k][l];
                    if (Math.abs(polevalue) < 0.001) {
                        polevalue = 0;
                    }
                    outString[outCounter] += formatTwoDecimals(polevalue);
                }
                outCounter++;
            }
        }

        // The result goes into the recalculated-figure directory, not the experimental one.
        FileLineWriter epfWriter = new FileLineWriter(readNPPath1 + "/" +
                "Pole.TPF");


        epfWriter.writeLines(outString);

    }

    private static String formatTwoDecimals(double d) {
        // Rounds through Marume.roundTo, then left-pads to six characters: 1.5 becomes "   1.5".
        // Longer strings are not cut, so they widen their column.
        double fat = Marume.roundTo(d, 2);
        String fatString = String.valueOf(fat);
        String out1 = "";
        for (int i = 0; i < 6 - fatString.length(); i++) {
            out1 = out1 + " ";
        }
        out1 += fatString;

        return out1;

    }

    private static String formatOneDecimal(double d) {
        // Used for angle labels: 45 becomes "45.0", padded to "  45.0".
        double fat = Marume.roundTo(d, 1);
        String fatString = String.valueOf(fat);
        String out1 = "";
        for (int i = 0; i < 6 - fatString.length(); i++) {
            out1 = out1 + " ";
        }
        out1 += fatString;

        return out1;

    }

    // Averages each row's values at the four symmetric positions (in place)
    private static double[][] symmetrize(double[][] dataa) {

        // Works in place and returns the same array, so the caller's grid is changed.
        int aSize = dataa.length;
        int bSize = dataa[0].length;

        for (int i = 0; i < aSize; i++) {

            // Column 0 and the middle column are averaged as a pair; with 73 columns these are 0
            // and 36.
            dataa[i][0] = (dataa[i][0] + dataa[i][bSize / 2]) / 2;
            dataa[i][bSize / 2] = dataa[i][0];

            // j pairs with 360-j, 180+j and 180-j: with 73 columns (beta 0..360) j = 1 averages
            // columns 1, 71, 37 and 35; columns outside these sets keep their values.
            for (int j = 1; j < bSize / 4; j++) {
                // bSize / 2 * 2 uses integer division: for 73 columns it is 72, the last index.
                double datab = (dataa[i][j] + dataa[i][bSize / 2 * 2 - j] +
                                dataa[i][bSize / 2 + j] +
                                dataa[i][bSize / 2 - j]) / 4;
                dataa[i][j] = datab;
                dataa[i][bSize / 2 * 2 - j] = datab;
                dataa[i][bSize / 2 + j] = datab;
                dataa[i][bSize / 2 - j] = datab;
            }
        }
        return dataa;
    }

    /**
     * Returns a new array with row i moved to row length-1-i; the width is taken from row 0.
     */
    private static double[][] flipRows(double[][] dataa) {
        double[][] aFlipped = new double[dataa.length][dataa[0].length];

        for (int i = 0; i < dataa.length; i++) {
            for (int j = 0; j < dataa[0].length; j++) {
                aFlipped[dataa.length - 1 - i][j] = dataa[i][j];
            }
        }
        return aFlipped;
    }

    public static void main(String[] args) {

        Home h1 = new Home();
        String classPathString = Home.readHomeDirectory();

        EPFFilemake epfFilemake = new EPFFilemake();

        // Paths are built with backslashes joined onto the home directory string.
        epfFilemake.writePoleFigure(classPathString + "\\CTR\\work\\CTRODF",
                                    "ODF16",
                                    classPathString +
                                    "\\CTR\\DATA\\ODFPOleFigure\\CTRODF\\Inverse.EPF");

    }

}
