/*
 * Computes an absorption correction factor for a tilt angle from an incident angle, an attenuation
 * and a thickness. Callers choose a formula with setMode, set the beam values with setParameters
 * and then call absorptionCorrection once per tilt. Each call recomputes the radian and
 * absorption-product fields, so only the mode and the parameters carry over between calls. Modes 1
 * and 2 use the absolute tilt and return 1.0 at zero tilt, and any other mode except 0 returns
 * 1.0. main prints the mode 0 curve from 0 to 90 degrees in 5-degree steps.
 */
package stdlib;

public class PoleAbsCalc {
	
	private int mode = 0;
	private double incidentAngle;
	private double thickness;
	private double attenuation;
	private double tiltAngle;
	private double absorptionFactor = 0.0;
	private double degToRad = Math.PI/180.0;
	private double incidentRad = 0.0;
	private double tiltRad = 0.0;
	
	public PoleAbsCalc() {
	}
	
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setParameters(double incidentAngle, double attenuation, double thickness) {
		this.incidentAngle = incidentAngle;
		this.attenuation = attenuation;
		this.thickness = thickness;
	}
	
	public final double absorptionCorrection(double tiltAngle) {
		
		double value = 0.0;
		this.tiltAngle = tiltAngle;
		absorptionFactor = thickness*attenuation;
		incidentRad = incidentAngle*degToRad;
		tiltRad = this.tiltAngle*degToRad;
		
		switch(mode) {
		case 0:
			double absorptionA = 0.0;
			double absorbParam = 0.0;
			// At 90 degrees tilt the numerator equals the denominator, giving 1.0. At zero tilt a
			// positive product drives the exponent to negative infinity, so with product 0.139 and
			// 30 degrees incidence the result is 1/(1-exp(-0.556)), about 2.34.
			value = (1-Math.exp(-2.0*absorptionFactor/(Math.sin(incidentRad)*Math.sin(tiltRad))))
			/(1-Math.exp(-2.0*absorptionFactor/Math.sin(incidentRad)));
			break;
		case 1:
			if (tiltRad == 0.0) {
				value = 1.0;
			} else {
				tiltRad = Math.abs(tiltRad);
				value = (Math.cos(incidentRad)*Math.cos(tiltRad-incidentRad))/
				(absorptionFactor*Math.exp(-absorptionFactor/Math.cos(incidentRad))*
						(Math.cos(tiltRad-incidentRad)-Math.cos(tiltRad+incidentRad)))*
						(Math.exp(-absorptionFactor/Math.cos(tiltRad-incidentRad))-
								Math.exp(-absorptionFactor/Math.cos(tiltRad+incidentRad)));
			}
			break;
		case 2:
			if (tiltRad == 0.0) {
				value = 1.0;
			} else {
				tiltRad = Math.abs(tiltRad);
				value = (Math.cos(tiltRad-incidentRad)*Math.cos(tiltRad+incidentRad))
				/Math.cos(tiltRad)/
				(absorptionFactor*Math.exp(-absorptionFactor/Math.cos(incidentRad))*
						(Math.cos(tiltRad-incidentRad)-Math.cos(tiltRad+incidentRad)))*
						(Math.exp(-absorptionFactor/Math.cos(tiltRad-incidentRad))-
								Math.exp(-absorptionFactor/Math.cos(tiltRad+incidentRad)));
			}
			break;
		default:
			value = 1.0;
		}
		return value;
	}
	
	public static void main(String[] args) {
		PoleAbsCalc pac = new PoleAbsCalc();
		double tiltAngle = 0.0;
		double incidentAngle = 30.0;
		double thickness = 0.01;
		double attenuation = 13.9;
		
		pac.setMode(0);
		pac.setParameters(incidentAngle, attenuation, thickness);
		
		for (int s=0;s < 19;s++){
			tiltAngle = 5.0*s;
			System.out.println(tiltAngle+" "+ pac.absorptionCorrection(tiltAngle));
		}
	}
}
