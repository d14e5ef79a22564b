/*
 * Turns a pole-figure intensity grid, with one row per alpha step and one column per rotation
 * step, into a normalization constant. computeNormalization reverses the row order and sets each
 * row's first and last column to their average. It then interpolates ten sub-steps between
 * neighbouring rows, weights each by the sine of its angle and sums across columns. The returned
 * value is the reciprocal of a reference area divided by that weighted sum. main runs it on one
 * text file read through TXT2Read.
 */
package stdlib;

/*ODFNorm command - Calculate normalization constant n of pole figure data.
*/
public class ODFNorm {
    public final double computeNormalization(double alpha0, double astep, double data[][]) {
	/*STEP1. Make a matrix with N-y's of slice data based on PF-ASC data */
	double deg2rad = 0.017453293;
	double pfdata[][] = new double[data.length][data[0].length];
	for (int j=0;j<data.length;j++) {
	    for (int i=0;i<data[0].length;i++) {
		pfdata[data.length-j-1][i] = data[j][i];
	    }
	    double avgbg=(data[j][0]+data[j][data[0].length-1])/2.0;
	    pfdata[data.length-j-1][0] = avgbg;
	    pfdata[data.length-j-1][data[0].length-1] = avgbg;
	}
	/*STEP2. Get simple totalarea and maxinteg-value */
	double x[] = new double[pfdata[0].length-1];
	// alpha_offset cancels the row span, so odf_range1 always equals 90 - alpha0; e.g. alpha0 15,
	// astep 5 and 16 rows give offset 0 and range 75.
	double alpha_offset = 90.0-(alpha0+astep*(pfdata.length-1));
	double alpha_start2 = 90.0-alpha0;
	double odf_range1 = astep*(pfdata.length-1)+alpha_offset;
	int odf_aitems1 = pfdata.length-1;
	int odf_aitems2 = pfdata[0].length-1;
	int irange = 10;
	double deltax=astep/(irange);
	// With 16 rows this gives 151 points: the loop below fills indices 0 to 149 and index 150 is
	// the end term set afterwards.
	int points = odf_aitems1*(irange)+1;
	double integ[] = new double[points];
	double totalarea = 12.56637*(1.0-Math.cos((odf_range1)*deg2rad));
	/*STEP3. Calculate one-dim array */
	integ[0] = 0.0;
	for (int i=1;i<pfdata.length;i++) {
	    for (int j=0;j<irange;j++) {
		int index = (i-1)*(10)+j;
		double ah = Math.sin(index*deltax*deg2rad);
		// Only the first odf_aitems2 columns are summed, so the last column, which STEP1 made
		// equal to the first, is not counted twice.
		for (int k=0;k<odf_aitems2;k++) {
		    x[k] = (pfdata[i-1][k]+((pfdata[i][k]-pfdata[i-1][k]))*j/(irange))*ah;
		}
		double y=0.0;
		for (int k=0;k<odf_aitems2;k++) {
		    y = y+x[k];
		}
		integ[index] = y;
	    }
	}
	
	integ[points-1] = 0.0;
	for (int i=0;i<odf_aitems2;i++) {
	    integ[points-1] = integ[points-1]+pfdata[pfdata.length-1][i]*Math.sin(alpha_start2*deg2rad);
	}
	integ[points-1] = 0.5*integ[points-1];
	
	double maxinteg=integ[0];
	for (int i=0;i<points;i++) {
	    maxinteg = maxinteg + integ[i];
	}
	
	/*STEP4. Normalization caslulation */
	maxinteg = maxinteg*2.0;
	double n_calc = totalarea/(maxinteg*deltax*astep*deg2rad*deg2rad);
	n_calc = 1.0/n_calc;
	
	return n_calc;
    }
    
    public static void main(String[] args) {
	
	String home = Home.getHomeDir();
	
	// Pole figure text file
	TXT2Read ascfile = new TXT2Read();
	String inputfile = home+"\\CTR\\DATA\\ODFPoleFigure\\200-OSC_chB00S_2.TXT";
	System.out.println(ascfile.readFile(inputfile));
	System.out.println(ascfile.getFileNumber());
	double[][] data = ascfile.grid;
	double alpha0=ascfile.startX;
	double astep=ascfile.stepY;
		
	// Calculate normalization constant n
	ODFNorm odfnorm = new ODFNorm();
	odfnorm.computeNormalization(alpha0,astep,data);

    }
}
