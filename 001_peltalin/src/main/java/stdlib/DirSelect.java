package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Utility class for selecting directories and files
 * using a JFileChooser and customized filters.
 */
public class DirSelect{

  private String homeDir = Home.getHomeDir();

  private File currentDir = new File(homeDir + "\\");

  /**
   * Null until setStartDirectory runs. The set...Filter methods and showOpenDialog dereference it,
   * so setStartDirectory must be called first.
   */
  JFileChooser chooser = null;

  private File selectedFile = null;

  /**
   * 0 = file only
   * 1 = dir only
   * 2 = both dir and file
   */
  private int mode = 0;

  private String startPath = null;

  String filterName = "";

  /**
   * Set the default starting directory
   */
  public void setStartDirectory(String d){

    // Replaces any earlier chooser, discarding the filters and modes set on it.
    startPath = d;

    currentDir = new File(startPath);

    chooser = new JFileChooser(currentDir);
  }

  /**
   * Method used to set the filter which specifies
   * the extension filter for the opening of files and folders
   * in the JFileChooser(s)
   */
  public void setAscFilter(){

    filterName = "ASC";

    chooser.setFileFilter(new AscFileFilter());

  }


  /**
   * Method used to set the filter which specifies
   * the extension filter for the opening of files and folders
   * in the JFileChooser(s)
   */
  public void setTxtFilter(){

    filterName = "TXT";

    chooser.setFileFilter(new TxtFileFilter());



  }

  /**
   * Method used to set the filter which specifies
   * the extension filter for the opening of files and folders
   * in the JFileChooser(s)
   */
  public void setTxt2Filter(){

    filterName = "TXT2";

    chooser.setFileFilter(new Txt2FileFilter());



  }

  /**
   * Method returns the selected files after the showOpenDialog method is
   * called.
   * @return File[]
   */
  public File[] getSelectedFiles(){

    File[] files = null;

    if(chooser!=null){

    files = chooser.getSelectedFiles();

    }

    return files;

  }


  /**
   * Opens JFileChooser which is filtered by an extension
   * filter. Possible filter type are:
   * "TPF", "ASC", "TXT", "HTML", "RAW", "HPF",
   * "BIN", "F1TXT","COEF", "bunge","popLAP", "HODF", "popLAODF", "STDODF".
   * Possible mode types are:
   * 0=read file, 1=read dir, 2=read dir and file, 4 = read multi Files
   */
  public boolean showOpenDialog(int m){

    mode = m;


	// Modes only switch settings on. Multi-selection from mode 4 stays on in later calls, and mode
	// 4 keeps the previous selection mode.
	if(mode == 4) chooser.setMultiSelectionEnabled(true);
    if(mode == 2) chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    if(mode == 1) chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    if(mode == 0) chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    if(filterName == "CSV") {

      chooser.setFileFilter(new CsvFileFilter());

    }

    if(filterName == "color") {

      chooser.setFileFilter(new ColorFileFilter());

    }

    if(filterName == "STDODF") {

      chooser.setFileFilter(new OdfFileFilter());
    }


	if(filterName == "popLAODF") {

      chooser.setFileFilter(new ShdSodFileFilter());



	}


    if(filterName == "HODF") {

      chooser.setFileFilter(new HodfFileFilter());
    }

    if(filterName == "popLAP") {

      chooser.setFileFilter(new RawFileFilter());

    }


    if(filterName == "bunge") {

      chooser.setFileFilter(new PfFileFilter());
    }


	if(filterName == "FUL"){

       chooser.setFileFilter(new FulFileFilter());

	}

    if(filterName == "BIN") {

      chooser.setFileFilter(new BinFileFilter());
    }

    if(filterName == "RAW") {

      chooser.setFileFilter(new  RawFileFilter2());
    }


    if(filterName == "TPF") {

      chooser.setFileFilter(new TpfFileFilter());
    }

    // No branch handles "TXT2", so the filter from setTxt2Filter remains in place.
    if(filterName == "TXT") {

      chooser.setFileFilter(new TxtFileFilter());
    }
    if(filterName == "Txt") {

      chooser.setFileFilter(new TxtOnlyFileFilter());
    }

    if(filterName == "F1TXT") {

      chooser.setFileFilter(new FTxtFileFilter());
    }


    if(filterName == "HPF") {

      chooser.setFileFilter(new HpfFileFilter());
    }

    // From here the checks form an else-if chain, so at most one of these later filters is
    // applied.
    if(filterName == "RAS") {

      chooser.setFileFilter(new RasFileFilter());
    }else

    if(filterName == "POD"){


      chooser.setFileFilter(new PodFileFilter());
    }else

    if(filterName == "ASC"){

      chooser.setFileFilter(new AscFileFilter());
    }else

	if(filterName == "COEF"){

      chooser.setFileFilter(new CoefFileFilter());
    }else

	if(filterName == "HTML"){

      chooser.setFileFilter(new HTMLFileFilter());
    }else if(filterName == "UXD"){

	  chooser.setFileFilter(new UxdFileFilter());


	}

    int respone = chooser.showOpenDialog(null);

    if(respone  == JFileChooser.APPROVE_OPTION){

      selectedFile = chooser.getSelectedFile();

      return true;

    } else if(respone == 4){

      selectedFile = chooser.getCurrentDirectory();

      return true;

    }else{

      return false;

    }
  }

  /**
   * Empty when nothing was selected, and null when the selection has no parent.
   */
  public String getParentPath(){

    String path = "";

    if(selectedFile != null) path = selectedFile.getParent();

    return path;

  }

  /**
   * Get the absolute path of the file or directory selected
   * during the showOpenDialog invocation.
   */
  public String getSelectedPath(){

    // Returns null here, while getSelectedName returns "" when nothing is selected.
    if(selectedFile == null){

       return null;

    }else{

      return selectedFile.getAbsolutePath();
    }

  }

  public String getSelectedName(){

    if(selectedFile == null){

       return "";

    }else{

      return selectedFile.getName();
    }

  }

  /**
   * Test program.
   */
  public static void main(String[] args){

    String homedir = Home.getHomeDir();

    DirSelect dirSelect = null;

    dirSelect = new DirSelect();


    dirSelect.setStartDirectory(homedir);

    // Sets filterName and the chooser filter directly rather than through the setters.
    dirSelect.filterName = "TPF";

    dirSelect.chooser.setFileFilter(new TpfFileFilter());

    dirSelect.showOpenDialog(0);

    String path = dirSelect.getSelectedPath();


  }

}
