/*
 * Extends quarter-range pole figures to the full range. extendPoleFigures first reverses the row
 * order of each page, writing the reversed page back into the caller's array. It then widens every
 * row through mirrorQuadrants and copies the result into a new array. main prints one mirrored row
 * of the values 1 to 19.
 */
package lordevo;

public class EtensionPolefigure {


    // Copies each row mirrored into four quadrants: width becomes (n - 1) * 4 + 1
    private static double[][] mirrorQuadrants(double[][] aInput) {

        int aSize = aInput.length;
        int bSize = aInput[0].length;

        // For 19 input columns the output has 73.
        double[][] aOutput = new double[aSize][(bSize - 1) * 4 + 1];

        for (int i = 0; i < aSize; i++) {
            for (int j = 0; j < bSize; j++) {
                double tempValuea = aInput[i][j];
                // With input 1..19 the row reads 1..19, then 18..1, then 2..19, then 18..1:
                // columns 18 and 54 hold the last input value, and 0, 36 and 72 hold the first.
                aOutput[i][j] = tempValuea;
                aOutput[i][(bSize - 1) * 2 + j] = tempValuea;
                aOutput[i][(bSize - 1) * 2 - j] = tempValuea;
                aOutput[i][(bSize - 1) * 4 - j] = tempValuea;

            }
        }
        return aOutput;
    }

    public final double[][][] extendPoleFigures(double[][][] readSymmetricalEpfData,
                double PEpfstep) {
        int numPages = readSymmetricalEpfData.length;
        int aSize = readSymmetricalEpfData[0].length;
        int bSize = readSymmetricalEpfData[0][0].length;

        double[][][] polefigures =
                new double[numPages][aSize][(bSize - 1) * 4 + 1];

        for (int a = 0; a < numPages; a++) {
            double[][] dataa = readSymmetricalEpfData[a];

            double[][] newdata = new double[dataa.length][dataa[0].length];
            for (int i = 0; i < dataa.length; i++)
                for (int j = 0; j < dataa[0].length; j++)
                    newdata[dataa.length - 1 - i][j] = dataa[i][j];

            // Replaces the page in the caller's array, so the input array is left flipped.
            readSymmetricalEpfData[a] = newdata;
        }

        for (int i = 0; i < numPages; i++) {

            double[][] datab = EtensionPolefigure.mirrorQuadrants(
                    readSymmetricalEpfData[i]);

            for (int j = 0; j < aSize; j++) {
                // bSize * 4 - 3 equals (bSize - 1) * 4 + 1, the full mirrored width.
                for (int l = 0; l < bSize * 4 - 3; l++) {
                    polefigures[i][j][l] = datab[j][l];
                }
            }
        }

        return polefigures;
    }

    public static void main(String[] args) {
        double[][] dataaa = new double[1][19];
        for (int i = 0; i < 19; i++) {
            dataaa[0][i] = i + 1;
        }

        double[][] datab = mirrorQuadrants(dataaa);

        for (int j = 0; j < datab[0].length; j++) {

            System.out.print(datab[0][j] + " ");
        }

    }

}
