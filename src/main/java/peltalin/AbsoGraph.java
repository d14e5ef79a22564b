/*
 * Tabulates the AbsCalc factor, or its reciprocal, over a range of alfa angles and hands the two
 * columns to MultiFileWrite. Most settings are static, so every instance shares them. Call
 * setRange, then setParameters, then setTitles, then exportData: the header text reads the
 * parameters, and the export reads the range and the titles. exportData ignores its two arguments
 * and writes to the name and folder given to setTitles.
 */
package peltalin;

/**
 * Tabulates the absorption correction (or its inverse) against alfa and writes it out.
 */
public class AbsoGraph {
    private static double startValue = 15.0;
    private static double endValue = 90.0;
    private static double step = 5.0;
    private static double angle2Theta = 0.0;
    private static double mu = 0.0;
    private static double sampleThickness = 0.0;
    private boolean  inverse = true;
    private static int calcMode = 0;
    private static int pointCount = 16;
    private static String outputName = "";
    private static String outputPath = "";
    private static String headerTitle = "";
    private String[]  columnNames = null;
    private double[][] data = null;

    public AbsoGraph() {
    }

    public static void setRange(double startVal, double endVal, double stepVal){
	startValue = startVal;
	endValue = endVal;
	step = stepVal;
	// The default range 15 to 90 in steps of 5 gives 75/5+1 = 16 points. The small addend keeps a
	// quotient such as 14.9999999 from truncating one point short.
	pointCount = (int)(Math.abs(endValue - startValue)/step + 0.00001) + 1;
    }

    public final void setParameters(double angle2Theta, double mu, double sampleThickness, int calcMode, boolean inverse){
	this.angle2Theta = angle2Theta;
	this.mu = mu;
	this.sampleThickness = sampleThickness;
	this.inverse = inverse;
	this.calcMode = calcMode;
    }

    public static void setTitles(String title, String outputFileName, String path){
	headerTitle = title + " 2T=" + angle2Theta + "deg. Mu=" + mu + " 1/cm T=" + sampleThickness + " cm";
	outputName = outputFileName;
	outputPath = path;
    }

    public final void exportData(String outputFileName, String path){
	AbsCalc absCalc = new AbsCalc() ;
	absCalc.mode = calcMode;
	// AbsCalc takes half of the 2-theta value as its angle.
	absCalc.setParameters(angle2Theta/2.0, mu, sampleThickness);
	data = new double[2][pointCount];
	columnNames = new String[2];
	columnNames[0] = "alfa";
	columnNames[1] = "abso";
	for(int i = 0; i < pointCount; i++){
	    double alfa = startValue + (double)i * step;
	    data[0][i] = alfa;
	    if(inverse) { data[1][i] = 1.0/absCalc.calculate(alfa); } else { data[1][i] = absCalc.calculate(alfa); }
	}
	MultiFileWrite mfwrite = new MultiFileWrite();
	mfwrite.setAngles(endValue, startValue, step);
	mfwrite.setContent(headerTitle,"",columnNames,data);
	mfwrite.writeToFolder(outputName,outputPath);
   }

    public static void main(String[] args) {
	AbsoGraph absoGraph = new AbsoGraph();
    }
}
