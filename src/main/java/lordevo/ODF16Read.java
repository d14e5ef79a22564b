/*
 * Parses a whitespace-separated text file into three 19 x 19 grids. The index of each text line
 * decides when to start a new row and when to move to the next grid. Values are added into a
 * zero-filled array, and main prints the sizes and then every value.
 */
package lordevo;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.FileRead;

public class ODF16Read {

    /**
     * Returns null if the file is missing; otherwise it builds three 19 x 19 grids from
     * whitespace-separated values.
     */
    public static double[][][] readFigures(String dataDirectory,
            String fileName) {

        int xSize = 19;
        int ySize = 19;

        double[][][] polefigures = null;

        polefigures = new double[3][xSize][ySize];

        // The directory and file name are joined with a backslash.
        String filePath = dataDirectory + "\\" + fileName;
        File readFile = new File(filePath);
        if (!readFile.exists()) {
            return null;
        }
        FileRead fileReader = new FileRead(filePath);

        String[] textArray = fileReader.readLines();
        StringTokenizer token1;

        int phiCount = 0;
        int xCount = 0;
        int count = 0;
        int i = 0;

        for (int s = 0; s < textArray.length; s++) {

            token1 = new StringTokenizer(textArray[s], " ");
            // Tokens go into consecutive columns of the current row.
            while (token1.hasMoreTokens()) {
                String valueString = token1.nextToken();
                polefigures[count][xCount][i] += Double.valueOf(valueString).
                                                 doubleValue();
                i++;
            }

            // each grid row spans two text lines
            if (s % 2==0) {
                xCount = xCount + 1;
                i = 0;
            }
            // Grid 0 takes lines 0 to 24, grid 1 lines 25 to 50, and grid 2 the rest.
            if (s ==24 || s == 50) {
                count += 1;
                xCount = 0;
            }

        }
        return polefigures;
    }


    public static void main(String[] args) {
        String outDataDirectory = "C:\\CTR\\work\\CTRODF";

        String outFileName3 = "ODF16";

        double[][][] PF = ODF16Read.readFigures(outDataDirectory, outFileName3);
        System.out.println(PF.length+" "+PF[0].length+" "+PF[0][0].length);

	for(int i=0;i<3;i++){
	for(int j=0;j<19;j++){
	    for(int k=0;k<19;k++){
		System.out.print(PF[i][j][k]+" ");
	    }
	    System.out.println("");
	}
	}


    }

}
