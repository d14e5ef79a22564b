package peltalin;

import stdlib.FileRead;

/**
 *　拡張子ASCのファイルでPCタイプかHPタイプかを判定する
 */
public class CheckASC {
   public CheckASC() {
   }

   /**
    * True when the line right after the first *PF_BANGLE starts with *INDEX. counter is already
    * advanced, so data[counter] is that next line. A *PF_BANGLE on the last line, or an empty
    * file, gives false.
    */
   public static boolean isIndexBangle(String fullpathfile){
       FileRead fread = new FileRead(fullpathfile);
       String[] data = fread.readLines();
       int counter=0;
       boolean itIs=false;
       while(counter < data.length){
            if(data[counter++].startsWith("*PF_BANGLE")){        // *PF_BANGLE tag
                if(counter < data.length && data[counter].startsWith("*INDEX")){            //  *INDEX
                    itIs = true;
                    }
                else{ itIs = false;}
                break;
                }
            }
        return itIs;
       }

    /**
     * Same scan as isIndexBangle, but true when the next line starts with *END.
     */
    public static boolean isEndBangle(String fullpathfile){
       FileRead fread = new FileRead(fullpathfile);
       String[] data = fread.readLines();
       int counter=0;
       boolean itIs=false;
       while(counter < data.length){
           if(data[counter++].startsWith("*PF_BANGLE")){        // *PF_BANGLE tag
               if(counter < data.length && data[counter].startsWith("*END")){
                   itIs = true;
                   }
               else{ itIs = false;}
               break;
               }
          }
        return itIs;
       }

    public static void main(String[] args) {
	System.out.println(CheckASC.isIndexBangle("I:\\ASC\\002_PC.ASC"));
	System.out.println(CheckASC.isIndexBangle("I:\\ASC\\311_HP.ASC"));
	System.out.println(CheckASC.isEndBangle("I:\\ASC\\002_PC.ASC"));
	System.out.println(CheckASC.isEndBangle("I:\\ASC\\311_HP.ASC"));
	}
   }
