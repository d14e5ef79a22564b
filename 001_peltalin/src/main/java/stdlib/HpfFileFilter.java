/*
 * Accepts directories, so a Swing file chooser can still be browsed, and files ending in .hpf,
 * .HPF or .Hpf.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class HpfFileFilter extends FileFilter{
    public final boolean accept(File f){
        if(f.isDirectory()){
            return true;
        }
        String filename=f.getName();
        // Other casings, such as .hPF, are rejected.
        if(filename.endsWith(".hpf")||filename.endsWith(".HPF")||filename.endsWith(".Hpf")){
            return true;
        }else{
            return false;
        }
    }
    public final String getDescription(){
        return "*.hpf,*.HPF,*.Hpf";
    }
}
