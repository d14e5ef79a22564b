/*
 * Rounds a double to a given number of decimal places, half away from zero. It scales by 10^place,
 * adds or subtracts 0.5, and truncates through a long; for example, 1.25 at place 1 gives
 * 12.5+0.5=13, so 1.3.
 */
package stdlib;

public class Marume{

	
	public static double roundTo(double d,int place){
		double value=0;
		double value2=0;
		  double dd=0;
		  int    si=0;
		    
		 
		    
		    String text=String.valueOf(d);
		    // Tiny magnitudes print in exponent form, so the branch below returns them as this
		    // zero.
		    if (Math.abs(d)< 0.00001){
		    	d=0; 
		    }
		    
		    // Values whose text uses exponent notation are returned without rounding.
		    if (text.lastIndexOf("E")>0 || text.lastIndexOf("e")>0){
		        return d;
		    }else{

			    value2=Math.pow(10, place);
			    value=(d*value2+0.5);
			    value=(long)value;
			    
			    
			    dd=(double)value/value2;
			    // For negatives the result is recomputed: -1.25 at place 1 gives -12.5-0.5=-13, so
			    // -1.3.
			    if (d<0){
			    	value=(d*value2-0.5);
				    value=(long)value;
				    
				    
				    dd=(double)value/value2;

			    }
	            return dd;
		    }

	}
	
     public static void main(String args[]){


	          System.out.println(Marume.roundTo(123456789.1234,4));
  

	    }
		
}
