/*
 * Finds the parameter value whose tenckoffCalc curve best matches measured data between start and
 * stop. findBestParam scans 1000 values, then refines around the best one in five passes, scoring
 * each trial with squaredError, which compares shapes after rescaling the trial to the data mean.
 * The curve for the chosen value is kept in lastCurve for the caller.
 */
package stdlib;

public class FittingCalc {
    private boolean ready = false;
    /**
     * Set by findBestParam; null until it has run.
     */
    double[] lastCurve = null;

    // coarse scan of the parameter, then repeated finer scans around the current best value
    public final double findBestParam(double[] data, double start, double stop, 
        double step, double plane, double sod, double shd, double b, double threshold) {
        tenckoffCalc t = new tenckoffCalc();
        double[] trial;
        double error;
        double best_param = 0;
        double best_error = 1e8;
        double p;
        double delta;
        // Coarse grid from threshold/10 to just below 3, p = param1 + i*pstep for i = 0..999:
        // threshold 1 gives 0.1, 0.1029, …, 2.9971.
        double param1= threshold/10;
        double param2 = 3;
        double pstep = (param2 - param1)/1000;
        for (int i = 0; i<1000; i++) {
           p = param1 + i*pstep;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        // Each refinement tries 100 values from best_param - 50*delta to best_param + 49*delta; i
        // = 50 re-tests the current best, so apart from rounding a pass never ends on a worse
        // error. With best_param 1.0 this pass covers 0.950 to 1.049.
        best_error = 1e8;
        // If best_param is 0, delta is 0 and every refinement trial repeats p = 0.
        delta = best_param/1000;
        for (int i = 0; i<100; i++) {
           p  = best_param - 100*delta/2 + delta*i;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        best_error = 1e8;
        // Smaller delta narrows the window: this pass spans about ±2.5% of best_param, the next
        // two ±1.25% and ±0.625%.
        delta = best_param/2000;
        for (int i = 0; i<100; i++) {
           p  = best_param - 100*delta/2 + delta*i;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        best_error = 1e8;
        delta = best_param/4000;
        for (int i = 0; i<100; i++) {
           p  = best_param - 100*delta/2 + delta*i;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        best_error = 1e8;
        delta = best_param/8000;
        for (int i = 0; i<100; i++) {
           p  = best_param - 100*delta/2 + delta*i;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        best_error = 1e8;
        // The last pass goes back to the first refinement width of about ±5%.
        delta = best_param/1000;
        for (int i = 0; i<100; i++) {
           p  = best_param - 100*delta/2 + delta*i;
           trial = t.calculate(1,shd,plane,sod,p,start,stop,step);
           error = squaredError(data, trial, start, stop, step);
           if (error < best_error) {
               best_error = error;
               best_param = p;  
           }
        }
        
        // Computed once more so lastCurve belongs to the returned value, not to the last trial
        // tried.
        lastCurve = t.calculate(1,shd,plane,sod,best_param,start,stop,step);
        
        return best_param;
    }
    
      // squared error after scaling the trial curve to the mean of the data
      private static double squaredError(double[] data, double[]trial, double start, double stop, double step) {
        double error = 0;
        double mean_data = 0;
        double mean_trial = 0;
        // The +0.01 absorbs floating error before truncation: 0.3/0.1 is 2.9999999999999996, which
        // would otherwise give index 2 instead of 3.
        int ip_start = (int) ((start)/step + 0.01);
        // Exclusive bound one past stop's index, so the stop point is included: start 2, stop 10,
        // step 0.5 give indices 4 to 20, 17 points.
        int ip_stop = (int) ((stop)/step + 1.01); 
        
        int n = 0;
        for (int i =ip_start; i<ip_stop; i++) {
            mean_data += data[i];
            // trial begins at start, so it is read from index 0 while data is read from ip_start.
            mean_trial += trial[i -ip_start];
            n++;
        }
            // With no points (stop below start) n is 0, the means become NaN and so does the
            // error, which never passes the < test in findBestParam.
            mean_data /= n;
            mean_trial /= n;
        
        for (int i =ip_start; i<ip_stop; i++) {
            // Scaling by mean_data/mean_trial gives the trial the data's mean, so only the shape
            // is scored; a zero mean_trial makes the error infinite or NaN.
            error += (data[i] - trial[i - ip_start]*mean_data/mean_trial)*(data[i] - trial[i - ip_start]*mean_data/mean_trial);
        }
        return error;
    }
    
    public static void main (String args[]) {
        FittingCalc fc = new FittingCalc();
        
    }
    
}
