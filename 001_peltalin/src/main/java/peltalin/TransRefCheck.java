/*
 * Reads a text file through FileRead and reports whether its *PF_METHOD header lines name both a
 * transmission and a reflection measurement.
 */
package peltalin;

import stdlib.FileRead;

/*
 *  Pole Figureのasciiのheaderからの 種類の判断
 */

public class TransRefCheck {
	public static boolean hasTransmissionAndReflection(String fileName){
		 boolean bln=false;
		 FileRead rd=new FileRead(fileName);
		 String str[]=rd.readAllLines();
		 int trans=0,refl=0;
		 int i=0;
		 // Scans indices 0 through 60, skipping indices beyond the end of the file.
		 do{
		 	if(i<str.length && str[i].startsWith("*PF_METHOD")){
		 		// Each test needs the number and the word somewhere on a *PF_METHOD line; for
		 		// example, "*PF_METHOD 0, transmission" sets trans. The two flags may come from
		 		// the same line or from different lines.
		 		if((str[i].lastIndexOf("0,")>0) && (str[i].lastIndexOf("transmission")>0)) trans=1;
		 		if((str[i].lastIndexOf("1,")>0) && (str[i].lastIndexOf("reflection")>0)) refl=1;
		 	}			
		 	i++;
		 }while(i<=60);
		 // Returns true only when both kinds were seen; a file with only one kind, or none, gives
		 // false.
		 if (trans!=0 && refl!=0) bln=true;
		 return bln;
	}
	
	/**
	 * Prints the check's result for one fixed file path.
	 */
	public static void main(String[] argv){
		System.out.println(TransRefCheck.hasTransmissionAndReflection("C:\\debug\\220.asc"));		
	}
}
