/*
 * Shortens a double to a given number of decimal places by cutting its text form; numbers printed
 * in exponent form come back unchanged.
 */
package stdlib;

import java.io.PrintStream;

public class Marume {
	public Marume( ) {
		
	}
	public static double roundTo(double val, int digit) {

		double returnVal = 0.0D;
		
		
		boolean isExp = false;
		String x = String.valueOf(val);

		if ( ( x.lastIndexOf("E") >= 0 ) || ( x.lastIndexOf("e") >= 0 ) ) {
			isExp = true;
			returnVal = val;
		}
		if ( ! isExp ) {
			String zenbuStr = String.valueOf(val);
			int pointIndex = zenbuStr.lastIndexOf(".");
			int length = zenbuStr.length();
			String shosuStr = "";
			// keep only the given number of digits after the decimal point
			for (int i=0; i<= (pointIndex + digit); ++i) {
				// Guards strings shorter than the point position plus digit, such as "2.5" with
				// digit 4.
				if (i < length) {
					shosuStr = shosuStr + String.valueOf( zenbuStr.charAt(i) );
				} else {
				}
			}
			// Example: 3.14159 with digit 2 has its point at index 1, so characters 0 to 3 are
			// kept and "3.14" is parsed; later digits are cut, not rounded.
			returnVal = Double.valueOf(shosuStr);
		}
		return returnVal;
	}
	public static void main(String[] args) {
		
		PrintStream out = System.out;
		
		int dig = 4;
		
		double val = 123456789.1234;

		String x = String.valueOf(val);
		
		if ( Math.abs(val) < 0.00001 ) {
			val = 0.0;
		}
		
		if ( (x.lastIndexOf("E") < 0 ) && ( x.lastIndexOf("e") < 0 ) ) {
		
			double digit = 0.0;

			digit = Math.pow(10.0, dig);

			val = (double)(int)(val * digit + 0.5);
			

			Double d = val / (double)digit;
			

			val = d.doubleValue();
		}
		
		out.println(val);
	}
}
