/*
 * Wraps a single JFileChooser. setDirectory creates it at a folder, setTxtFilter or the fileType
 * field choose a filter, and showDialog applies the selection mode and filter and opens the
 * dialog; the getters then read back the choice. setDirectory must run first, because chooser
 * stays null until then and the other calls dereference it. Settings accumulate on the one
 * chooser, so a mode or filter set by one showDialog call remains for the next unless it is
 * overwritten.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * DirSelect : select file or dir
 *
 */


public class DirSelect 
{

  private Home home=new Home();
  private String homeDir=home.getHomeDir();

  /**
   * Starting folder until setDirectory replaces it; the chooser is not built from this default.
   */
  private File currentDir= new File(homeDir+"\\");
  JFileChooser chooser =null;
  
  private File selected=null;
  private int mode=0;
  
  private String dirPath = null;
  
  /**
   * Filter key read by showDialog, where it is compared by reference.
   */
  String fileType ="";
  
  //***************************************************************************
  // setDirectory()
  //***************************************************************************
          
  public final void setDirectory( String PATH)
  {
    // A new chooser replaces any earlier one, dropping its filter, mode and selection.
    dirPath=PATH;
    currentDir= new File(PATH);
    chooser = new JFileChooser(currentDir);
  }
  
  //***************************************************************************
  // setTxtFilter()
  //***************************************************************************
  
   public final void setTxtFilter()
   { 
     fileType ="TXT";
     // Throws NullPointerException if setDirectory has not run; the key also makes showDialog set
     // the same filter again.
     chooser.setFileFilter(new TxtFileFilter());
   }
   
   //***************************************************************************
   // getSelectedFiles() (multiple)
   //***************************************************************************
   
    public final File[] getSelectedFiles()
    {
     // null before setDirectory; otherwise the chooser's multiple selection, which can hold
     // several files only after a mode 4 dialog.
     File[] r=null;
     if(chooser!=null)
     {
      r=chooser.getSelectedFiles();
     }
     
     return r;
    }
   
  //***************************************************************************
  // showDialog
  //***************************************************************************
  
  /**
   * 
   * @param  M_ : selection mode 
   *              4 multiple files
   *              2 both files and folders
   *              1 only dirs
   *              0 only files
   * @return true selected
   *         false not selected
   */
   
   public final boolean showDialog(int M_)
      {
  	   int returnVal;
  	
  	   // Mode 4 only turns multi-selection on and leaves the file-selection mode as it was; a mode
  	   // not listed changes nothing.
  	   mode=M_;
  	
  	   if(mode==4)
  	   {
  	   	 chooser.setMultiSelectionEnabled(true);
  	   }
     
  	   if(mode==2)
  	   {
  		   chooser.setFileSelectionMode(
  				   JFileChooser.FILES_AND_DIRECTORIES);

  	   }
  	   if(mode==1)
  	   {
  		   chooser.setFileSelectionMode(
  				   JFileChooser.DIRECTORIES_ONLY);
  	   }
  	
  	   if(mode==0)
  	   {
  	     chooser.setFileSelectionMode(
  	    		   JFileChooser.FILES_ONLY );
  	   }
  	 
  	    // These tests compare references, so a key matches only when fileType holds the same
  	    // literal string, as setTxtFilter and main assign; an unknown key keeps the current
  	    // filter.
  	    if(fileType=="CSV")
  	    {
  	        chooser.setFileFilter(new CsvFileFilter());
  	    }

  	   if(fileType=="color")
  	   {
  	       chooser.setFileFilter(new ColorFileFilter());
  	   }
  	     
         if(fileType=="STDODF")
         {
           chooser.setFileFilter(new StdOdfFileFilter());
         }
         
         if(fileType=="popLAODF")
         {
           chooser.setFileFilter(new PopLaOdfFileFilter());
         }

         if(fileType=="HODF")
         {
           chooser.setFileFilter(new HodfFileFilter());
         }

         if(fileType=="popLAP")
         {
           chooser.setFileFilter(new PopLapFileFilter());
         }
         
         if(fileType=="bunge")
         {
           chooser.setFileFilter(new BungeFileFilter());
         }
         
         if(fileType=="FUL")
         {
           chooser.setFileFilter(new FulFileFilter());
         }
         
         if(fileType=="BIN")
         {
           chooser.setFileFilter(new BinFileFilter());
         }
         
        
         if(fileType=="RAW")
         {
           chooser.setFileFilter(new RawFileFilter());
         }
         
         if(fileType=="TPF")
         {
           chooser.setFileFilter(new TpfFileFilter());
         }
         if(fileType=="TXT")
         {
           chooser.setFileFilter(new TxtFileFilter());
         }
         
         if(fileType=="Txt")
         {
           chooser.setFileFilter(new MixedTxtFileFilter());
         }
         if(fileType=="F1TXT")
         {
           chooser.setFileFilter(new F1TxtFileFilter());
         }
         if(fileType=="HPF")
         {
           chooser.setFileFilter(new HpfFileFilter());
         }
         if(fileType=="RAS")
         {
           chooser.setFileFilter(new RasFileFilter());
         }

         if(fileType=="POD")
         {
           chooser.setFileFilter(new PodFileFilter());
         }
         
         if(fileType=="ASC")
         {
           chooser.setFileFilter(new AscFileFilter());
         }

         if(fileType=="COEF")
         {
           chooser.setFileFilter(new CoefFileFilter());
         }

         if(fileType=="HTML")
         {
           chooser.setFileFilter(new HTMLFileFilter());
         }

         if(fileType=="UXD")
         {
           chooser.setFileFilter(new UxdFileFilter());
         }

         
         // Opens a modal dialog with no parent component and blocks until it closes.
         returnVal = chooser.showOpenDialog(null);
         
         
         // An approved dialog stores the chosen file, and a result of 4 stores the chooser's
         // current folder instead; any other result keeps the earlier selection and returns false.
         if (returnVal == JFileChooser.APPROVE_OPTION) 
         {
          selected=chooser.getSelectedFile();
          return true;
         } 
         else if(returnVal == 4)
         {selected=chooser.getCurrentDirectory();
          return true;
         }
         return false;
   }

   /**
    * null until a dialog has stored a selection.
    */
   public final String getSelectedPath()
   { if(selected== null)
       {return null;}
     else
       {return selected.getAbsolutePath();}
    }
   
   public final String getSelectedDir()
   { 
	 // Empty when nothing is selected; a file gives its parent folder, and anything else,
	 // including a path that does not exist, gives its own absolute path.
	 String retFile="";
	   if(selected!=null)
       {
    	   if(selected.isFile()) {retFile = selected.getParent();}
    	   else{retFile=selected.getAbsolutePath();}
       }
     
      return retFile;
    }
   
   
   public static void main(String[] args)
 {
  Home home=new Home();
  String HomeDir=home.getHomeDir();
  
  DirSelect myDS = new DirSelect();  

    
 myDS.setDirectory(HomeDir);
 
 // The filter is set here directly, then set again by showDialog because fileType matches.
 myDS.fileType="TPF";
 myDS.chooser.setFileFilter(new TpfFileFilter());
 myDS.showDialog(0);
 String s = myDS.getSelectedPath();
 
 } 
 
 
 
}
