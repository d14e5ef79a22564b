package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class DirChooseListener implements ActionListener{

  private AcrobatSelectDialog owner;

  DirChooseListener(AcrobatSelectDialog owner){
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e){

    AcrobatSelectDialog parent = this.owner;

    DirSelect ds = new DirSelect();
    ds.setStartDir(parent.home_path);
    ds.useExeFilter();
    ds.showDialog(0);

    String path = ds.getAbsolutePath();
    // Only a path that exists on disk replaces the label text and pathText; a cancel (null) changes nothing.
    if(path != null && new File(path).exists()){
      parent.pathLabel.setText(path);
      parent.pathText = path;



    }
  }


}
