/*
 * Fits measured intensities by searching for the one value, dMinusTheta, passed to
 * tenckoffCalc.calculate that gives the smallest scaled squared error, with all other inputs held
 * fixed. findBestFit runs a coarse 1000-point scan, then five 100-point scans centered on the
 * current best, each with its own step. At the end it recalculates the curve at the winning value,
 * so the fittedValues field holds the best fit when the method returns. sumSquaredError compares
 * each computed curve with the matching slice of the measured data.
 */
package stdlib;

public class FittingCalc {

    //フィッティング後のデータ
	double[] fittedValues = null;
	
	public double findBestFit(double[] intens
			                  , double beginAngle, double endAngle
			                  , double stepAngle, double Cwt2Theta
			                  , double voltAngle, double sampleRadius, double sampleThick, double MaxAngle) {
	
		int i;
		tenckoffCalc tencko = new tenckoffCalc();
	
		//tenckoffパラメータ
		double sampleDiameter=1;
	
		//まず全てのデータのおよそのはんいまで、マスを徹底的に調べる。
		double startAngle = MaxAngle/10;
		// The coarse scan runs from MaxAngle/10 to just below 3; with MaxAngle 10 it starts at 1
		// with step 0.002 and stops at 2.998.
		double endSearchAngle = 3;
		double searchRange = endSearchAngle - startAngle;
		double stepSearch = searchRange/1000;
	
		// If no error falls below this starting value, thetaMin stays 0, and every later step,
		// being a fraction of thetaMin, is 0 as well.
		double sumErrMin = 100000000;
		double thetaMin = 0;
	
		for(i=0; i<1000; i++) {
		
			double dMinusTheta = startAngle+i*stepSearch;
		    fittedValues = tencko.calculate(sampleDiameter
		    		                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
		    		                      , beginAngle, endAngle, stepAngle);		    		   
		    double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
			if(sumErr<sumErrMin) {
			    sumErrMin = sumErr;
			    thetaMin = dMinusTheta;
			}
		}
	
		sumErrMin=100000000;
		// Each refinement window runs from thetaMin-50*step to thetaMin+49*step, with the step a
		// fraction of the current best; for thetaMin 2 and step thetaMin/1000 that is 1.9 to
		// 2.098. Index 50 lands on thetaMin itself, so resetting sumErrMin never makes the result
		// worse.
		stepSearch = thetaMin/1000;
		for(i=0; i<100; i++) {
	    
			double dMinusTheta = thetaMin-stepSearch*100/2+stepSearch*i;
			fittedValues = tencko.calculate(sampleDiameter
					                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
					                      , beginAngle, endAngle, stepAngle);
			double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
			if(sumErr<sumErrMin) {
				sumErrMin = sumErr;
				thetaMin = dMinusTheta;
			}
		}
	
		sumErrMin=100000000;
		// The steps then shrink to 1/2000, 1/4000 and 1/8000 of the best value, before a last pass
		// at 1/1000.
		stepSearch = thetaMin/2000;
		for(i=0; i<100; i++) {
    
			double dMinusTheta = thetaMin-stepSearch*100/2+stepSearch*i;
			fittedValues = tencko.calculate(sampleDiameter
					                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
					                      , beginAngle, endAngle, stepAngle);
			double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
			if(sumErr<sumErrMin) {
				sumErrMin = sumErr;
				thetaMin = dMinusTheta;
			}
		}
	
		sumErrMin=100000000;
		stepSearch = thetaMin/4000;
		for(i=0; i<100; i++) {
		
			double dMinusTheta = thetaMin-stepSearch*100/2+stepSearch*i;
			fittedValues = tencko.calculate(sampleDiameter
		    		                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
		    		                      , beginAngle, endAngle, stepAngle);
		    double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
	        if(sumErr<sumErrMin) {
	    	    sumErrMin = sumErr;
	    	    thetaMin = dMinusTheta;
	        }
		}
	
		sumErrMin=100000000;
		stepSearch = thetaMin/8000;
		for(i=0; i<100; i++) {
	    
		    double dMinusTheta = thetaMin-stepSearch*100/2+stepSearch*i;
		    fittedValues = tencko.calculate(sampleDiameter
		    		                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
		    		                      , beginAngle, endAngle, stepAngle);
		    double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
		    if(sumErr<sumErrMin) {
		    	sumErrMin = sumErr;
		    	thetaMin = dMinusTheta;
		    }
		}
		
		sumErrMin=100000000;
		stepSearch = thetaMin/1000;
		for(i=0; i<100; i++) {
	    
			double dMinusTheta = thetaMin-stepSearch*100/2+stepSearch*i;
			fittedValues = tencko.calculate(sampleDiameter
		    		                      , sampleRadius, Cwt2Theta, voltAngle, dMinusTheta
		    		                      , beginAngle, endAngle, stepAngle);		    
			double sumErr = sumSquaredError(intens, fittedValues, beginAngle, endAngle, stepAngle);
			if(sumErr<sumErrMin) {
				sumErrMin = sumErr;
				thetaMin = dMinusTheta;
			}
		}
			
		    //最適値でのフィッティングデータを得る
		    fittedValues = tencko.calculate(sampleDiameter
		    		                      , sampleRadius, Cwt2Theta, voltAngle, thetaMin
		    		                      , beginAngle, endAngle, stepAngle);
	
		return thetaMin;
	}
	
	
	// ２つの配列（データ）から差の自乗和を算出
	private static double sumSquaredError(double[] org, double[] mod
			                              , double beginAngle, double endAngle, double stepAngle){
	
		double errsum=0;
		double valorg=0,valmod=0;
		// The +0.01 and +1.01 absorb floating error in the division, and endChan is exclusive, so
		// the end angle's channel is included: begin 5, end 10 and step 0.02 give channels 250 to
		// 500, which is 251 points.
		int beginChan = (int)(beginAngle/stepAngle+0.01);
		int endChan   = (int)(endAngle/stepAngle+1.01);
		int nPoints   = 0;
	
		//最初に一回スケールを合わせる
		for(int i=beginChan; i<endChan; i++) {
			// org is indexed by absolute channel while mod starts at 0, so org needs at least
			// endChan entries and mod at least endChan-beginChan.
			valorg+=org[i];
			valmod+=mod[i-beginChan];
			nPoints++;
		}
		valorg/=nPoints;
		valmod/=nPoints;
	    
		//差の自乗を加算
		for(int i=beginChan; i<endChan; i++){
	    	// The model is scaled by mean(org)/mean(mod), so only the shape of the curve matters.
	    	// A model with zero mean gives a non-finite error, which never beats sumErrMin and so
	    	// is never chosen.
	    	errsum+=(org[i]-mod[i-beginChan]*valorg/valmod)*(org[i]-mod[i-beginChan]*valorg/valmod);
		}
	    
		return errsum;
	}
	

	
	//メインメソッド (テスト用)
	public static void main(String[] args) {
	
		FittingCalc fittingCalc = new FittingCalc();		

	}
}
