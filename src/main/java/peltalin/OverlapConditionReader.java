/*
 * Reads the overlap condition file from the ODFPoleFigure work folder, the same path
 * PoleFigureDialog writes. Until loadCondition has run, the fields and getIndices hold zeros.
 */
package peltalin;

import java.io.File;

import stdlib.FileRead;

final class OverlapConditionReader {
   private String filePath = stdlib.Home.readHomeDirectory() + "/CTR/work/ODFPoleFigure/overlapcondition.txt";
   private boolean enabled = false;
   private int firstIndex = 0;
   private int secondIndex = 0;
   double threshold = 0.0D;
   int option = 0;
   int extra = 0;

   public OverlapConditionReader() {
   }

   public final boolean loadCondition() {
      File file = new File(this.filePath);
      if(file.exists()) {
         FileRead read = new FileRead(this.filePath);
         String[] lines = read.readLines();
         // A first line of "1" enables the condition, and the next four lines give the two file
         // indexes, the threshold and the option. The sixth line is optional, so a five-line file
         // leaves extra at its earlier value. A disabled file leaves every other field unchanged.
         if(lines[0].equals("1")) {
            this.enabled = true;
            this.firstIndex = Integer.valueOf(lines[1]).intValue();
            this.secondIndex = Integer.valueOf(lines[2]).intValue();
            this.threshold = Double.valueOf(lines[3]).doubleValue();
            this.option = Integer.valueOf(lines[4]).intValue();
            if(lines.length >= 6) {
               this.extra = Integer.valueOf(lines[5]).intValue();
            }
         } else {
            this.enabled = false;
         }

         return this.enabled;
      } else {
         return false;
      }
   }

   public final int[] getIndices() {
      int[] indices = new int[]{this.firstIndex, this.secondIndex};
      return indices;
   }
}
