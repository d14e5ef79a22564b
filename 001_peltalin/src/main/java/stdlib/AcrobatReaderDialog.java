/*
 * Builds a non-modal Swing dialog for choosing the Acrobat Reader executable, and opens PDF
 * manuals with that executable. The constructor lays out a select button, a path label, and
 * register and exit buttons. It then fills the label with the path stored in the
 * CTR\work\AcroBat\Reader file under the home directory. AcrobatSelectListener writes a newly
 * chosen path into messageLabel and selectedPath, which are package-private so it can reach them.
 * openManual reads the stored path again through readReaderPath each time it runs.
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

public final class AcrobatReaderDialog extends JDialog{
    String homeDir=Home.getHomeDir();
    private JPanel contentPanel=new JPanel();
    private BorderLayout borderLayout=new BorderLayout();
    private JPanel buttonPanel=new JPanel();
    private JButton selectButton=new JButton();
    JLabel messageLabel=new JLabel();
    private JButton registerButton=new JButton();
    private JButton exitButton=new JButton();
    /**
     * Last executable picked through AcrobatSelectListener. It stays empty until a pick succeeds,
     * and it is separate from the stored path that readReaderPath returns.
     */
    String selectedPath="";
    public AcrobatReaderDialog(){
        this(null,"");
    }
    private AcrobatReaderDialog(Frame owner,String title){
        super((Frame)null,title,false);
        try{
            contentPanel.setLayout(borderLayout);
            this.buttonPanel.setBackground(Color.white);
            this.setTitle("Acrobat reader select");
            // With a null layout, every control is placed only by the setBounds rectangles below,
            // so moving or resizing a control means editing its Rectangle.
            this.buttonPanel.setLayout(null);
            this.selectButton.setBounds(new Rectangle(25, 18, 209, 29));
            this.selectButton.setFont(new Font("Dialog", 0, 14));
            this.selectButton.setText("Acrobat reader select");
            this.selectButton.addActionListener(new AcrobatSelectListener(this));
            this.messageLabel.setFont(new Font("Dialog", 0, 14));
            this.messageLabel.setToolTipText("");
            this.messageLabel.setBounds(new Rectangle(28, 54, 613, 28));
            this.registerButton.setBounds(new Rectangle(211, 101, 92, 29));
            this.registerButton.setFont(new Font("Dialog", 0, 14));
            this.registerButton.setToolTipText("");
            this.registerButton.setText("Register");
            this.registerButton.addActionListener(new AcroBatLaunchListener(this));
            this.exitButton.setBounds(new Rectangle(315, 100, 79, 31));
            this.exitButton.setFont(new Font("Dialog", 0, 14));
            this.exitButton.setText("Exits");
            this.exitButton.addActionListener(new CloseWindowListener(this));
            this.getContentPane().add(contentPanel);
            this.contentPanel.add(buttonPanel, BorderLayout.CENTER);
            this.buttonPanel.add(selectButton,null);
            this.buttonPanel.add(messageLabel,null);
            this.buttonPanel.add(registerButton, null);
            this.buttonPanel.add(exitButton, null);
            this.pack();
            String readerPath=readReaderPath();
            this.messageLabel.setText(readerPath);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns the first line of the Reader file, or an empty string when that file does not exist;
     * the local selectedPath shadows the field, which stays untouched.
     */
    public final String readReaderPath(){
        String selectedPath="";
        File f=new File(this.homeDir+"\\CTR\\work\\AcroBat\\Reader");
        if(f.exists()){
            FileRead fr=new FileRead(this.homeDir+"\\CTR\\work\\AcroBat\\Reader");
            selectedPath=fr.readFirstLine();
        }
        return selectedPath;
    }
    public final void openManual(String manual){
        // A name not ending in pdf is turned into a path: with manual "Foo" and no 説明書 folder it
        // becomes homeDir\CTR\Manual\Soft\Foo\Foo.pdf.
        if(manual.endsWith("pdf")==false){
            String manualPath=this.homeDir+"\\CTR\\説明書";
            File xyz=new File(manualPath);
            if(xyz.exists()==false){
                manualPath=this.homeDir+"\\CTR\\Manual";
            }
            manual=manualPath+"\\Soft\\"+manual+"\\"+manual+".pdf";
        }
        File ins=new File(manual);

        if(ins.exists()){
            // The reader path goes first and the PDF path second in the array handed to AppsExec.
            String[] pathName={this.readReaderPath(),manual};
            AppsExec ae=new AppsExec(pathName);
        }else{

            // When the PDF is absent, this message is written to CTR\tmpfile and shown through
            // TextDisplayExec instead.
            String[] txt={"The instruction manual isn't found."};
            FileLineWriter flw=new FileLineWriter(this.homeDir+"\\CTR\\tmpfile");
            flw.writeLines(txt);
            TextDisplayExec tde=new TextDisplayExec();
            tde.display(this.homeDir+"\\CTR\\tmpfile",false);
        }
    }
}
