/*
 * Wraps a JFileChooser that opens in a start directory and applies a file filter chosen by a type
 * keyword. setStartDir must be called first, because it creates the chooser, and every use*Filter
 * method and showDialog dereferences it. showDialog sets the selection mode, installs the filter
 * matching type, shows an open dialog and stores the chosen File in sf. The getters read sf and
 * return empty results until a selection has been made.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

public class DirSelect{

  private Home home=new Home();
  private String dir=Home.readHomeDirectory();
  /**
   * Only a default; setStartDir replaces it when it creates the chooser.
   */
  private File home_dir=new File(dir+"\\");
  private JFileChooser jf=null;
  private File sf=null;
  private int selectionMode=0;
  private String path=null;
  /**
   * Keyword that showDialog maps to a filter. It is empty until a use*Filter method or other code
   * sets it, and then no filter is installed.
   */
  private String type="";

  public DirSelect(){

  }

  public final void setStartDir(String str){
    path=str;
    home_dir=new File(path);
    jf=new JFileChooser(home_dir);
  }
  
  /**
   * Installs the filter at once. showDialog installs its own filter for this type only when it has
   * a branch for it, and EXE and OUTMAX have none.
   */
  public final void useExeFilter(){
  	type="EXE";
    ExeFileFilter eff=new ExeFileFilter();
    jf.setFileFilter(eff);
  }
  
  public final void useOutmaxFilter(){
    type="OUTMAX";
    jf.setFileFilter(new OutmaxFileFilter());
  }

  public final void useAscFilter(){
  	type="ASC";
    AscFileFilter aff=new AscFileFilter();
    jf.setFileFilter(aff);
  }
  
  public final void useTxtFilter(){
  	type="TXT";
    TxtFileFilter tff=new TxtFileFilter();
    jf.setFileFilter(tff);
  }
  public final void useTxt2Filter(){
    type="TXT2";
    Txt2FileFilter tff2=new Txt2FileFilter();
    jf.setFileFilter(tff2);
  }
  
  /**複数選択されたﾌｧｲﾙを取得する*/
  public final File[] getSelectedFiles(){
  	File []selectedfiles=null;
	if(jf!=null){
	  selectedfiles=jf.getSelectedFiles();
	}
	// Returns null when setStartDir has not created the chooser.
	return selectedfiles;
  }
  
  public final boolean showDialog(int showMode){
    int returnVal;
    // Mode 4 turns on multiple selection and leaves the selection mode at its current setting.
    // Modes 0, 1 and 2 are the JFileChooser constants FILES_ONLY, DIRECTORIES_ONLY and
    // FILES_AND_DIRECTORIES.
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
    
    // The type is compared with == against literals, which matches the interned literals that the
    // use*Filter methods and main assign. For TXT and ASC, the filter set earlier is replaced by a
    // new instance of the same class.
    if(type=="CSV"){
      CsvFileFilter  csvff=new CsvFileFilter();
      jf.setFileFilter(csvff);
    }
    
    if(type=="color"){
      ColorFileFilter  cff=new ColorFileFilter();
      jf.setFileFilter(cff);
    }
    
    if(type=="STDODF"){
      OdfFileFilter  soff=new OdfFileFilter();
      jf.setFileFilter(soff);
    }
    
    
    if(type=="popLAODF"){
    	ShdSodFileFilter   shdsod=new ShdSodFileFilter();
    	jf.setFileFilter(shdsod);
    }
    
    if(type=="HODF"){
      HodfFileFilter   hodff=new HodfFileFilter();
      jf.setFileFilter(hodff);
    }

    if(type=="popLAP"){
    	RawFileFilter2     rawff=new RawFileFilter2();
    	jf.setFileFilter(rawff);
    }
    
    
    if(type=="bunge"){
      PfFileFilter       pff=new PfFileFilter();
      jf.setFileFilter(pff);
    }

    if(type=="FUL"){
      FulFileFilter ful = new FulFileFilter();
      jf.setFileFilter(ful);
    }

    if(type=="BIN"){
      BinFileFilter     bff=new BinFileFilter();
      jf.setFileFilter(bff);
    }

    if(type=="RAW"){
      RawFileFilter     rff=new RawFileFilter();
      jf.setFileFilter(rff);
    }

    if(type=="TPF"){
      TpfFileFilter     tff=new TpfFileFilter();
      jf.setFileFilter(tff);
    }
    
    if(type=="TXT"){
      TxtFileFilter     tff=new TxtFileFilter();
      jf.setFileFilter(tff);
    }
    
    if(type=="Txt"){
      TxtOnlyFileFilter     tff=new TxtOnlyFileFilter();
      jf.setFileFilter(tff);
    }
    
    if(type=="F1TXT"){
      FTxtFileFilter     ftff=new FTxtFileFilter();
      jf.setFileFilter(ftff);
    }

    if(type=="HPF"){
      HpfFileFilter   hpff=new HpfFileFilter();
      jf.setFileFilter(hpff);
    }

    if(type=="RAS"){
      RasFileFilter   rff=new RasFileFilter();
      jf.setFileFilter(rff);
    }

    if(type=="POD"){
      PodFileFilter pff = new PodFileFilter();
      jf.setFileFilter(pff);
    }
    
    if(type=="ASC"){
      AscFileFilter  aff=new AscFileFilter();
      jf.setFileFilter(aff);
    }    
    
    if(type=="COEF"){
      CoefFileFilter  cff=new CoefFileFilter();
      jf.setFileFilter(cff);
    }
    
    if(type=="HTML"){
    	HTMLFileFilter  hfff=new HTMLFileFilter();
    	jf.setFileFilter(hfff);
    }
    
    if(type=="UXD"){
    	UxdFileFilter  hfff=new UxdFileFilter();
    	jf.setFileFilter(hfff);
    }

    returnVal=jf.showOpenDialog(null);
    if(returnVal==JFileChooser.APPROVE_OPTION){
      sf=jf.getSelectedFile();
      return true;
    }else if(returnVal == 4){
      sf=jf.getCurrentDirectory();
      return true;
    }
    return false;
  }

  /**
   * Returns "" before a selection is made. File.getParent returns null when the chosen file has no
   * parent component.
   */
  public final String getParentPath(){
  	String parentPath="";
  	if(sf!=null)
  		parentPath=sf.getParent();
  	return parentPath;
  }

  /**
   * Null, not "", when nothing has been selected.
   */
  public final String getAbsolutePath(){
    if(sf==null){
      return null;
    }
    String str=sf.getAbsolutePath();
    return str;
  }
  
  /**
   * 選択されたﾌｧｲﾙ名を取得する
   * @return　ﾌｧｲﾙ名
   */
  public final String getFileName(){
  	String fileName="";
  	if(sf==null){
      return fileName;
    }
    fileName=sf.getName();
    return fileName;
  }

  /**
   * 選択されたﾌｧｲﾙの親ﾌｫﾙﾀﾞﾊﾟｽ、or選択されたﾌｫﾙﾀﾞﾊﾟｽ
   * @return　選択されたﾌｧｲﾙの親ﾌｫﾙﾀﾞﾊﾟｽ、or選択されたﾌｫﾙﾀﾞﾊﾟｽ
   */
  
  public final String getFolderPath(){
  	// A chosen file yields its parent folder. A directory, or a path that does not exist as a
  	// file, yields its own absolute path.
  	String path="";
  	if(sf!=null){
  		if(sf.isFile())
  			path=sf.getParent();
  		else
  			path=sf.getAbsolutePath();
  	}
  	return path;
  }


  public static void main(String args[]){
    String home_path;
    Home home=new Home();
    home_path=Home.readHomeDirectory();
    
    DirSelect rd=new DirSelect();
    rd.setStartDir(home_path);
    // Sets type and installs the filter directly, then shows a files-only dialog.
    rd.type="TPF";
    rd.jf.setFileFilter(new TpfFileFilter());
    rd.showDialog(JFileChooser.FILES_ONLY);
    rd.getAbsolutePath();
  }

}
