/*
 * Wraps a JFileChooser for picking a file, starting in a given directory and narrowed by a named
 * file filter. setDirectory has to be called first, because it creates the chooser that
 * showChooser, useOutmaxFilter and callers setting filters directly all use. showChooser opens the
 * dialog and records the choice, which getSelectedPath and getParentDir then report.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

public class DirSelect {
private Home home = new Home();
   private String homeDir = home.getHomeDir();
   /**
    * Default start directory built from the home directory; setDirectory replaces it.
    */
   private File startDir =  new File(homeDir + "\\");
   /**
    * Null until setDirectory runs; package-visible so callers can set a filter on it directly.
    */
   JFileChooser chooser = null;
   /**
    * Last accepted choice; stays null until the user confirms one, and a later cancel does not
    * clear it.
    */
   private File selected = null;
   private int mode = 0;
   private String directory = null;
   /**
    * Compared in showChooser against fixed names such as "TPF" or "CSV" to pick the filter; a name
    * matching none of them leaves the current filter in place.
    */
   String filterType = "";
public final void setDirectory (String dir) {
      directory = dir;
      startDir = new File(directory);
      chooser = new JFileChooser(startDir);
   }
   /**
    * Needs the chooser, so setDirectory must already have run.
    */
   public final void useOutmaxFilter () {
       filterType = "OUTMAX";
       chooser.setFileFilter( new OutmaxFileFilter() );
   }
public final boolean showChooser (final int requestedMode) {
	   mode = 0;
      if(mode == 4) {
         chooser.setMultiSelectionEnabled(true);
      }
      if(mode == 2) {
         chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      }
      if(mode == 1) {
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }
      if(mode == 0) {
         chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      }

	   if (filterType == "CSV") { chooser.setFileFilter( new CsvFileFilter());	   }
	   if (filterType == "color") { chooser.setFileFilter( new ColorFileFilter());	   }
	   if (filterType == "STDODF") { chooser.setFileFilter( new StdOdfFileFilter());	   }
	   if (filterType == "popLAODF") { chooser.setFileFilter( new PopLaOdfFileFilter());	   }
	   if (filterType == "HODF") { chooser.setFileFilter( new HodfFileFilter());	   }
	   
	   if (filterType == "popLAP") { chooser.setFileFilter( new PopLapFileFilter());	   }
	   if (filterType == "bunge") { chooser.setFileFilter( new BungeFileFilter());	   }
	   if (filterType == "FUL") { chooser.setFileFilter( new FulFileFilter());	   }
	   if (filterType == "BIN") { chooser.setFileFilter( new BinFileFilter());	   }
	   if (filterType == "RAW") { chooser.setFileFilter( new RawFileFilter());	   }
	   if (filterType == "TPF") { chooser.setFileFilter( new TpfFileFilter());	   }
	   if (filterType == "TXT") { chooser.setFileFilter( new TxtFileFilter());	   }
	   if (filterType == "Txt") { chooser.setFileFilter( new TxtLowerFileFilter());	   }

	   if (filterType == "F1TXT") { chooser.setFileFilter( new F1TxtFileFilter());	   }

	   if (filterType == "HPF") { chooser.setFileFilter( new HpfFileFilter());	   }
	   if (filterType == "RAS") { chooser.setFileFilter( new RasFileFilter());	   }

	   if (filterType == "POD") { chooser.setFileFilter( new PodFileFilter());	   }
	   if (filterType == "ASC") { chooser.setFileFilter( new AscFileFilter());	   }
	   if (filterType == "COEF") { chooser.setFileFilter( new CoefFileFilter());	   }
	   if (filterType == "HTML") { chooser.setFileFilter( new HTMLFileFilter());	   }
	   if (filterType == "UXD") { chooser.setFileFilter( new UxdFileFilter());	   }
   // The dialog has no parent component; an approved choice is stored and reported as true.
   int result = chooser.showOpenDialog(null);
   if (result == JFileChooser.APPROVE_OPTION) {
    selected = chooser.getSelectedFile();
	  return true;
   }
   else if (result == 4) {
	   selected = chooser.getCurrentDirectory();
	   return true;
	}
   else {
      return false;
   }

   }
   /**
    * Returns the parent of the chosen file, or "" when nothing has been chosen.
    */
   public final String getParentDir () {
      String d = "";
      if (selected != null) {
      	  d = selected.getParent();
      }
      return d;
   }
   /**
    * Returns the absolute path of the choice, or null when nothing has been chosen; callers test
    * for that null.
    */
   public final String getSelectedPath () {
      String str = null;
      if (selected == null) {
         return null;
      } else {
		   str = selected.getAbsolutePath();
	  }
      return str;
   }
   /**
    * Demonstration: opens the chooser in the home directory with the TPF filter.
    */
   public static void main(String[] args) {
      Home h = new Home();
      String homeDir = h.getHomeDir();
      DirSelect dirSel = new DirSelect();
      dirSel.setDirectory(homeDir);
      dirSel.filterType = "TPF";
      dirSel.chooser.setFileFilter(  new TpfFileFilter()  );
      dirSel.showChooser(0);
      dirSel.getSelectedPath();
   }
}
