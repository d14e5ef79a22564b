/*
 * Wraps a JFileChooser whose filter keyword is fixed in the constructor and applied each time
 * showDialog runs. setStartDir must be called before showDialog or getSelectedFiles, because it
 * creates the chooser those methods dereference. showDialog sets the selection mode, installs the
 * filter matching the keyword, shows an open dialog and keeps the chosen File only on approval.
 * getParentPath is the only accessor for the chosen file's location.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

public class DirSelect2{

  private Home home=new Home();
  private String dir=Home.readHomeDirectory();
  private File home_dir=new File(dir+"\\");
  private JFileChooser jf=null;
  private File sf=null;
  private int selectionMode=0;
  private String path=null;
  private String type="";

  public DirSelect2(String filterType){
  // The keyword is compared by reference in showDialog, so it matches only when the same literal
  // string is passed in, as main does with "TPF".
  type=filterType;
  }

  /**=======================================
  * define default directory
   =======================================*/
  public final void setStartDir(String str){
    path=str;
    home_dir=new File(path);
    // Replaces any earlier chooser, along with its filter and multi-selection settings.
    jf=new JFileChooser(home_dir);
  }
  
  public final File[] getSelectedFiles(){
    return jf.getSelectedFiles();
  }


  /**=======================================
  * ファイル ダイアログ選択　
   =======================================*/
  public final boolean showDialog(int showMode){
    int returnVal;
    selectionMode=showMode;
    //4:複数選択
    if(selectionMode==4){
      jf.setMultiSelectionEnabled(true);
    }
    if(selectionMode==JFileChooser.DIRECTORIES_ONLY){
      jf.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    if(selectionMode==JFileChooser.FILES_ONLY){
      jf.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }
    if(selectionMode==JFileChooser.FILES_AND_DIRECTORIES){
      jf.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }
    // Each matching branch installs a new filter instance. An unrecognised keyword leaves the
    // chooser's current filter in place.
    if(type=="ODF16"){
      Odf16FileFilter pff=new Odf16FileFilter();
      jf.setFileFilter(pff);
    }
    if(type=="RAW"){
      RawFileFilter     rff=new RawFileFilter();
      jf.setFileFilter(rff);
    }
    if(type=="PANA"){
      DataFileFilter dff = new DataFileFilter();
      jf.setFileFilter(dff);
    }
    if(type=="PANA1"){
      XrdmlFileFilter xff = new XrdmlFileFilter();
      jf.setFileFilter(xff);
    }
    if(type=="ASC"){
      AscFileFilter           aff=new AscFileFilter();
      jf.setFileFilter(aff);
    }
    if(type=="RAS"){
      RasFileFilter           rff=new RasFileFilter();
      jf.setFileFilter(rff);
    }
    if(type=="UXD"){
      UxdFileFilter ufff = new UxdFileFilter();
      jf.setFileFilter(ufff);
    }
    if(type=="TPF"){
      TpfFileFilter           tff=new TpfFileFilter();
      jf.setFileFilter(tff);
    }

    if(type=="HIPF"){
      HipfFileFilter hiff = new HipfFileFilter();
      jf.setFileFilter(hiff);
    }

    if(type=="TXT"){
      TxtFileFilter           txtff=new TxtFileFilter();
      jf.setFileFilter(txtff);
    }
    if(type=="CSV"){
      CsvFileFilter           csvff=new CsvFileFilter();
      jf.setFileFilter(csvff);
    }
    
    if(type=="OUTPUT2"){
      OutputFileFilter           tff=new OutputFileFilter();
      jf.setFileFilter(tff);
    }

    if(type=="INVERSEALL"){
      ResultFileFilter            tff=new ResultFileFilter();
      jf.setFileFilter(tff);
    }

    if(type=="POPLAINV"){
      WipFileFilter          tff=new WipFileFilter();
      jf.setFileFilter(tff);
    }

    returnVal=jf.showOpenDialog(null);
    // Only approval stores a selection. Cancelling returns false and keeps any earlier sf.
    if(returnVal==JFileChooser.APPROVE_OPTION){
      sf=jf.getSelectedFile();
      return true;
    }
    return false;
  }

  /**
   * Returns "" when nothing has been approved yet.
   */
  public final String getParentPath(){
  	String parentPath="";
  	if(sf!=null)
  		parentPath=sf.getParent();
  	return parentPath;
  }


  public static void main(String args[]){
    String home_path;
    Home home=new Home();
    home_path=Home.readHomeDirectory();
    DirSelect2 rd = new DirSelect2("TPF");
    rd.setStartDir(home_path);
    rd.showDialog(JFileChooser.FILES_ONLY);
    String path = null;
    if(rd.sf!=null)
      path= rd.sf.getAbsolutePath();
    System.out.println(path);
  }

}
