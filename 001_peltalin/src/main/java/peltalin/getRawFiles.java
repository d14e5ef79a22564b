/*
 * Opens an AscSelect chooser at tpfPath, filtered by "PC" for choice 0 or 2 and by "HP" for 1,
 * returns the picked files and stores the chooser's last folder in selectedPath. Any other choice
 * returns null and leaves selectedPath as it was.
 */
package peltalin;

public class getRawFiles {


  String selectedPath = null;

	public final String[] getFileList(int prefferedPoleFigure, String tpfPath) {

		String[] fileList = null;

      AscSelect fileOpener = new AscSelect();

      switch(prefferedPoleFigure){
        case 2:
        case 0: fileList = fileOpener.selectFiles(tpfPath,"PC");
          selectedPath = fileOpener.lastDir;


          break;
        case 1: fileList = fileOpener.selectFiles(tpfPath,"HP");

          selectedPath = fileOpener.lastDir;
          break;
        }


		return fileList;
	}

    public static void main(String[] args){
              getRawFiles p = new getRawFiles();
    p.getFileList(0,"c:");
      System.out.println("PATH= " + p.selectedPath);
    }
}
