/*
 * Loads whitespace-separated numbers into data[xsize][ysize][zsize], reading cells in i, j order.
 * Each cell takes exactly zsize values and may span several lines. The file is Data10.txt, or
 * DATA10.txt when ".temp" appears after the first character of the path. A missing file leaves all
 * zeros; any failure prints "error" and keeps what was read so far.
 */
package lordevo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class InoueData10read {
	/**
	 * Package-private; main reads it directly after loadData.
	 */
	double[][][] data;

	public final void loadData(String readpath,int xsize,int ysize,int zsize) {

         // Allocated before the existence check, so a missing file still yields a zero-filled
         // array.
         data = new double[xsize][ysize][zsize];
        StringTokenizer stringTokenizer;
	String l;

	String path = readpath +"/Data10.txt";
         if(readpath.lastIndexOf(".temp")>0){
              path = readpath +"/DATA10.txt";
        }

	File readFile = new File(path);

        if(readFile.exists()){
        try (FileInputStream fileInputst = new FileInputStream(path);
            BufferedReader readInputfile= new BufferedReader(new
                    InputStreamReader(fileInputst))) {

	    for(int i=0;i<xsize;i++){
		for(int j=0;j<ysize;j++){

		    // values of one (i, j) cell may span several lines
		    boolean ynkaku=true;
		    int uliz=0;
		    while(ynkaku){
			// readLine returns null at end of file, which makes the tokenizer throw and ends in
			// the catch block.
			l =readInputfile.readLine();



			stringTokenizer = new StringTokenizer(l, " ");



		    	while (stringTokenizer.hasMoreTokens())
                        {
			    double valuea=
			    Double.valueOf(stringTokenizer.nextToken()).doubleValue();

			    // A cell's values must end at a line end: extra tokens on the same line push uliz
			    // past zsize and fail the array store.
			    data[i][j][uliz]=valuea ;

			    uliz++;

			    if(uliz==zsize){
				ynkaku =false;
			    }


			}
		    }
		}
	    }
            readInputfile.close();
            fileInputst.close();

        } catch (Exception e) {

	    System.out.println("error");
        }

        }
    }


    public static void main(String[] args) {
	InoueData10read r = new InoueData10read();

	r.loadData("c:\\ODF",3,16,18);
	double[][][] data2 = r.data;
	for(int i=0;i<3;i++){
	    for(int j=0;j<16;j++){
		for(int k=0;k<18;k++){
		    System.out.print(data2[i][j][k]+" ");
		}
		System.out.println("");
	   }
	    System.out.println("");
	}

    }

}
