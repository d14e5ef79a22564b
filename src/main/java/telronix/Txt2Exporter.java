/*
 * Exports each pole figure to its own text file in a TXT2 folder under baseDir. exportAll takes
 * the poles in order, has extractBlock cut the pole's rows out of the combined grid, flips the
 * block, and passes it to TXT2FileMake with the pole's step and angle values. extractBlock also
 * changes the correction arrays of the ReflectionData it is given.
 */
package telronix;

import java.io.File;

import stdlib.TXT2FileMake;

final class Txt2Exporter {
    String currentName = "";
    String baseDir = "";
    String fileSeparator = System.getProperty("file.separator");

    private static String stripCommas(String s) {
        int length = s.length();
        String result = "";
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (c == ',') {
                continue;
            }
            result = result + s.charAt(i);
        }
        return result;
    }

    public final void exportAll(ReflectionData d, double[][] initialData) {
        int stop = d.peakCount;

        for (int iterator = 0; iterator < stop; iterator++) {
            this.currentName = d.hklLabels[iterator] + "_2.TXT";

            double correctionValue = 0;
            double[][] data = this.extractBlock(iterator, d, initialData);
            double beta = 90 - d.alfEnd[iterator];
            double alpha = d.alfStep[iterator];
            double beta2 = d.betStep[iterator];

            String label = d.hklLabels[iterator];
            this.currentName = label + "_2.TXT";

            // 名前に入っているコンマを抜く
            this.currentName = stripCommas(this.currentName);

            //出力ディレクトリの作成
            String p = this.baseDir+"/TXT2";
            File f = new File(p);
            if(!f.exists()){
                // mkdir creates only this one level, and its result is not checked.
                f.mkdir();
            }
            String s=p+"/"+this.currentName;
            this.currentName=s;

//***** 全周データとするため
            double[][] dat = new double[data.length][data[0].length+1];
            int ia=data.length;
            int ib=data[0].length;

            for (int i = 0; i <ia; i++) {
                for (int j = 0; j < ib; j++) {
                    // Rows and columns are both reversed into a grid one column wider: data[i][j]
                    // goes to dat[ia-1-i][ib-j]. extractBlock has already reversed columns 1
                    // onward, so this puts them back in their first order and moves column 0 to
                    // the far end. With 72 columns, dat holds columns 1 to 71 in place and column
                    // 0 at 72.
                    dat[dat.length -1 -i][dat[0].length -1 -j]=data[i][j];
                }
                dat[dat.length -1 -i][0] = dat[dat.length -1 -i][dat[0].length -1];
            }


            TXT2FileMake a = new TXT2FileMake(s);
            a.writeGrid(dat, alpha, beta, beta2, correctionValue);

        }
    }

    /**
     * Cuts the block of one pole figure out of the whole data,
     * with the beta order reversed after column 0.
     *
     * @param iterator int
     * @param d ReflectionData
     * @param initialData double[][]
     * @return double[][]
     */
    private double[][] extractBlock(int iterator, ReflectionData d,
                                    double[][] initialData) {

        if (!d.noCorrection) {
            // Each call resets this pole's correction to its base and adds it to the cumulative
            // value, so exporting the same data twice adds the base twice.
            d.alfCorrection[iterator] = d.alfCorrectionBase[iterator];
            d.alfCumulativeCorrection[iterator] =
                    d.alfCumulativeCorrection[iterator] + d.alfCorrection[iterator];
        }

        int pvi = 0;

        for (int i = 0; i < iterator; i++) {
            // pvi is this pole's first row: the sum of the earlier poles' row counts. Each count
            // is the span over the step plus 1.005, where the .005 guards the truncation, so 0 to
            // 80 at step 5 gives 17.
            pvi = pvi + (int) ( (d.alfEnd[i] - d.alfStart[i]) / d.alfStep[i] + 1.005);
        }

        int alphaPitch = (int) ( (d.alfEnd[iterator] - d.alfStart[iterator]) /
                                d.alfStep[iterator] + 1.005); // Number of alpha pitches
        int betaPitch = (int) ( (d.betEnd[iterator] - d.betStart[iterator]) /
                               d.betStep[iterator] + 1.005);

        int betaOffset = 0; // Offset for beta

        double[][] data = new double[alphaPitch][betaPitch];


        for (int alfIndex = 0; alfIndex < alphaPitch; alfIndex++) {
            for (int betaIndex = 0; betaIndex < betaPitch; betaIndex++) {
                if (betaIndex == 0) {
                    data[alfIndex][betaIndex] = initialData[pvi + alfIndex][betaOffset];
                } else {
                    // Column b takes betaPitch - b: with 72 columns, b = 1 reads 71 and b = 71
                    // reads 1.
                    data[alfIndex][betaIndex] = initialData[pvi + alfIndex][ (betaPitch -
                            betaIndex)];
                }
            } // end of betaPitchs

        } // end of alfaPitchs
        return data;
    } // extractBlock

}
