/*
 * Reads a text file of fixed-width numbers into three 91 by 91 grids and returns null when the
 * file does not exist. Each line longer than five characters becomes the next row, and after 91
 * such rows filling moves on to the next grid. parseRow splits a line into 8-character fields.
 */
package lordevo;

import java.io.File;

import stdlib.FileRead;

public class INVERSEOUTread {

    public final double[][][] readGrid(String dataDirectory, String fileName) {

        double[][][] polefigures = null;

        // Room for at most 3 times 91 data lines; each row is then replaced by parseRow's array,
        // whose length follows the line length.
        polefigures =
        new double[3][91][91];

        String filePath = dataDirectory + "/" + fileName;
        File readFile = new File(filePath);
        if (!readFile.exists()) {
            return null;
        }
        FileRead fileReader = new FileRead(filePath);

        String[] textArray = fileReader.readLines();

        int xCount = 0;
	int polecnt = 0;

        for (int s = 0; s < textArray.length; s++) {

            // Lines of five characters or fewer, such as blank separators, are skipped and do not
            // count as rows.
            if (textArray[s].length()>5) {
                polefigures[polecnt][xCount] = parseRow(textArray[s]);
                xCount++;
            }

	    if (xCount ==91) {
		polecnt++;
		xCount=0;
	    }

        }

        return polefigures;
    }

    // Parses fixed-width fields of 8 characters each, ignoring spaces
    private double[] parseRow(String textLine) {

        int stringLength = textLine.length();
        // Integer division drops a trailing partial field: a 30-character line gives 3 values and
        // ignores its last 6 characters.
        int tokenNum = stringLength/8;

        double[] tmpDecimal = new double[tokenNum];

        int startIndex = 0;
        int endIndex = 8;

        for (int j = 0; j < tokenNum; j++) {
            String valueString = "";
            for (int k = startIndex; k < endIndex; k++) {
                char ca = textLine.charAt(k);
                if(ca != ' '){
                valueString += ca;
                }
            }

            // A field of only spaces leaves an empty string, which Double.valueOf rejects with
            // NumberFormatException.
            tmpDecimal[j] = Double.valueOf(valueString).doubleValue();
            startIndex += 8;
            endIndex += 8;
        }

        return tmpDecimal;

    }

    public static void main(String[] args) {
        INVERSEOUTread r1 = new INVERSEOUTread();
        double[][][] PF = r1.readGrid("C:\\CTR\\work\\CTRODF","INVERSEOUT2");
        System.out.println(PF[0][0][0]);



    }

}
