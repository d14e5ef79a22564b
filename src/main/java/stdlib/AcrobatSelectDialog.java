/*
 * Builds a modeless Acrobat Reader setup dialog with a select button, a label showing the
 * registered reader path, a register button and an exit button, each wired to its own listener
 * that receives this dialog. The reader path comes from the first line of
 * home/CTR/work/AcroBat/Reader and is read again on every call to getReaderPath. openManual turns
 * a manual name into a PDF path and launches the reader on it through AppsExecList. When the PDF
 * is absent, it writes a one-line message to a temporary file and opens that file with
 * TextDisplayExec instead.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title:Acrobat Reader select
 *
 */
public final class AcrobatSelectDialog extends JDialog
  {
  private Home home=new Home();
  /**
   * Read once when the dialog is created; every path built in this class starts from it.
   */
  String  home_path=Home.readHomeDirectory();
  private JPanel contentPanel = new JPanel();//コンポーネントを入れる箱
  private BorderLayout layout = new BorderLayout();//箱の後ろについてるやつ
  private JPanel buttonPanel  = new JPanel();
  private JButton selectButton = new JButton();
  JLabel pathLabel =new JLabel();
  private JButton registerButton = new JButton();
  private JButton exitButton = new JButton();
  String pathText="";

  public AcrobatSelectDialog()
  {
    // Opens with no owner, an empty title and modeless; the title is replaced in the constructor
    // body.
    this((Frame) null, "", false);
  }

  private AcrobatSelectDialog( Frame parent, String title, boolean modal)
  {
    // Passes a null owner and false no matter what parent and modal hold, so the dialog is always
    // ownerless and modeless.
    super((Frame) null, title, false);
    //モードレスはfalse
    try
    {
      contentPanel.setLayout(layout);
      buttonPanel.setBackground(Color.white);
      this.setTitle("Acrobat reader select");
      // A null layout means each component is placed only by the pixel rectangle given to
      // setBounds.
      buttonPanel.setLayout(null);

      selectButton.setBounds(new Rectangle(25, 18, 209, 29));
      selectButton.setFont(new java.awt.Font("Dialog", 0, 14));
      selectButton.setText("Acrobat reader select");
      selectButton.addActionListener(new DirChooseListener(this));
    
      pathLabel.setFont(new java.awt.Font("Dialog", 0, 14));
      pathLabel.setToolTipText("");
      pathLabel.setBounds(new Rectangle(28, 54, 613, 28));

      registerButton.setBounds(new Rectangle(211, 101, 92, 29));
      registerButton.setFont(new java.awt.Font("Dialog", 0, 14));
      registerButton.setToolTipText("");
      registerButton.setText("Register");
      registerButton.addActionListener(new AcroBatLaunchListener(this));
    
      exitButton.setBounds(new Rectangle(315, 100, 79, 31));
      exitButton.setFont(new java.awt.Font("Dialog", 0, 14));
      exitButton.setText("Exits");
      exitButton.addActionListener(new DisposeListener(this));
    
      //２段ある箱のうちの上になる
      this.getContentPane().add(contentPanel);
      //２段ある箱のうち下の箱に上の箱をおく
      contentPanel.add(buttonPanel, BorderLayout.CENTER);
      //上の箱にBUTTONおく
      buttonPanel.add(selectButton, null);
      buttonPanel.add(pathLabel, null);
      buttonPanel.add(registerButton, null);
      buttonPanel.add(exitButton, null);

      pack();
      // The label is filled after pack; it shows an empty string when no reader has been
      // registered.
      pathLabel.setText(getReaderPath());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
   /**
    *Acrobat Readerのpathを読込む。
    */
   public final String getReaderPath(){
	 File file=null;
	 String path="";
     // When the registration file is absent, path stays "". FileRead may follow a #FILENAME#
     // header in that file to a different file, and it returns null if the file it reads is empty.
     if((file=new File(home_path+"/CTR/work/AcroBat/Reader")).exists()){
     	 FileRead fr=new FileRead(home_path+"/CTR/work/AcroBat/Reader");
     	 path=fr.readFirstLine();
     }
   	 return path;
   }
   
   public final void openManual(String arg){
     File file=null;
     String pathToBeOpen=arg;
     // An argument not ending in "pdf" is taken as a manual name. For example, "Foo" becomes
     // home/CTR/説明書/Soft/Foo/Foo.pdf, or home/CTR/Manual/Soft/Foo/Foo.pdf when the 説明書 folder does
     // not exist.
     if(!arg.endsWith("pdf")){//command
       String docuPath=home_path+"/CTR/説明書";
       if(!(file=new File(docuPath)).exists()){
         docuPath=home_path+"/CTR/Manual";
       }
       pathToBeOpen=docuPath+"/Soft/"+arg+"/"+arg+".pdf";
     }
     if((file=new File(pathToBeOpen)).exists()){
      String reader=getReaderPath();
      // The command array holds the reader executable first and the document second.
      String cmd1[]={reader,pathToBeOpen};
      AppsExecList ae=new AppsExecList(cmd1);
      ae=null;
      return;
     }else{
       // Fallback when the PDF is missing: the message is written to home/CTR/tmpfile and shown in
       // a text viewer, not in the reader.
       String []msg={"The instruction manual isn't found."};
       String tmpPath=home_path+"/CTR/tmpfile";
       FileLineWriter fc=new FileLineWriter(tmpPath);
       fc.writeLines(msg);
       TextDisplayExec tde=new TextDisplayExec();
       tde.openDocument(tmpPath, false);
     }
     return;
   }
   
   
}
