/*
 * Builds a fixed-size window with absolute positioning: a titled panel holds a Select button and a
 * path label, and an OK button sits below it. Each button hands this frame to its listener object.
 * restoreSelectedPath works apart from the window. It reads the first line of Acroexist.txt under
 * the home directory and stores that line in selectedPath when it names an existing file or
 * directory.
 */
package stdlib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Acrobat Readerのインストール場所を指定する画面
 */
public class AcrobatReader extends JFrame{

  /**
   * Computed when the instance is created, so acroexistPath below is built from the directory in
   * effect at construction.
   */
  String baseDir = Home.readHomeDirectory();

  //1階パネル、2階パネルの定義
  private JPanel spacerPanel       = new JPanel();
  private JPanel footerPanel       = new JPanel();
  private JPanel selectPanel       = new JPanel();
  private Border etchedBorder;
  private TitledBorder titledBorder;
  private JToggleButton okButton   = new JToggleButton();
  private JButton selectButton     = new JButton();
  JLabel pathLabel  = new JLabel();
  /**
   * Read only by restoreSelectedPath.
   */
  String acroexistPath = baseDir + "/CTR/Doc/Acroexist.txt";
  boolean ready  = true;
  String selectedPath = "";
    
  //コンストラクタ
  public AcrobatReader(){
    //ContentPanne内にあるGUIデザインを手動で組む設定
    try {
       //1階パネルの定義 1階パネルにタイトルをつける場合
       etchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
       titledBorder = new TitledBorder(etchedBorder,"AcrobatReader");
       // With a null layout every child must get explicit bounds through setBounds, as each one
       // below does.
       this.getContentPane().setLayout(null); //レイアウトはnull
       this.setLocale(Locale.getDefault());
       spacerPanel.setLayout(null);
       footerPanel.setLayout(null);

       //2階パネルの定義
       selectPanel.setBorder(titledBorder);
       selectPanel.setBounds(new Rectangle(13, 11, 676, 60));
       selectPanel.setLayout(null);
       this.setSize(new Dimension(720, 200));

       //OKボタンの設定
       okButton.setText("OK");
       okButton.setBounds(new Rectangle(291, 92, 71, 31));
       // The listener receives this frame, so it can reach fields such as selectedPath and
       // pathLabel.
       okButton.addActionListener(new AcrobatCloseListener(this));
       //選択ボタンの設定
       selectButton.setBounds(new Rectangle(7, 25, 74, 23));
       selectButton.setText("Select");
       // Receives this frame as well, so the directory it chooses can be placed in the frame's
       // fields.
       selectButton.addActionListener(new DirSelectAction(this));
       //選択されたパスをpathLabelに表示する
       pathLabel.setText("");
       pathLabel.setBounds(new Rectangle(93, 23, 573, 25));

	   //1階のパネルを作成
       this.getContentPane().add(spacerPanel, null);
	   this.getContentPane().add(footerPanel, null);
	   this.getContentPane().add(selectPanel, null);
       //2階のパネルを作成
       selectPanel.add(selectButton, null);
       selectPanel.add(pathLabel, null);
       //ボタンを追加
       this.getContentPane().add(okButton, null);
    } catch(Exception exception) {
       exception.printStackTrace();
    }
  }

  public static void main(String[] args){
    AcrobatReader frameObj = new AcrobatReader();
    frameObj.show();
  }

  //Acroexist.txtに書かれたパスが存在すればselectedPathに設定する
  public boolean restoreSelectedPath(){
    // Stays false when the file is missing, when its first line is null or when that line names no
    // existing path, and selectedPath is then left as it was.
    boolean found = false;
    File ace;
    if((ace = new File(acroexistPath)).exists()){
      FileRead rea = new FileRead(acroexistPath); //Acroexist.txtを読み込む
      String textExist = rea.readFirstLine();
      File f;
      // The null test comes first, so a file with no first line never reaches the File
      // constructor.
      if(textExist != null && (f= new File(textExist)).exists()){
        selectedPath = textExist;
        found = true;
      }
    }
    return found;
  }
      
}
