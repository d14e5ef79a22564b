/*
 * Writes a 2-D value grid as tab-separated text, one line per cell giving the row coordinate, the
 * column coordinate and the value, in row-major order. writeGrid builds every line first, then
 * hands the whole array to FileLineWriter in a single call.
 */
package stdlib;

public class TXT2FileMake{
    
    private String outputPath = null;

    public TXT2FileMake(String outPath){
	this.outputPath = outPath;
    }

    public final void writeGrid( double[][] val, double hyStep, double hy0, double hxStep, double hx0){
	FileLineWriter fCreater = new FileLineWriter( this.outputPath );
	int lin = val.length;
	// Column count comes from the first row, so every row must be at least this long.
	int row = val[0].length;
	String[] outWords = new String[lin*row];
	int num=0;
	for(int i =0 ; i < lin ; i++){
	    double hyReal = hy0 + (hyStep * i);
	    for(int j =0 ; j < row ; j++){
		double hxReal = hx0 + hxStep * j;
		outWords[num] = String.valueOf(hyReal)
		    +"\t"+String.valueOf(hxReal)
		    +"\t"+String.valueOf(val[i][j]);
		num++;
	    }
	}
	fCreater.writeLines(outWords);
    }
    public static void main(String[] args){
	TXT2FileMake aa = new TXT2FileMake("test_2.txt");
    }
}
