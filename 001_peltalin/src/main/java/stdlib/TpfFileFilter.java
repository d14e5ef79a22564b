/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .tpf,
 * .TPF or .Tpf.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class TpfFileFilter extends FileFilter{
    public final boolean accept(File f){
        if(f.isDirectory()){
            return true;
        }
        String filename=f.getName();
        // Other casings, such as .tPF, are rejected.
        if(filename.endsWith(".tpf")||filename.endsWith(".TPF")||filename.endsWith(".Tpf")){
            return true;
        }else{
            return false;
        }
    }
    public final String getDescription(){
        return "*.tpf,*.TPF,*.Tpf";
    }
}
