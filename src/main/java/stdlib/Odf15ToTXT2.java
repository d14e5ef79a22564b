/*
 * Reads a binary ODF file of 19 blocks into a 19x19x19 array and tracks the largest value in mx;
 * each block is a 24-byte header, 19 by 19 little-endian floats and 4 trailing bytes. Both loaders
 * keep the array in me and return it. Each also writes a tab-separated text file with one header
 * line and one line per value, showing each index as an angle of index times 5 degrees, from 0 to
 * 90.
 */
package stdlib;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Odf15ToTXT2 {

   private double mx = 0.0;
   private double me[][][] = null;
   public Odf15ToTXT2() {

   }
   private double[][][] loadAndWriteTxt (String inputDir, String iname, String oname) {
      me = new double[19][19][19];
      try {
         FileInputStream fis = new FileInputStream(inputDir+"\\"+iname);
         DataInputStream data_in = new DataInputStream(fis);
         // 28000 bytes covers the 19 blocks of 24 + 1444 + 4 = 1472 bytes each, which need 27968.
         byte[] s = new byte[28000];
         byte[] r = new byte[4];
         // 6860 lines: the header plus 19^3 = 6859 values.
         String[] txt = new String[6860];
         float a = 0;
         data_in.read(s);
         int j=0;
         mx = 0;
         int ii = 0;
         txt[0] = "PHI2\tPHI\tPHI1\tODF";
         ++ii;
         for (int k=0; k<me.length; ++k) {
             // skip the 24-byte block header
      	     j=j+24;
             for (int jj=0; jj<me[0].length; ++jj) {
      	        for (int i=0; i<me[0][0].length; ++i) {
                   r[0] = s[j];
                   r[1] = s[j+1];
                   r[2] = s[j+2];
                   r[3] = s[j+3];
                   j+=4;

                   a = LittleEndianFloats.readFloat(r);
                   me[k][jj][i] = a;

                   // mx starts at 0, so it stays 0 when no value is positive.
                   if (mx < me[k][jj][i]) {
                	   mx = me[k][jj][i];
                   }
                   // Columns follow the file order: block index as PHI2, middle index as PHI,
                   // innermost index as PHI1.
                   txt[ii++] = String.valueOf( (double)(k)*5.0 ) + "\t" + String.valueOf( (double)(jj)*5.0 ) + "\t" + String.valueOf( (double)(i)*5.0 ) + "\t" + String.valueOf(  me[k][jj][i] );
                }
             }
             // Steps over the 4 bytes that close each block.
             j+=4;
         }
         data_in.close();
         fis.close();

         FileLineWriter tw = new FileLineWriter( inputDir + "\\" + oname );
         tw.writeLines( txt );


      } catch ( IOException ioe ) {
         // On a read error a message is printed and the error is rethrown; no text file is
         // written.
         System.out.println("error");
         throw new RuntimeException(ioe);
      }
      return me;
  }

   /**
    * Reads the same layout, then writes the values in another order: PHI outermost, then PHI2,
    * with PHI1 varying fastest and shown first.
    */
   public final double[][][] loadAndWriteReordered (String inputDir, String iname, String oname) {
	     me = new double[19][19][19];
         try {
            FileInputStream fis = new FileInputStream(inputDir+"/"+iname);
            DataInputStream data_in = new DataInputStream(fis);
            byte[] s = new byte[28000];
            byte[] r = new byte[4];
            float a = 0;
            data_in.read(s);
            int j=0;
            mx = 0;
            for (int k=0; k<me[0].length; ++k) {
                // skip the 24-byte block header
                j=j+24;
                for (int jj=0; jj<me[0][0].length; ++jj) {
                   for (int i=0; i<me.length; ++i) {
                      r[0] = s[j];
                      r[1] = s[j+1];
                      r[2] = s[j+2];
                      r[3] = s[j+3];
                      j+=4;

                      a = LittleEndianFloats.readFloat(r);
                      me[k][jj][i] = a;

                      if (mx < me[k][jj][i]) {
                   	     mx = me[k][jj][i];
                      }
                   }
                }
                j+=4;
            }
            data_in.close();
            fis.close();
         } catch ( IOException ioe ) {
            System.out.println("error");
            throw new RuntimeException(ioe);
         }

         // This text is written only after all values were read without error.
         String[] txt = new String[6860];

         int kk = 0;
         kk++;

         txt[0] = "PHI1\tPHI2\tPHI\tODF";
         for (int k=0; k<me[0].length; ++k) {
             for (int jj=0; jj<me[0][0].length; ++jj) {
                 for (int i=0; i<me.length; ++i) {
                    // me[jj][k][i] is block jj (PHI2), middle index k (PHI) and innermost i
                    // (PHI1), matching the columns written on this line.
                    txt[kk++] = String.valueOf( (double)(i)*5.0 ) + "\t" + String.valueOf( (double)(jj)*5.0 ) + "\t" + String.valueOf( (double)(k)*5.0 ) + "\t" + String.valueOf(  me[jj][k][i] );
                 }
             }
         }

         FileLineWriter tw = new FileLineWriter( inputDir + "/" + oname );
         tw.writeLines( txt );
       return me;
   }


   /**
    * Demonstration: converts ODF15 in the ODF folder under the home directory to ODF15_2.TXT.
    */
   public static void main(String[] args) {
      Home h = new Home();
      String inputDir = Home.readHomeDirectory();
      Odf15ToTXT2 obj = new Odf15ToTXT2();
      obj.loadAndWriteTxt(inputDir + "\\ODF", "ODF15", "ODF15_2.TXT");
   }

}
