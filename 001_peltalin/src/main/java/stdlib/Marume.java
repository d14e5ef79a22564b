/*
 * Rounds or truncates doubles to keta decimals. Values that Java writes in exponent form, below
 * 1e-3 or from 1e7 in magnitude, are returned without rounding.
 */
package stdlib;

//四捨五入クラス
public class Marume {
  
    //coeffがE値ならそのまま返す
    public static double roundHalfUp(double coeff, int keta) {

        String str = String.valueOf(coeff);       
	
        //微少数を丸める
        if( Math.abs(coeff)<1e-5) {
    	    // str was built before this zeroing, so 1e-6 ("1.0E-6") still passes the exponent
    	    // check below and comes back as 0.
    	    coeff=0;
    	}
	
        //指数表記の場合は丸めずに返す
        if(str.lastIndexOf("E")>0 || str.lastIndexOf("e")>0) {
    	    return coeff;
    	}


    	double dou = 0;

    	double pow = Math.pow(10d, keta);
    	// Rounding is half away from zero: 1.25 with keta 1 gives 13/10 = 1.3, and -1.25 gives
    	// -13/10 = -1.3 because negatives subtract 0.5 instead.
    	dou = ((double)((long)(coeff * pow + 0.5))) / pow;
	
    	if(coeff<0) {
    	    dou = ((double)((long)(coeff * pow - 0.5))) / pow;
    	}
    
    	return dou;	
    }

    //double型用。小数点以下keta桁を残して切り捨てる
    public static double truncateDecimals(double coeff, int keta) {
    
    	double dou = 0;
    	String str = String.valueOf(coeff);
    
    	if(str.lastIndexOf("E")>0 || str.lastIndexOf("e")>0) {
    	    return coeff;
    	}
	
    	str = String.valueOf(coeff);
    	int pointLocateion = str.lastIndexOf(".");
	    int cut = pointLocateion+keta;
	    int len = str.length();

	    String str2 = "";
	
	    // Keeps characters up to keta places past the point: "3.14159" with keta 2 gives "3.14",
	    // so negatives also move toward zero.
	    for(int i=0; i<=cut; i++) {
	    	if(i<len) {
	       	    str2+=str.charAt(i);
	        }
	    }
	    dou = Double.valueOf(str2).doubleValue();
    	return dou;
    }
    
    //テスト用
    public static void main(String[] args) {
    
        double coeff = 1.234567891234E08;
        int keta = 4;
    
        System.out.println(roundHalfUp(coeff, keta));
    }

}
