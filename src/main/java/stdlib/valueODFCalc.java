/*
 * Compares a measured series with a reference series on the same angle step and yields a percent
 * deviation per angle. calculate trims both series to their shared angle range, sets limitValue
 * from the sample means, and hands the arrays to computeDiffPercent or computeStandardized,
 * depending on mode. Both of those read limitValue and smallValue and write a table through
 * writeResult. angles and ratios are filled as a side effect, so the getters return null until
 * calculate has run.
 */
package stdlib;

public class valueODFCalc {

  private Home home = new Home();
  private String baseDir = Home.readHomeDirectory();

  private double[] angles = null;

  private double[] reference = null;

  private double limitValue = 5;


  private double smallValue = 0.01; 

  private boolean ready = false;

  private double[] ratios = null;

  private boolean done = false;

 
  public final double[] getAngles() {
    
    return angles;
  }

  public final double[] getRatios() {
    
    return ratios;
  }


  /**
   * Both arrays must use the same step; start and start_ref are the angles of their first samples.
   * Mode 0 compares against a sum-scaled reference and mode 1 gives a plain percent; modes 2 and 3
   * do the same with sine weighting, and modes 1 to 3 upsample first.
   */
  public final double[] calculate(double[] values, double start, double[] ref, double start_ref, double step, int mode){

    double original_step = step;
    double original_start = start;

    int n = values.length;
    int nref = ref.length;
    double end = start + (n-1)*step;
    double end_ref =  start_ref + (nref-1) * step;

 
    double sum_value = 0;
    double sum_ref = 0;
    for(int i = 0 ; i < n ; i++){
      sum_value += values[i];
    }
    for(int i = 0 ; i < nref ; i++){
      sum_ref += ref[i];
    }
    // The threshold is a third of the mean sample value over both series. Sums of 600 and 300 with
    // 10 samples each give (60+30)/2/3 = 15.
    limitValue = (sum_value/n + sum_ref/nref)/2/3;

    // restrict to the angle range covered by both data sets
    if(start < start_ref){
      start = start_ref;
    }

    if(end > end_ref){
      end = end_ref;
    }
           
    // Adding 1.005 instead of 1 keeps a quotient such as 17.9999 from truncating one sample short;
    // a range of 0 to 90 at step 5 gives 18 + 1.005, so 19 samples.
    int interval_n = (int)((end-start)/step + 1.005);

    double[] d1 = new double[interval_n];
    double[] d2 = new double[interval_n];
    this.reference = new double[interval_n];
    this.ratios = new double[interval_n];

    for(int i = 0 ; i < interval_n ; i++){

      // These are the offsets of the common start inside each array, with 0.005 guarding against
      // the same truncation; start 10 with original_start 0 and step 5 gives index 2 + i.
      int index = (int)((start-original_start)/step + 0.005) + i;
      int index_ref = (int)((start-start_ref)/step + 0.005) + i;
    
      d1[i] = values[index];
      d2[i] = ref[index_ref];
      this.reference[i] = d2[i];
    }
   

    double[] result = null;

    switch(mode){

      case 0:
      result = computeStandardized(d1,d2,start,step,false);
      break;
      case 1:
      d1 = upsample(d1,start,step);
      d2 = upsample(d2,start,step);
      step = step/2;
      // Upsampling yields 2n-1 points at half the step, so interval_n and step are updated to keep
      // the angles and ratios loop aligned with the new arrays.
      interval_n = interval_n * 2 -1;
      result = computeDiffPercent(d1,d2,start,step,false);
      break;
      case 2:
      d1 = upsample(d1,start,step);
      d2 = upsample(d2,start,step);
      step = step/2;
      interval_n = interval_n * 2 -1;
      result = computeStandardized(d1,d2,start,step,true);
      break;
      case 3:
      d1 = upsample(d1,start,step);
      d2 = upsample(d2,start,step);
      step = step/2;
      interval_n = interval_n * 2 -1;
      result = computeDiffPercent(d1,d2,start,step,true);
      break; 
      default:

      break;
    } 


    this.angles = new double[interval_n];
    this.ratios = new double[interval_n];
    for(int i = 0 ; i < interval_n ; i++){
      this.angles[i] = start + step*i;
      // ratios holds measured over reference per angle, taken from the arrays after any
      // upsampling.
      this.ratios[i] = d1[i] /  d2[i];
    }


    for(int i = 0 ; i < result.length ; i++){
      // This divides by one less than the number of original steps in 90 degrees, and it uses
      // original_step even in upsampled modes; a step of 5 divides every value by 17.
      result[i] = result[i] / (90/original_step -1);
    }

    return result;
    

  }

  private double[] computeDiffPercent(double[] d1, double[] d2, double start, double step, boolean equal_rea){

    int n = d1.length;
    double deg_to_rad = 2*3.14159265358979323846/360;
   

    double result_val;
    // kval stays 1 here; it only fills the k column of the written table.
    double kval = 1;
    boolean limited;
    double[] result = new double[n];

    for(int i = 0 ; i < n ; i++){

      limited = false;
      // Where both samples fall under limitValue, the point gets smallValue instead of a
      // percentage.
      if(d1[i] < limitValue && d2[i] < limitValue){
        limited = true;
      }

      if(limited){
        result_val = smallValue;
      }else{

        // The percent change is taken relative to the reference, falling back to d1 when the
        // reference is zero and to 0 when both are zero; d1 12 and d2 10 give 20.
        result_val = d2[i];
        if(result_val == 0){
          result_val = d1[i];
        }

        if(result_val != 0){
          if(equal_rea){
            double angle = start + step*i;
            // Sine weighting would zero the value at angle 0, so half a step is used instead.
            if(angle == 0){
              angle  = step / 2;
            }
            result_val = (d1[i] - d2[i]) / result_val * 100 * Math.sin(angle*deg_to_rad);
          }else{
            result_val = (d1[i] - d2[i]) / result_val * 100;
          }
        }else{
          result_val = 0;
        }
      }

      result[i] = result_val;

    }

    
    String header = "ValueODF EqualAngle calc" + " LimitValue=" + limitValue;
    if(equal_rea){
      header = "ValueODF EqualRea calc"+ " LimitValue=" + limitValue;
    }

    writeResult(header, start, step, d1, d2, kval, result);


    return result;
  }

  private double[] computeStandardized(double[] d1, double[] d2, double start, double step, boolean equal_rea){

    int n = d1.length;

    double sum1 = 0;
    double sum2 = 0;
    for(int i = 0 ; i < n ; i++){
      sum1 = sum1 + d1[i];
      sum2 = sum2 + d2[i];
    }
    // kval scales the reference to the measured total before comparing; sums of 200 and 100 give
    // kval 2, and then d1 30 with d2 10 gives (30 - 20) / 10 * 100 = 100.
    double kval = sum1 / sum2;
    double deg_to_rad = 2*3.14159265358979323846/360D;
   

    double result_val;
    boolean limited;
    double[] result = new double[n];

    for(int i = 0 ; i < n ; i++){

      limited = false;
      if(d1[i] < limitValue && d2[i] < limitValue){
        limited = true;
      }

      if(limited){
        result_val = smallValue;
      }else{

        result_val =  d2[i];
        if(result_val == 0){
          result_val = d1[i];
        }

        if(result_val != 0){
          double denom = result_val;
          if(equal_rea){
            double angle = start + step * i;
            if(angle == 0){
              angle = step/2;
            }
            result_val = (d1[i] - d2[i] * kval) / denom * 100 * Math.sin(angle*deg_to_rad);
            if(angle == 0){
              result_val = (d1[i] - d2[i] * kval) / denom * 100 * Math.sin((step/2)*deg_to_rad);
            }
          }else{
            result_val = (d1[i] - d2[i] * kval) / denom * 100;
          }
        }else{
          result_val = 0;
        }
      }

      result[i] = result_val;

    }

    
    String header = "ValueODF Standardize EqualAngle calc ";
    if(equal_rea){
      header = "ValueODF Standardize EqualRea calc ";
    }

    writeResult(header, start, step, d1, d2, kval, result);


    return result;
  }


  // doubles the resolution by inserting midpoints; samples at 0 and 90 degrees are halved
  private static double[] upsample(double[] in, double start, double step){
    // Even outputs copy the inputs and odd outputs average their neighbours; [4, 8] starting at
    // angle 0 with step 10 gives [2, 6, 8], with the first value halved because it sits at 0.
    double[] out = new double[in.length * 2 -1];
    
    for(int i = 0 ; i < out.length ; i++){
      double angle = start + i * step / 2;
      if(i % 2 == 0){
        out[i] = in[i/2];
        if(angle == 0 || angle == 90){
          out[i] = out[i] / 2;
        }
        
      }else{
        out[i] = (in[i/2] + in[i/2+1])/2;
      }
    }

    return out;
  }

  private void writeResult(String header, double start, double step, double[] d1, double[] d2, double kval,
          double[] result){

    int n = d1.length;

    // The table has two heading lines, then one tab-separated row per sample with the angle, both
    // values, kval and the result, each passed through Marume.roundTo.
    String[] result_list = new String[n+2];
    result_list[0] = header;
    result_list[1] = "α"+ "angle" + "\t" + "data1" + "\t" + "data2" + "\t" + "k" + "\t" + "calc";
    for(int i = 0 ; i < n ; i++){

      String ang = String.valueOf(Marume.roundTo((start+step*i),2));
		  String v1 = String.valueOf(Marume.roundTo(d1[i],3));
		  String v2 = String.valueOf(Marume.roundTo(d2[i],3));
      String k = String.valueOf(Marume.roundTo(kval,3));
      String r = String.valueOf(Marume.roundTo(result[i],3));

      result_list[i+2] = ang + "\t" + v1 + "\t" + v2 + "\t" + k + "\t" + r;
    }

    // Both compute methods write to this same result.txt, built with backslash separators below
    // the directory from Home.readHomeDirectory.
    String output_path = baseDir + "\\CTR\\work\\ValueODF";

    FileLineWriter fc = new FileLineWriter(output_path + "\\" + "result.txt");
    fc.writeLines(result_list);

  }

  public static void main(String[] args){
    new valueODFCalc();
  }



}
