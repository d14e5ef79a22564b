/*
 * Saves and loads one ConditionData as comma-separated text in a temporary folder under the home
 * directory. saveCondition writes: a line with the index, three scales and three angles; a count
 * line; one line per entry; a units line; and the file path. loadCondition reads the same layout
 * back into this instance's own ConditionData, always forcing the entry count to 12 and
 * reallocating the per-entry arrays. Entry lines are accepted both with and without a trailing
 * offset.
 */
package telronix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import stdlib.Home;

public class ConditionFile {

	// ============================== < ConditionFile > 
	
		   // ************** < メンバ変数 > ***************
		   
		   private Home home = new Home();                                 // ホーム
		   private String homeDir = Home.readHomeDirectory();               // ホーム・ディレクトリへのパス
		   private String fileSeparator = System.getProperty( "file.separator" );   // ファイル区切り文字
		   private String lineSeparator = System.getProperty( "line.separator" ) ;     // 行区切り文字
		   
		   // ファイル関係のパス，ファイル名
		   private String baseDir = homeDir + ""; // ベースディレクトリ
		   private String companyFolder = "ExampleCo"; // 会社フォルダー名
		   private String workFolder = "work"; // 作業用フォルダー名
		   private String appFolder = "telroNix"; 
		   private String tmpFolderName = "tmpfile";
		   /**
		    * Folder that holds the condition file; saveCondition creates it if it is missing.
		    */
		   private String tmpDir = 
		   		baseDir + fileSeparator
		   		+ companyFolder + fileSeparator
		   		+ workFolder + fileSeparator
		   		+ appFolder + fileSeparator
		   		+ tmpFolderName;
		   private String conditionFileName = "Condtion2";
		   private String conditionFilePath = tmpDir + fileSeparator + conditionFileName;
		   /**
		    * loadCondition fills and returns this same object each time.
		    */
		   private ConditionData conditionData = new ConditionData();
		   /**
		    * Set only after a complete read; it stays false when the folder is missing or any read
		    * fails.
		    */
		   boolean loaded = false;
		   
		// ************** < saveCondition > 
		// ファイルの保存作業
		   public final void saveCondition(ConditionData conditionData) {
				// Missing folders are created first. Write failures are dropped without notice, so
				// a caller cannot tell whether the file was saved.
				File file = new File (tmpDir);
				if(!file.exists()){
					file.mkdirs();
				}
		    try {
		     FileWriter fileWriter = new FileWriter(conditionFilePath);
		     fileWriter.write(conditionData.index + ","
		     	+ String.valueOf(conditionData.scaleX) + ","
		     	+ String.valueOf(conditionData.scaleY) + ","
		     	+ String.valueOf(conditionData.scaleZ) + ","
		     	+ String.valueOf(conditionData.angleX) + ","
		     	+ String.valueOf(conditionData.angleY) + ","
		     	+ String.valueOf(conditionData.angleZ) + lineSeparator
		     );
		     fileWriter.write(conditionData.count + lineSeparator);
				// Each entry line is formula, base value, weight, flag, offset. The formula may
				// contain its own commas, and loadCondition allows for that.
				for(int i = 0;i < conditionData.count; i++){
		     	fileWriter.write(conditionData.formulas[i] + "," 
		     		+ String.valueOf(conditionData.baseValues[i]) + "," 
		     		+ String.valueOf(conditionData.weights[i]) + "," 
		     		+ conditionData.flagged[i] + "," 
		     		+ String.valueOf(conditionData.offsets[i])
		     		+ lineSeparator
		     		);
				}
		     fileWriter.write(conditionData.units + lineSeparator);
		     // The path is the last line and has no line separator after it.
		     fileWriter.write(conditionData.filePath);
		     fileWriter.close();
		     
		    }
		    catch (Exception ex){
		    }
			}
		   
		   // ************** < loadCondition > 
		   // ファイルを読み込み
		   public final ConditionData loadCondition(){
				File file = new File (tmpDir);
				// If the folder is missing, nothing is read and the current contents are returned
				// unchanged.
				if(file.exists()){
		     	BufferedReader reader = null;
		     	try {
		      	FileInputStream fis = new FileInputStream(conditionFilePath);
		      	reader = new BufferedReader(new InputStreamReader(fis));
		      	String line = reader.readLine();
		      	StringTokenizer tokenizer = new StringTokenizer(line,",");
	         // A missing or malformed token throws and ends the load; fields filled so far stay in
	         // place, and loaded stays false.
	         conditionData.index = Integer.valueOf(tokenizer.nextToken()).intValue();
	         conditionData.scaleX = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         conditionData.scaleY = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         conditionData.scaleZ = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         conditionData.angleX = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         conditionData.angleY = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         conditionData.angleZ = Double.valueOf(tokenizer.nextToken()).doubleValue();
	         
	         line = reader.readLine();
	         conditionData.count = Integer.valueOf(line).intValue();
	         //条数を固定式にします。
        	 conditionData.count = 12;

	         // New arrays are assigned on every load, so references to the previous arrays keep
	         // their old contents.
	         conditionData.names = new String[conditionData.count];
	         conditionData.enabled = new boolean[conditionData.count];
	         conditionData.selected = new boolean[conditionData.count];
	         conditionData.notes = new String[conditionData.count];
	         conditionData.tags = new String[conditionData.count];
		      conditionData.formulas = new String[conditionData.count];
		      conditionData.flagged = new boolean[conditionData.count];
		      conditionData.baseValues = new double[conditionData.count];
		      conditionData.weights = new double[conditionData.count];
		      conditionData.offsets = new double[conditionData.count];
		      conditionData.flagged = new boolean[conditionData.count];
		      
		      for(int i=0; i < conditionData.count; i++){
		      	 conditionData.names[i] = "";
		      	 conditionData.notes[i] = "";
		      	 conditionData.tags[i] = "";
		       	 conditionData.formulas[i] = "";
		         conditionData.flagged[i] = false;
		         conditionData.baseValues[i] = 0.0;
		         conditionData.weights[i] = 0.0;
		         conditionData.offsets[i] = 0.0;

		      }
		      for(int i=0; i < conditionData.count; i++){
		      	line = reader.readLine();
		         StringTokenizer tokenizer2 = new StringTokenizer(line,",");
		         int tokenCount = 0;
		         String lastToken = "";
		         //トークンの数を取得
		         while(tokenizer2.hasMoreTokens()){
			         lastToken = tokenizer2.nextToken();
			         tokenCount++;
			       }
		    	   StringTokenizer tokenizer3 = new StringTokenizer(line,",");
		    	   // The last token is the offset unless it is the flag. The tokens before the values
		    	   // form the formula, e.g. "1,1,0,2.0,1.0,true" gives formula "1,1,0". A single
		    	   // formula token is taken as a packed formula.
		    	   boolean hasOffset = !lastToken.equals("true") && !lastToken.equals("false");
		    	   // Seven tokens with a numeric last token leave 3 formula tokens, and six tokens
		    	   // ending in true also leave 3.
		    	   int formulaTokens = tokenCount - (hasOffset ? 4 : 3);
		    	   if(formulaTokens != 1){
		    	   	conditionData.formulas[i] = "";
		    	   	for(int k = 0; k < formulaTokens; k++){
		    	   		conditionData.formulas[i] += (k > 0 ? "," : "") + tokenizer3.nextToken();
		    	   	}
		    	   }else{
		 		      // A single packed token such as "110" is expanded to "1,1,0".
		 		      conditionData.formulas[i] = 
		         			insertCommas(tokenizer3.nextToken());
	         	} 
		         conditionData.baseValues[i] = Double.valueOf(tokenizer3.nextToken()).doubleValue();
		         conditionData.weights[i] = Double.valueOf(tokenizer3.nextToken()).doubleValue();
		         conditionData.flagged[i] = Boolean.valueOf(tokenizer3.nextToken()).booleanValue();
	         	// The offset is read only from lines that end with it. Other lines keep 0.0.
	         	if(hasOffset){
		         	conditionData.offsets[i] = Double.valueOf(tokenizer3.nextToken()).doubleValue(); 
		         }      	
		      } 
			   line = reader.readLine();
			   // Units is parsed as an integer, and the line after it is taken as the file path.
			   conditionData.units = Integer.valueOf(line).intValue();
		      conditionData.filePath=reader.readLine();
		      reader.close();
		      fis.close(); 
		      loaded = true;
		   }catch(Exception e){
		   }finally{
		      if(reader != null){
		         try{ reader.close(); }catch(Exception e2){}
		      }
		   }
	      
	    }
	    return  conditionData;  
		}
	
	// **** insertCommas ****
	private static String insertCommas( String title ){
		// 「-」以外の文字は2文字目以降の前に","を挟んで書き直す．
		String changetitle = "";
		// A comma goes before every non-minus character except the first, and a leading minus
		// stays with its digit, so "-110" becomes "-1,1,0".
		int kcolumn = 0;
		for (int kcount = 0;kcount<title.length();kcount++){
			if (title.charAt(kcount)=='-'){
				changetitle = changetitle + (title.charAt(kcount));
			}else{
				if (kcolumn!=0){
					changetitle = changetitle + "," + (title.charAt(kcount));
					kcolumn++;
				}
				if (kcolumn==0){
					changetitle = changetitle + (title.charAt(kcount));
					kcolumn++;
				} // end of if
			}
		} // end of for
		return changetitle;
	} // ------------------------------- insertCommas
	
  // =========< main >===========
  public static void main(String[] args) {
  		// Builds a 12-row ConditionTable and loads it; this class itself is not used here.
  		ConditionTable conditionTable = new ConditionTable(12);
  		conditionTable.loadData();
  }
} // |=============<< ConditionFile End
