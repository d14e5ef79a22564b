/*
 * Groups grid files by a reduced three-number label and joins each group into one output file.
 * processFiles reads every file's label, divides its three numbers by the gcdArray result and
 * groups files whose reduced labels match. For each group it calls combineAndWrite, which orders
 * the files by start position and stitches their grids, scaling each new piece to match the
 * overlap. useSuffix both normalizes the result and adds "S" to its name, while writeFiles decides
 * whether anything is written. The returned output paths share their order with the uniqueNames
 * field.
 */
package stdlib;

import java.io.File;
import java.util.Arrays;

public class connectTXT2 {

    private boolean useSuffix = false;

    private int smoothPasses  = 0;

    private int smoothFactor  = 0;

    private String[] uniqueNames = null;

    private boolean writeFiles = true;

    /** Sets whether the joined data are normalized and the names get the "S" suffix. */
    public final void setUseSuffix(boolean b) { useSuffix = b; }

    /** Sets whether the joined files are written. */
    public final void setWriteFiles(boolean b) { writeFiles = b; }

    /**
     * All outputs go to a "work" folder beside the first input file, which is created if absent.
     * fileName must not be empty, because fileName[0] is read first.
     */
    public final String[] processFiles(String[] fileName)
    {
        File f1 = new File(fileName[0]);

        String parentDir = f1.getParent();

        File f2;

        String workDir = parentDir + "/" + "work";

        f2 = new File(workDir);

        if( !f2.exists() )
            f2.mkdir();

        // filenameRatio[j] is the reduced label of fileName[j]. The two arrays stay index-aligned,
        // so the loops below can map a label back to its path.
        String[] filenameRatio = normalizeRatios(fileName);

        String[] uniqueFilenameRatio = removeDuplicates(filenameRatio);

        uniqueNames = uniqueFilenameRatio;

        String[] resultFile = new String[uniqueFilenameRatio.length];

        // Each label takes two passes: one counts the matching files to size the array, and one
        // collects their paths in input order. If inputs 0 and 2 reduce to the same label, that
        // group holds paths 0 then 2.
        for( int i = 0; i < uniqueFilenameRatio.length; i++ ) {

            int com_num = 0;

            for( int j = 0; j < filenameRatio.length; j++ ) {
                if( uniqueFilenameRatio[i].equals(filenameRatio[j]) )
                    com_num++;
            }

            String[] fileEachRatio = new String[com_num];
        
            int k = 0;

            for( int j = 0; j < filenameRatio.length; j++ ) {
                if( uniqueFilenameRatio[i].equals(filenameRatio[j]) )
                    fileEachRatio[k++] = fileName[j];
            }

            if( useSuffix )
                resultFile[i] = workDir + "/" + uniqueFilenameRatio[i] + "S_connect_2.TXT";
            else
                resultFile[i] = workDir + "/" + uniqueFilenameRatio[i] + "_connect_2.TXT";

            // The path is kept in resultFile[i] and returned even when writeFiles is false and no
            // file is made.
            combineAndWrite(fileEachRatio,resultFile[i]);
        }

        return resultFile;
    }

    /**
     * Stitches one group's grids into P, starting from the file with the highest start and moving
     * down, with each next file covering lower x and overlapping the bottom of P. Rows run in
     * ascending x.
     */
    private String[] combineAndWrite(String[] fileName,String outputFile)
    {
        int[] angle = new int[fileName.length];

        int[] angle_sort = new int[fileName.length];

        for( int i = 0; i < fileName.length; i++ ) {
        
            TXT2Read    txt2 = new TXT2Read();
            txt2.load(fileName[i]);

            // Start position in whole steps, truncated. For example, xMin 40 with xStep 5 gives 8.
            // Files are ranked only by this value.
            angle[i] = ( (int)(txt2.xMin/txt2.xStep) );

            angle_sort[i] = angle[i];
        }

        Arrays.sort( angle_sort );

        String[] filenameAngleOrder = new String[fileName.length];

        // used stops two files with the same start index from both matching the first file; ties
        // keep their input order. The i loop reads angle_sort from its end, so filenameAngleOrder
        // comes out in descending start order.
        boolean[] used = new boolean[fileName.length];
        for( int i = 0; i < angle_sort.length; i++ ) {
            for( int j = 0; j < angle.length; j++ ) {
                if( !used[j] && angle_sort[angle_sort.length-1-i] == angle[j] ) {
                    filenameAngleOrder[i] = fileName[j];
                    used[j] = true;
                    break;
                }
            }
        }

        boolean    normalize    = useSuffix;

        int            numFiles       = filenameAngleOrder.length;
        TXT2Read    txt2connectObj  = null;
        double        InitStartX      = 0.0;
        double        InitEndX        = 0.0;
        double        InitStepX       = 0.0;
        double        InitStepY       = 0.0;
        double[][]    P              = null;
        double[][]    Q              = null;

        // The file with the highest start seeds P. Its xMax and step sizes hold for the whole
        // merge, so the ends and steps of later files are never read.
        txt2connectObj  = new TXT2Read();
        txt2connectObj.load(filenameAngleOrder[0]);

        InitStartX      = txt2connectObj.xMin;
        InitEndX        = txt2connectObj.xMax;
        InitStepX       = txt2connectObj.xStep;
        InitStepY       = txt2connectObj.yStep;
        P              = txt2connectObj.grid;//初期値設定

        for( int i = 1; i < numFiles; i++ ) {

            txt2connectObj = new TXT2Read();
            txt2connectObj.load(filenameAngleOrder[i]);

            double startX = txt2connectObj.xMin;
            double endX   = txt2connectObj.xMax;
            Q             = txt2connectObj.grid;

            //重なるデータ点数をdnとする
            int dn = (int)Math.round((endX-InitStartX)/InitStepX+1.0);

            // Worked example at step 5: P covers x 40..90 and Q covers 0..50, so dn = (50-40)/5+1
            // = 3. P rows 0..2 then match Q rows 8..10. s1 and s2 sum those rows, skipping the
            // last column, and Q is scaled by s1/s2.
            double s1 = 0;
            double s2 = 0;

            for( int j = 0; j < dn; j++ ) {
                for( int l = 0; l < P[0].length-1; l++ ) {
                    s1 = s1 + P[j][l];
                    s2 = s2 + Q[Q.length-dn+j][l];
                }
            }

            //重なり部分の比率で規格化
            for( int j = 0; j < Q.length; j++ ) {
                for( int l = 0; l < Q[0].length; l++ )
                    Q[j][l] *= s1/s2;
            }

            // The merged length spans from Q's start to the fixed overall end. The +1.05 keeps
            // truncation from dropping a row when the quotient lands just below a whole number. In
            // the example, (90-0)/5+1.05 = 19.05 gives 19 rows: 0..7 from Q, 8..10 averaged, and
            // 11..18 from P rows 3..10.
            double[][] Q2 = new double[(int)((InitEndX-startX)/InitStepX+1.05)][P[0].length];

            for( int j = 0; j < Q.length-dn; j++ ) {
                for( int l = 0; l < Q[0].length; l++ )
                    Q2[j][l] = Q[j][l];
            }

            //重なり部分は平均
            for( int j = Q.length-dn; j < Q.length; j++ ) {
                for( int l = 0; l < Q[0].length; l++ ) {
                    int k = j-(Q.length-dn);
                    Q2[j][l] = (P[k][l]+Q[j][l])/2.0;
                }
            }

            for( int j = Q.length; j < Q2.length; j++ ) {
                int k = j-Q.length+dn;
                for( int l = 0; l < Q[0].length; l++ )
                    Q2[j][l] = P[k][l];
            }

            // The merged grid becomes P for the next file, and the running start drops to Q's
            // start. InitEndX stays fixed.
            P = Q2;
            InitStartX = startX;
        }

        // Runs only when smoothPasses and smoothFactor are both nonzero. Each pass feeds the
        // previous output to a fresh PoleCubeSmooth2.
        if( smoothPasses != 0 && smoothFactor != 0 ) {
            for( int i = 0; i < smoothPasses; i++ ) {
                PoleCubeSmooth2    CubeSmoothObj    = new PoleCubeSmooth2();
                P                                   = CubeSmoothObj.smoothPole(InitStartX,InitStepX,P,smoothFactor);
            }
        }

        // Normalization is tied to useSuffix, the same flag that adds "S" to the output name.
        if( normalize )
            //加算した結果を規格化
            P = new StdNorm().normalizeCtr(InitStartX,InitStepX,P);

        if( writeFiles ) {
            TXT2FileMake    TXT2Obj;            
            TXT2Obj = new TXT2FileMake(outputFile);
            TXT2Obj.writeGrid( P, InitStepX, InitStartX, InitStepY, 0.0 );
        }

        // Always returns null, so the result exists only in the written file.
        return null;
    }// combineAndWrite()

    /**
     * Keeps the first occurrence of each label in input order; for example, {"100","111","100"}
     * gives {"100","111"}. Later duplicates are first blanked to "" and then dropped in a counting
     * pass and a copying pass.
     */
    private static String[] removeDuplicates (String[] source)
    {
        int    count = source.length;
        String[] target = new String[count];

        for( int i = 0; i < count; i++ )
            target[i] = source[i];

        for( int i = 0; i < count-1; i++ ) {
            for( int j = i+1; j < count; j++ ) {
                if( target[i].equals(target[j]) )
                    target[j] = "";
            }
        }

        int count1 = 0;

        for( int i = 0; i < count; i++ ) {
            if( !target[i].equals("") )
                count1++;
        }

        String[] unduplicated = new String[count1];

        int i = 0;

        for( int j = 0; j < count; j++ ) {
            if( !target[j].equals("") )
                unduplicated[i++] = target[j];            
        }

        return unduplicated;
    }

    /**
     * Parses each label character by character into three integers. A digit is one value, and a
     * '-' joins with the next digit into a negative value, so "1-11" gives 1, -1, 1. The values
     * are divided by the gcdArray result and concatenated back without separators. A non-digit
     * character throws NumberFormatException, and more than three values overflow pq.
     */
    private String[] normalizeRatios (String[] source)
    {
        TXT2Read f = new TXT2Read();
        int     count = source.length;
        String[] target = new String[count];

        for( int i = 0; i < count; i++ ) {
            f.load(source[i]);
            target[i] = f.parseFileLabel();
        }

        // ratio is the same array as target, so the labels are rewritten in place.
        String[] ratio = target;
        int count1 = ratio.length;
        int[] pq = new int[3];

        for( int i = 0; i < count1; i++ ) {
            int count2 = ratio[i].length();
            int k = 0;
            for( int j = 0; j < count2; j++ ) {
                char ia = ratio[i].charAt(j);
                String a = String.valueOf(ia);
                if( ia != '-' ) {
                    pq[k++] = Integer.valueOf(a).intValue();
                } else {
                    String b = String.valueOf(ratio[i].charAt(j+1));
                    pq[k++] = Integer.valueOf(a+b).intValue();
                    j++;
                }
            }

            int gcd = (new gcdArray()).gcd(pq,0,3);
            ratio[i] = "";
            for( int j = 0; j < 3; j++ ) {
                pq[j] = pq[j]/gcd;
                ratio[i] = ratio[i] + String.valueOf(pq[j]);
            }
        }

        String[] normRatios = ratio;

        return normRatios;
    }

    /**
     * Demo run on two fixed paths with useSuffix on. It prints the number of outputs, then each
     * label beside its output path.
     */
    public static  void main (String[] args)
    {
        connectTXT2 connectObj=new connectTXT2();

        String[] test = new String[2];

        test[0] = "C:\\tmp\\connect\\200_ref_ch_2.TXT";        
        test[1] = "C:\\tmp\\connect\\200_trans_ch_2.TXT";

        connectObj.useSuffix = true;

        String[] testrz = connectObj.processFiles(test);

        System.out.println(testrz.length);

        String[] testrz2 = connectObj.uniqueNames;

        for( int i=0; i < testrz.length; i++ ) {
            System.out.println(testrz2[i]+"\t"+testrz[i]);
        }
    }
}
