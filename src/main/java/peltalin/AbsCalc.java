/*
 * Computes an absorption correction factor for a tilt angle theta in degrees, from the fixed
 * angle, density and thickness that setParameters stores. calculate turns both angles into radians
 * and takes density times thickness as the exponent. It then applies one of three formulas, chosen
 * by the package-visible mode field, which callers set directly before calling. main prints the
 * factor from 0 to 90 degrees in steps of 5.
 */
package peltalin;

/**
 * Absorption correction factor; mode selects the formula (0, 1 or 2).
 */
public class AbsCalc
{
  int mode = 0;
  private double angle, density, thickness, theta;
  private double exponent = 0;
  /**
   * Equals pi/180, so 8.7 degrees becomes about 0.152 radians.
   */
  private double degToRad =2.0*Math.PI/360.0;
  private double angleRad = 0;
  private double thetaRad = 0;

  public AbsCalc(){}

  public final void setParameters(double angle, double density, double thickness){
    this.angle = angle ;
    this.density = density ;
    this.thickness = thickness ;
  }
  public final double calculate(double theta){
    double abs = 1.0;
    this.theta = theta ;
    // With main's values, 13.9 times 0.01 gives an exponent of 0.139.
    this.exponent = density*thickness;
    angleRad = angle*degToRad;
    thetaRad = this.theta*degToRad;
    // A mode other than 0, 1 or 2 leaves the factor at 1.0.
    switch (mode){
      case 0:
        abs = (1 - Math.exp(-2.0*this.exponent/(Math.sin(angleRad)*Math.sin(thetaRad))))/
                   (1 - Math.exp(-2.0*this.exponent/Math.sin(angleRad)));
              break ;
      case 1:
	      // At theta 0 both cos(theta-angle)-cos(theta+angle) and the difference of exponentials
	      // are zero, which would give 0/0, so 1.0 is returned instead.
	      if (thetaRad==0){
  			abs = 1.0;
	      }
		  else{
        	abs = Math.cos(angleRad)*Math.cos(thetaRad-angleRad)/
                   (this.exponent*Math.exp(-this.exponent/Math.cos(angleRad))*
                   (Math.cos(thetaRad-angleRad)-Math.cos(thetaRad+angleRad))) *
                   (Math.exp(-this.exponent/Math.cos(thetaRad-angleRad))-
                   Math.exp(-this.exponent/Math.cos(thetaRad+angleRad))) ;
		  }
              break ;
      case 2:
		// Same zero-theta guard as mode 1.
		if (thetaRad==0){
  		        abs = 1.0;
	        }
		else{
			abs = Math.cos(thetaRad-angleRad)*Math.cos(thetaRad+angleRad)/Math.cos(thetaRad)/
                  (this.exponent*Math.exp(-this.exponent/Math.cos(angleRad))*
                  (Math.cos(thetaRad-angleRad)-Math.cos(thetaRad+angleRad))) *
                  (Math.exp(-this.exponent/Math.cos(thetaRad-angleRad))-
                  Math.exp(-this.exponent/Math.cos(thetaRad+angleRad))) ;
		}
              break ;
    }
    return abs;
  }
  public static void main(String[] args){
    AbsCalc absCalc = new AbsCalc() ;
    double angle = 8.7 ; // 2theta/2
    double density = 13.9 ; // 1/cm
    double thickness = 0.01; // cm
    int    mode = 1;
    absCalc.mode = mode;
    absCalc.setParameters(angle, density, thickness) ;
    for(int i = 0 ; i < 19 ; i++){
	System.out.println(i*5.0 + " " + absCalc.calculate(i*5.0)) ;
	}
   }
}
