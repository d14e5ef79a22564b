/*
 * Computes weighted orientation averages from a pole figure grid of intensities indexed [chi
 * row][azimuth column]. accumulateOrientation merges the doubled 0/360 azimuth column, optionally
 * flips the rows, then sums a weight and three direction components per chi row. computeAverages
 * adds those rows together and divides by the total weight. The per-row arrays are state shared by
 * both methods, so accumulateOrientation must run first.
 */
package stdlib;

public class newOrientation  {


	public newOrientation() {
	super();
	}
    private boolean didAlgor = false;
	/**
	 * Per chi row, the sum of |intensity| times the band factor Qm; null until
	 * accumulateOrientation runs.
	 */
	private double[] weights = null;
    private double[] qxx = null;
    private double[] qxy = null;
    private double[] qyy = null;
	/**
	 * When true, rows are mirrored so the last chi row is treated as chi 0.
	 */
	private boolean flipPf = false;

    
    /**
     * vraca 3 komponente orijentacije
     * @param q not used
     * @return the three accumulated components divided by the total weight
     */
    public final double [] computeAverages(int q)
            {
                int i;
                double sM=0.0;
                double [] ret = new double [3];

                ret[0]=0.0; ret[1]=0.0; ret[2]=0.0;
                // Called before accumulateOrientation, weights is null and this throws a
                // NullPointerException.
                for(i=0;i<this.weights.length;i++)
                {
                    sM=sM+this.weights[i];
                    ret[0]+=this.qxx[i];
                    ret[1]+=this.qxy[i];
                    ret[2]+=this.qyy[i];
                }

                // Each summed term is |intensity|*Qm times cos²chi, sin²chi·cos²fi or
                // sin²chi·sin²fi, and these three add up to the weight term, so the results sum to
                // 1; an all-zero grid makes sM 0 and gives NaN.
                ret[0]=ret[0]/sM;
                ret[1]=ret[1]/sM;
                ret[2]=ret[2]/sM;

                return ret;
            }
    
    /**
     * Accumulates the weighted orientation components of a pole figure.
     * @param chiH2L not used
     * @param chiStep step of the tilt angle chi in degrees (rows)
     * @param aziStep step of the azimuth angle in degrees (columns)
     * @param data pole figure intensities [chi][azimuth]
     */
    public final void accumulateOrientation(double chiH2L, double chiStep,double aziStep,
                double [][]  data)
            {
                int i,j;
                // aziStep 5 gives nR 73, the column count of a full 0..360 degree grid.
                int nR = (int)(360.0/aziStep+1.0);
                // first and last column both hold the 0/360 degree azimuth
                boolean del360 = true;
                if(nR!=data[0].length) del360=false;
                    if(del360)
                    {
                        for(i=0;i<data.length;i++)
                        {
                            double val1 = data[i][0];
                            double val2 = data[i][data[0].length-1];
                            double val = (val1+val2)/2;
                            // This writes into the caller's array, so the passed data is changed.
                            data[i][0] = val;
                            data[i][data[0].length-1] = val;
                        }

                    }

                double [][] dataH = new double[data.length][data[0].length];
                if(flipPf) {


                    int i1,j2;
                    for(i1=0; i1<data.length; i1++)
                        for(j2=0; j2<data[0].length;j2++)
                        {
                            dataH[data.length-1-i1][j2] = data[i1][j2];
                        }
                }
                else dataH = data;

                this.weights = new double[dataH.length];

                this.qxx = new double[dataH.length];
                this.qxy = new double[dataH.length];
                this.qyy = new double[dataH.length];

                double half = 2.0;
                double deg2rad = 0.017453292519943295;
                double r2R =deg2rad;



                for(i=0;i<dataH.length;i++)
                {

                    double chi = 0.0+i*chiStep;
                    double chiG = chi*r2R;
                    // With half at 2.0 these are the band edges, e.g. chi 10 and step 5 give 12.5
                    // and 7.5 degrees.
                    double rpi = (chi+chiStep/half)*r2R;
                    double lpi = (chi-chiStep/half)*r2R;

                    // With a full 0..360 grid the last column is not summed, because it repeats
                    // column 0.
                    for(j=0;j<dataH[0].length-(del360?1:0);j++)
                    {
                        double fi = (aziStep*j);
                        double sinP = Math.abs(Math.sin(fi*r2R));
                        double cosP = Math.abs(Math.cos(fi*r2R));
                        double Qm = 0.0;
                        if(chi!=0 && chi!=90){

                            // The cosine difference across the band scales with the solid angle of
                            // that chi ring.
                            Qm=Math.abs(Math.cos(rpi)-Math.cos(lpi));
                        }
                        else
                        {
                            // At chi 0 the lower edge is clamped to 0 degrees (cosine 1), e.g.
                            // step 5 gives 1-cos 2.5° ≈ 0.00095.
                            if(chi==0.0) Qm= Math.abs(Math.cos(rpi)-1.0);
                            // At chi 90 the upper edge is clamped to 90 degrees, whose cosine is
                            // 0; the test needs chi to land exactly on 90.
                            if(chi==90.0) Qm= Math.abs(-Math.cos(lpi));

                        }

                        this.weights[i]=this.weights[i]+Math.abs(dataH[i][j]*Qm);
                        this.qxx[i]=this.qxx[i]+Math.abs(dataH[i][j]*Qm*Math.cos(chiG)*Math.cos(chiG));
                        this.qxy [i]=this.qxy[i]+Math.abs(dataH[i][j]*Qm*Math.sin(chiG)*Math.sin(chiG)*cosP*cosP);
                        this.qyy[i]=this.qyy[i]+Math.abs(dataH[i][j]*Qm*Math.sin(chiG)*Math.sin(chiG)*sinP*sinP);

                    }
                }
                // The returned averages are discarded here; the sums stay in the fields for later
                // calls.
                computeAverages(0);
            }



    public static void main(String arg[])
    {
        newOrientation m = new newOrientation();
        double mat[][] = null;
        TXT2Read ddd = new TXT2Read();
        String tmp = "C:\\CTR\\DATA\\PMDAODA\\100_labotexCW-rp_2.TXT";
        ddd.load(tmp);
        TXT2Read p = ddd;
        mat=ddd.grid;
        boolean PSF = true;
        m.flipPf=PSF;


        // Uses 5-degree steps for both chi rows and azimuth columns.
        m.accumulateOrientation(0.0,5.0,5.0,mat);
        double [] val1 = m.computeAverages(0);
        for(int i=0;i<val1.length;i++)
        System.out.println(val1[i]);


    }



}
