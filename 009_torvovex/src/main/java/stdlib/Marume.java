package stdlib;

import java.io.PrintStream;

public class Marume {
    /* Constructor */
    public Marume() {
    }

    /** Rounds half up (away from zero) to place decimals; exponent forms come back as they are. */
	public static double roundTo(double d,int place){
		double value=0;
		double value2=0;
		  double dd=0;
		  int    si=0;
		    
		 
		    
		    String text=String.valueOf(d);
		    if (Math.abs(d)< 0.00001){
		    	d=0; 
		    }
		    
		    if (text.lastIndexOf("E")>0 || text.lastIndexOf("e")>0){
		        return d;
		    }else{

			    value2=Math.pow(10, place);
			    value=(d*value2+0.5);
			    value=(int)value;
			    
			    
			    dd=(double)value/value2;
			    if (d<0){
			    	value=(d*value2-0.5);
				    value=(int)value;
				    
				    
				    dd=(double)value/value2;

			    }
	            return dd;
		    }

	}

    public static void main(String[] args) {
        PrintStream pStream = System.out;
        int dec = 4;
        double d = 123456789.1234;
        // Taken before small values are zeroed, so the exponent test sees the original value.
        String s = String.valueOf(d);

        // Treat very small values as 0.
        if (Math.abs(d) < 0.00001)
            d = 0.0;

        // Except for an exponent.
        if ((s.lastIndexOf("E") > 0) || (s.lastIndexOf("e") > 0)) {
            pStream.println(d);
        } else {
            int i = 0;
            double dn = 0.0;
            // Scaling by 10^dec, adding 0.5 and truncating rounds half up; e.g. 1.23456 with dec 4
            // becomes 12346, then 1.2346.
            i = (int) (d * Math.pow(10, dec) + 0.5);
            dn = (double) i / Math.pow(10, dec);

            pStream.println(dn);
        }
    }
}
