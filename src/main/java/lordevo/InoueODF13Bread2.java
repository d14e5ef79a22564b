/*
 * Reads the binary file ODF13 as 4-byte little-endian floats decoded by
 * LittleEndianFloats.readFloat. It collects 19 by 19 grids into a buffer of eight and copies them
 * into data, sized to the number of grids read.
 */
package lordevo;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import stdlib.LittleEndianFloats;

public class InoueODF13Bread2 {
	public double[][][] data;

    public final void loadFile(String readpath) {


	    FileInputStream fileInputst = null;
	    byte[] valuea = new byte[4];


	try {

	    fileInputst = new FileInputStream(readpath+"/ODF13");

	    DataInputStream din = new DataInputStream(fileInputst);

	   int readCount = 0;
	   int readgoshi=0;
	   double[][][] data0 = new double[8][19][19];

	   // each block: skip leading words, then a 19 x 19 grid of floats
	   while (din.read(valuea)>=4) {
	       // Trace: words 1 to 4 only raise readgoshi, and word 5 is read by the loop condition
	       // before the grid. After each grid one more word is read and readgoshi restarts at 0,
	       // so six words separate consecutive grids.
	       if(readgoshi>=4){

	       for(int j=0;j<19;j++){
		   for(int k=0;k<19;k++){
		       if(din.read(valuea)<4){
			   break;
		       }

			double tempValue = LittleEndianFloats.readFloat(valuea);

			// Consecutive floats fill the first index: the first 19 floats of a block land in
			// data0[b][0..18][0].
			data0[readCount][k][j]=tempValue;






		   }

	       }

		   // A ninth grid would overrun data0, and that exception is not caught here.
		   readCount++;
		   readgoshi=-1;
		   if(din.read(valuea)<4){
			 break;
		     }


	       }
	       readgoshi++;

	   }

	   // Copies only the grids actually read, so data.length equals readCount.
	   data= new double[readCount][19][19];

	   for(int j=0;j<readCount;j++){
	       for(int k=0;k<19;k++){
		   for(int i=0;i<19;i++){
			data[j][k][i]=data0[j][k][i];
		   }
	       }
	    }

	} catch (FileNotFoundException e) {
	    System.out.println("file not found");
	    // A missing file ends the whole JVM with status 1.
	    System.exit(1);
	} catch (IOException io) {
	    System.out.println("Close error");
	} finally {
	    if (fileInputst != null) {
		try {
		    fileInputst.close();
		} catch (IOException e) {
		    System.out.println("Close error");
		}
	    }
	}

  }



    public static void main(String[] args) {
	InoueODF13Bread2 rr = new InoueODF13Bread2();
	rr.loadFile("C:\\CTR\\work\\CTRODF");
	double[][][] data0 =rr.data;
	System.out.println(data0.length+" "+data0[0].length+" "+data0[0][0].length);
	for(int i=0;i<19;i++){
	    for(int j=0;j<19;j++){
		System.out.print(data0[0][i][j]+" ");
	    }
	    System.out.println("");
	}

    }

}
