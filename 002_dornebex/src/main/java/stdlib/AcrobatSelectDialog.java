/*
 * Dialog that lets a user pick the Acrobat Reader program, saves its path in the text file
 * basePath\CTR\work\AcroBat\Reader, and opens PDF manuals with it. The three buttons pass the
 * dialog to their listeners, and RegisterActionListener saves pendingPath into that file.
 * readReaderPath reads the file back, both to fill the label when the dialog opens and to supply
 * the program in openManual. Until a path is registered, the program entry handed to AppsExec is
 * an empty string.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AcrobatSelectDialog extends JDialog {
  private Home home = new Home(); String basePath = Home.getBasePath(); private JPanel contentPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel formPanel = new JPanel();
  private JButton selectButton = new JButton();
  JLabel pathLabel = new JLabel();
  private JButton registerButton = new JButton();
  private JButton exitButton = new JButton();
  /**
   * Path chosen but not yet saved; it starts empty, and the register listener saves it only if it
   * names an existing file.
   */
  String pendingPath = "";

  private AcrobatSelectDialog(Frame owner,String title,boolean modal) {super((Frame) null,title,false);
    try {
      contentPanel.setLayout(borderLayout);
      formPanel.setBackground(Color.white);

      setTitle("Acrobat reader select");
      // With no layout manager, each component's setBounds rectangle is its exact pixel position
      // inside the white panel.
      formPanel.setLayout(null);
      selectButton.setBounds(new Rectangle(25, 18, 209, 29));
      selectButton.setFont(new Font("Dialog", Font.PLAIN, 14));
      selectButton.setText("Acrobat reader select");
      selectButton.addActionListener(new ReaderSelectActionListener(this));
      pathLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
      pathLabel.setToolTipText("");
      pathLabel.setBounds(new Rectangle(28, 54, 613, 28));
      registerButton.setBounds(new Rectangle(211, 101, 92, 29));
      registerButton.setFont(new Font("Dialog", Font.PLAIN, 14));
      registerButton.setToolTipText("");
      registerButton.setText("Register");
      registerButton.addActionListener(new RegisterActionListener(this));
      exitButton.setBounds(new Rectangle(315, 100, 79, 31));
      exitButton.setFont(new Font("Dialog", Font.PLAIN, 14));
      exitButton.setText("Exits");
      exitButton.addActionListener(new ExitActionListener(this));
      getContentPane().add(contentPanel);
      contentPanel.add(formPanel, BorderLayout.CENTER);
      formPanel.add(selectButton, null);
      formPanel.add(pathLabel, null);
      formPanel.add(registerButton, null);
      formPanel.add(exitButton, null);

      pack();
      // Shows the registered reader path, or nothing when none has been saved yet.
      pathLabel.setText(readReaderPath());
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public AcrobatSelectDialog() {this(null,"",false);}

  public final String readReaderPath(){
    String str="";

    // The file is checked first, so an unregistered reader yields an empty string without calling
    // FileRead.
    File dir=new File(basePath+"\\CTR\\work\\AcroBat\\Reader");
    if (dir.exists()) str=new FileRead(basePath+"\\CTR\\work\\AcroBat\\Reader").readContents();

    return str;
  }

  public final void openManual(String app){
    // A name not ending in pdf (case-sensitive) is resolved to a manual file: app Foo becomes
    // basePath\CTR\<folder>\Soft\Foo\Foo.pdf, where the escaped folder name is used if it exists
    // and Manual otherwise.
    if (!app.endsWith("pdf")){
      String xManualLabo="\u8aac\u660e\u66f8";
      String nxManualLabo="Manual";

      String manualPath=basePath+"\\CTR\\"+xManualLabo;
      File dir=new File(manualPath);
      if (!dir.exists()) manualPath=basePath+"\\CTR\\"+nxManualLabo;

      app=manualPath+"\\Soft\\"+app+"\\"+app+".pdf";
    }

    File dir=new File(app);
    if (!dir.exists()){
      // A missing manual is reported by writing a one-line message to basePath\CTR\tmpfile and
      // displaying that file.
      String[] str={"The instruction manual isn't found."};
      new FileLineWriter(basePath+"\\CTR\\tmpfile").writeLines(str);
      new TextDisplayExec().display(basePath+"\\CTR\\tmpfile",false);
    }
    else{
      // Command entries: the registered reader first, then the PDF to open in it.
      String[] str=new String[2];
      str[0]=readReaderPath();
      str[1]=app;
      new AppsExec(str);

      str=null;
    }
  }
}
