/*
 * Reports whether an ASC file header records both a transmission and a reflection pole-figure
 * method. hasTransAndReflection reads every line, scans up to the first 61 for lines starting with
 * "*PF_METHOD", and sets one flag per kind it finds; main prints the result for one path.
 */
package peltalin;

import stdlib.FileRead;

/**
 * RintPCがTransRefデータを記録するASC形式かどうかをファイル情報にて返す
 */
public class TransRefCheck {

    /**
     * Trans,Refが１ずつ登録されているかどうかを判定
     *
     * @param   pathString ファイルの完全名
     * @return  Trans,Refが１ずつ登録されているならtrue
     */
    public static boolean hasTransAndReflection(String pathString) {
       boolean r = false;
       FileRead readData = new FileRead(pathString);
       String [] allText = readData.readLines();
       int index = 0;
       boolean hasTransmission = false;
       boolean hasReflection = false;
       // Checks lines 0 through 60, or up to the last line if the file is shorter.
       while (index <= 60 && index < allText.length) {
       	// Both tests run on each matching line, so the two kinds may come from one line or from
       	// separate lines.
       	if (allText[index].startsWith("*PF_METHOD")) {
       		//TRANS
       		if((allText[index].lastIndexOf("0,") > 0)
       		&& (allText[index].lastIndexOf("transmission") > 0)) {
	        hasTransmission = true;
       		}
       		//REF
       		if (allText[index].lastIndexOf("1,") > 0
       		&& (allText[index].lastIndexOf("reflection") > 0)) {
     		hasReflection = true;
       		}
        }
        index++;
       }

       // Only both flags give true; an empty file or no matching line returns false.
       if(hasTransmission && hasReflection) {
     	r = true;
       }

       return r;
	}
   //--------------------------------------------------------------------------
   // デバッグ
   //--------------------------------------------------------------------------
	public static void main(String[] args) {
    System.out.println(TransRefCheck
    	              .hasTransAndReflection("C:\\debug\\220.asc"));
	}

}
