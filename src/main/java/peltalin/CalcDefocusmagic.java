/*
 * Reads the line for one reflection from a comma-separated defocus file and returns its weight
 * values, optionally replaced by a curve from DefocusFuncRPp. getDefocusValues finds the line and
 * records it in lastLine. buildOutputLine calls it once to fill lastLine and, when correcting,
 * again to rebuild that line with the computed values in place of tokens 6 to 11. useAlternate
 * chooses between lines keyed with a trailing T and lines without one.
 */
package peltalin;

import java.util.StringTokenizer;

import stdlib.FileRead;

/**
 * defocusファイルから指定された反射のデータ行を読み込み、補正値を計算する
 * タイトルの書き換え
 */

public class CalcDefocusmagic {
    private boolean found = false;
    private String lastLine = "";
    boolean useAlternate= false;

/**
 *
 * @param line
 * @param offset Offset x
 * @param scale  Scale x
 * @param filePath
 * @param correcting flag
 * @return result
 */
    public final double[] getDefocusValues(String line, double offset, double scale, String filePath, boolean correcting){

	if( "".equals(filePath)) return null;
	String target = line;
	String targetline="";
	for(int i = 0; i < target.length(); i++){
	    char c;
	    if((c=target.charAt(i)) != ','){targetline = targetline + c; }
	    }

	int targetNumber=0;
	FileRead fr = new FileRead(filePath);
	String[] readlines = fr.readLines();
	double weight[] ;
	double d[] = null;
 	boolean f=false;
	// The file's first line is skipped, and since the loop never breaks, the last matching line
	// wins. Keys match as prefixes: "2,0,0" becomes 200, which matches "200,..." or, with
	// useAlternate, "200T,...".
	for(int i = 1; i < readlines.length; i++){
	    if(readlines[i].startsWith(this.stripCommas(line)) && !readlines[i].startsWith(this.stripCommas(line)+"T") && !useAlternate) {
		f=true;
		targetNumber=i;
		}
	    if(readlines[i].startsWith(this.stripCommas(line)+"T") && useAlternate) {
		f=true;
		targetNumber=i;
		}
	    }
	if(f == true){
	    d = null;
	    this.lastLine=readlines[targetNumber];
	    StringTokenizer st = new StringTokenizer(readlines[targetNumber],",");
	    // Tokens 0 to 3 are skipped, token 4 is the count m, token 5 is skipped, and tokens 6 to
	    // 6+m are the m+1 weights; for m = 5 that is tokens 6 to 11.
	    String zz = st.nextToken();
	    zz = st.nextToken();
	    zz = st.nextToken();
	    zz = st.nextToken();
	    int m = Integer.valueOf(st.nextToken()).intValue();
	    weight = new double[m+1];
	    zz = st.nextToken();
	    for(int i = 0; i < m+1; i++){
		String validValue = st.nextToken();
		double v = Double.valueOf(validValue).doubleValue();
		weight[i] = v;
		}
	    if(st.hasMoreTokens()){
		zz = st.nextToken();
		}
	    if(correcting){
		DefocusFuncRPp drpp = new DefocusFuncRPp() ;
		drpp.filePath = filePath;
		boolean targetValid = drpp.loadFromFile(targetline);
		if(targetValid){
		    double sc = scale;
		    double off = offset;
		    boolean useIt = correcting;
		    drpp.useOffset = useIt;
		    if(drpp.useOffset){
			drpp.referenceValue = off;
			drpp.scaleValue = sc;
			}
		   d = drpp.computeDefocusCurve() ;
		   DefocusFuncRPp df = drpp;
			boolean defVal=false;
			// When baseParam exactly equals the offset just set, the computed curve is dropped and
			// the file's weights are returned.
			if(df.baseParam == df.referenceValue) defVal = true;
			if(defVal) d = null;
		   }
		}
	    if(f == true){
		if(d != null){ weight = d; }
		return weight;
		}
	    else{ return null;}
	    }
	else{ return null;}
	}

    // カンマを取り除く
    private static String stripCommas(String dirtyLine) {
	String chked = "";
	int length = dirtyLine.length();
	for(int i = 0; i < length; i++ ){
	    if( dirtyLine.charAt(i) != ',' ) chked = chked + dirtyLine.charAt(i) ;
	    }
	return chked;
	}

  	public final String buildOutputLine(String line, double offset, double scale, String filePath, boolean correcting){
	    String dummy;
 	    String rtn = new String();
	    double w[];
	    dummy = null;
	    // This first call only refreshes lastLine; its result is replaced or not used.
	    w = getDefocusValues(line,offset,scale,filePath, false);
	    rtn = lastLine;
 	    if(correcting){
		rtn = "";
		w = getDefocusValues(line,offset,scale,filePath, true);
		StringTokenizer stk = new StringTokenizer(lastLine,",");
		int num = stk.countTokens();
		int i=0;
		while(num > 0){
			String tmp = stk.nextToken();
			if( i == 0 ){ rtn = tmp; }
			else if( i >= 6 && i <= 11  ){
				double v = w[i-6];
				Double value = new Double(v);
				rtn = rtn + "," + value.toString();
				}
			else{ rtn = rtn + "," + tmp; }
			num--;
			i++;
			}
	    	}
	    return rtn;
	}

    public static void main(String[] args){
       CalcDefocusmagic pffcd = new CalcDefocusmagic() ;
       double[] w;
	String title = "2,0,0" ;
        double a = 7.0 ;
         double b = 44.64 ;
        String filepath = "C:\\EXLAB\\DATA\\ODFPoleFigure\\random\\defocus\\DEFOCUS_F.TXT" ;
	boolean withScale;
	withScale = true ;
          w = pffcd.getDefocusValues(title, a, b, filepath, withScale) ;  // TRUE for with scale
        System.out.println(pffcd.buildOutputLine(title, a, b, filepath,  withScale));
         for(int i = 0; i < w.length; i++){System.out.println(w[i]) ; }
    }
}
