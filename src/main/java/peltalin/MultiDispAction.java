/*
 * Writes the selected pole file of a PoleFigureFrame into multidisp.txt and launches MultiDisp.jar
 * on it as an external java process. Frame settings pass through a PoleProfileDisp onto the pole
 * file and a PoleStructuretoMulti writer. A spare value of 7 writes an averaged file; any other
 * value writes the multi file, preceded by a basic file at the same path when preview is selected.
 * A process from an earlier click is destroyed first, and the new one is stored in
 * converterProcess so the next click can replace it.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AppsExecList;

final class MultiDispAction implements ActionListener {
   private PoleFigureFrame frame = null;

   MultiDispAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      String background = String.valueOf(this.frame.backgroundCombo.getSelectedItem());
      // Data type 3 drops the background choice, so the writer's subDir becomes null.
      if(this.frame.poleFiles[this.frame.fileIndex].getDataType() == 3) {
         background = null;
      }

      if(this.frame.converterProcess != null) {
         this.frame.converterProcess.destroy();
      }

      PoleProfileDisp disp;
      (disp = new PoleProfileDisp()).extraArg = background;
      disp.endIndex = this.frame.delay;
      disp.startIndex = this.frame.bgMode;
      disp.mode = this.frame.currentIndex;
      disp.compactMode = this.frame.radioPreview.isSelected();
      disp.fullCircle = this.frame.autoType;
      String multiDispFile = this.frame.homeDir + "/CTR/work/ODFPoleFigure2/multidisp.txt";
      RintPoleFile poleFile = this.frame.poleFiles[this.frame.fileIndex];
      String dataFile = this.frame.dataFiles[this.frame.fileIndex];
      PoleStructuretoMulti multi;
      (multi = new PoleStructuretoMulti()).calcOptions = poleFile.comment;
      multi.defocusMode = disp.mode;
      multi.subDir = disp.extraArg;
      poleFile.dataMode = disp.startIndex;
      poleFile.combineMode = disp.endIndex;
      if(poleFile.spare == 7) {
         PoleStructuretoMulti.writeAverageFile(poleFile, dataFile, multiDispFile);
      } else {
         if(disp.compactMode) {
            PoleStructuretoMulti.writeBasicFile(poleFile, dataFile, multiDispFile, disp.fullCircle);
         }

         multi.writeMultiFile(poleFile, dataFile, multiDispFile);
      }

      String[] command = new String[4];
      String jarPath = disp.baseDir + "/CTR/bin/" + "MultiDisp.jar";
      command[0] = "java";
      command[1] = "-jar";
      command[2] = jarPath;
      command[3] = multiDispFile;
      this.frame.converterProcess = (new AppsExecList(command)).getProcess();
   }
}
