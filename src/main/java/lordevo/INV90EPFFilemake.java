/*
 * Reads three 91 x 91 grids through INVERSEOUTread.readGrid, turns each grid into a text block,
 * and writes all the blocks to one file with FileLineWriter. Each block has a title header, a
 * label line of column angles, and 91 rows. Each row starts with its row angle and then holds 91
 * values, each 6 characters wide. The whole output array is built before the single write, and
 * main supplies paths under the home directory.
 */
package lordevo;

import stdlib.Home;
import stdlib.Marume;
import stdlib.FileLineWriter;

/**
 * Uses the same text layout as EPFFilemake, but on 91 x 91 grids in 1-degree steps.
 */
public class INV90EPFFilemake {
     private int rowDataSize = 91;
     private int colDataSize = 91;
     /**
      * Axis labels are the index times this step, so indices 0 to 90 give labels 0.0 to 90.0.
      */
     private double angleStep = 1.0;

    public final void writeInverseFigure(String readDir1, String readFileName1,String writeFileName) {

        INVERSEOUTread poleReader = new INVERSEOUTread();
        double[][][] originalPolefigure = poleReader.readGrid(readDir1, readFileName1);
        // A missing input file ends the method before any output file is created.
        if (originalPolefigure == null) {
            return;
        }
        // Labels are padded to 3 characters so the header lines line up.
        String[] naString = {"  1", "100", " 10"};



	// 288 lines = 3 figures x (5 header lines + 91 rows).
	String[] outString2 = new String[288];
        int kx=0;
	for (int j = 0; j < originalPolefigure.length ; j++) {
            outString2[kx] = " ";
	    kx++;
            outString2[kx] = " ";
	    kx++;
            outString2[kx] = "          INVERSE  POLE  FIGURE                                                 ";
	    kx++;
            outString2[kx] = "";
	    kx++;
            // readGrid always gives three grids, which matches the three entries of naString.
            outString2[kx] = "  " + naString[j] + ".";
            for (int k = 0; k < rowDataSize; k++) {
                outString2[kx] += formatOneDecimal(k * angleStep);
            }

            kx++;

            for (int k = 0; k < rowDataSize; k++) {
                outString2[kx] = formatOneDecimal(k * angleStep);
                for (int l = 0; l < colDataSize; l++) {
                    double polevalue = originalPolefigure[j][k][l];
                    // Magnitudes below 0.001, such as -0.0004, are set to exactly 0 before
                    // rounding.
                    if(Math.abs(polevalue)<0.001){
                    polevalue = 0;
                    }
                    outString2[kx] += formatTwoDecimals(polevalue);
                }
                kx++;
            }
	}


        FileLineWriter epfWriter = new FileLineWriter(writeFileName);
        epfWriter.writeLines(outString2);

    }

    /**
     * Rounds to 2 decimals and left-pads to 6 characters; wider strings are not truncated.
     */
    private static String formatTwoDecimals(double d) {
        double fat = Marume.roundTo(d, 2);
        String fatString = String.valueOf(fat);
        String out = "";
        // For 1.23, String.valueOf gives 4 characters, so two spaces are added to give "  1.23".
        for (int i = 0; i < 6 - fatString.length(); i++) {
            out += " ";
        }
        out += fatString;

        return out;

    }

    /**
     * Pads the same way as formatTwoDecimals, so 45.0 becomes "  45.0".
     */
    private static String formatOneDecimal(double d) {
        double fat = Marume.roundTo(d, 1);
        String fatString = String.valueOf(fat);
        String out = "";
        for (int i = 0; i < 6 - fatString.length(); i++) {
            out += " ";
        }
        out += fatString;

        return out;

    }

    public static void main(String[] args) {

        Home h1 = new Home();
        String clp = Home.readHomeDirectory();

        INV90EPFFilemake epfFilemake = new INV90EPFFilemake();
	epfFilemake.writeInverseFigure(clp+"\\CTR\\work\\CTRODF","INVERSEOUT2",clp+"\\CTR\\DATA\\ODFPOleFigure\\CTRODF\\Inverse.EPF");
    }

}
