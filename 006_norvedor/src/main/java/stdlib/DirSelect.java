/*
 * Wraps a Swing JFileChooser so the user can pick files or directories, then reports the choice as
 * path strings. setDirectory must run first because it creates the chooser; the filter setters and
 * showDialog all call the chooser and throw a NullPointerException before then. A filter setter
 * records a type tag, and showDialog applies the filter matching that tag again before opening an
 * open dialog. The path getters then read targetPath, which report no selection as an empty
 * string, or as null in getSelectedPath.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

public class DirSelect {
   /**
    * Evaluated at construction: the root path is read once, and file starts as that root plus a
    * backslash until setDirectory replaces it.
    */
   private Home home = new Home();
   private String rootPath = home.getRootPath();
   private File file = new File(rootPath + "\\");
   private JFileChooser chooser = null;
   /**
    * Holds the last approved selection; a cancelled dialog keeps the previous value, so the
    * getters may report an earlier choice.
    */
   private File targetPath = null;
   private int mode = JFileChooser.FILES_ONLY;
   private String directory = null;
   private String type="";

  public DirSelect(){

  }

  /**
   * Builds a new chooser on each call, so any filter or mode set on an earlier one is lost.
   */
  public final void setDirectory(String directory){
      this.directory = directory;
      file = new File(directory);
      chooser = new JFileChooser(file);
  }



  /**
   * EXE has no branch in showDialog, so this filter is still the active one when the dialog opens.
   */
  public final void setExeFilter(){
      type = "EXE";
      chooser.setFileFilter(new ExeFileFilter());
  }

  public final void setAscFilter(){
      type = "ASC";
      chooser.setFileFilter(new AscFileFilter());
  }

  public final void setTxtFilter(){
      type = "TXT";
      chooser.setFileFilter(new TxtFileFilter());
  }


  public final File[] getSelectedFiles(){
    File file[] = null;
    if (chooser != null){
     file = chooser.getSelectedFiles();
    }
    return file;
  }



   /**
    * 選択ダイアログの設定
    * @param mode int
    * @return boolean
    */
   public final boolean showDialog(int mode) {
     // A mode equal to one of JFileChooser's selection constants is passed to
     // setFileSelectionMode; other values leave the chooser's mode as it was.
     boolean assign = false;
     this.mode = mode;
     if (this.mode == 4){
      chooser.setMultiSelectionEnabled(true);
     }

     if (this.mode == JFileChooser.DIRECTORIES_ONLY){
       chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
     }
     if (this.mode == JFileChooser.FILES_ONLY){
       chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
     }
     if (this.mode == JFileChooser.FILES_AND_DIRECTORIES){
       chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
     }

     // type holds one tag, so at most one of these branches runs; it makes the matching filter
     // active, which may be the same filter a setter already set.
     if (type =="CSV"){
        chooser.setFileFilter(new CsvFileFilter());
     }

     if (type =="color"){
        chooser.setFileFilter(new ColorFileFilter());
     }

     if (type =="STDODF"){
        chooser.setFileFilter(new StdOdfFileFilter());
     }
     if (type == "popLAODF"){
        chooser.setFileFilter(new PopLaOdfFileFilter());
     }
     if (type == "HODF"){
        chooser.setFileFilter(new HodfFileFilter());
     }
     if (type == "popLAP"){
         chooser.setFileFilter(new PopLapFileFilter());
     }

     if (type =="bunge"){
          chooser.setFileFilter(new BungeFileFilter());
      }

      if (type =="FUL"){
           chooser.setFileFilter(new FulFileFilter());
       }

       if (type =="BIN"){
            chooser.setFileFilter(new BinFileFilter());
        }

       if (type =="RAW"){
            chooser.setFileFilter(new RawFileFilter());
        }

       if (type =="TPF"){
            chooser.setFileFilter(new TpfFileFilter());
        }

       if (type =="TXT"){
            chooser.setFileFilter(new TxtFileFilter());
        }
      if (type =="Txt"){
            chooser.setFileFilter(new TxtLowerFileFilter());
        }
      if (type =="F1TXT"){
         chooser.setFileFilter(new F1TxtFileFilter());
      }

      if (type == "HPF"){
        chooser.setFileFilter(new HpfFileFilter());
      }

       if (type =="RAS"){
            chooser.setFileFilter(new RasFileFilter());
        }

        if (type =="POD"){
             chooser.setFileFilter(new PodFileFilter());
         }

         if (type =="ASC"){
              chooser.setFileFilter(new AscFileFilter());
          }
          if (type =="COEF"){
               chooser.setFileFilter(new CoefFileFilter());
           }

         if (type =="HTML"){
            chooser.setFileFilter(new HTMLFileFilter());
        }

       if (type =="UXD"){
            chooser.setFileFilter(new UxdFileFilter());
        }



     // Approve stores the selected file and returns true; cancel returns false without touching
     // targetPath.
     int state = chooser.showOpenDialog(null);
       if(state == JFileChooser.APPROVE_OPTION){
         targetPath = chooser.getSelectedFile();
         assign = true;
        }
        else if (state == JFileChooser.CANCEL_OPTION) {
         assign = false;
        }
        else if (state == 4) {
         targetPath = chooser.getCurrentDirectory();
         assign = true;
        }
      return assign;
    }

  public final String getParentPath(){
    String path = "";
    if  (targetPath != null){
        path = targetPath.getParent();
    }
    return path;
  }

  public final String getSelectedPath(){
   String path;
   if (targetPath == null){
    path = null;
   }
   else{
    path = targetPath.getAbsolutePath();
   }
   return path;
  }

/**
 * isFile checks the disk: a regular file yields its parent folder, and anything else, including a
 * directory or a path that does not exist, is returned whole.
 */
public final String getSelectedDirectory(){
 String path = "";
 if (targetPath != null){
  if (targetPath.isFile() == true){
   path = targetPath.getParent();
  }
  else{
   path = targetPath.getAbsolutePath();
  }
 }
return path;
}

  /**
   * Manual check with the TPF filter; the chosen path is read and then discarded.
   */
  public static void main(String[] args){
    Home home = new Home();
    String rootPath = home.getRootPath();

    DirSelect dp = new DirSelect();
    dp.setDirectory(rootPath);
    dp.type = "TPF";
    dp.chooser.setFileFilter(new TpfFileFilter());
    dp.showDialog(JFileChooser.FILES_ONLY);
    dp.getSelectedPath();
  }
}
