/*
 * Builds the main window for choosing a directory of TXT2 input files and launching external
 * display programs on them. The constructor lays out menus, buttons and two combo boxes with
 * absolute bounds, and wires each control to a listener that receives this frame. selectDirectory
 * fills selectedDir and selectedFiles and enables the action buttons. showPoleDisplay and
 * showContourDisplay then start one java -jar process per file through launchProcesses, which
 * keeps the Process handles in displayProcesses. exitApplication destroys any kept processes
 * before calling System.exit, and closing the window leads there too.
 */
package sellavo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.AppsExecList;
import stdlib.DirSelect;
import stdlib.GetHomeDir;
import stdlib.HKLget;
import stdlib.Home;

public class MainFrame extends JFrame {

    private Home home = new Home();
    /**
     * Read once when the frame is built; launchProcesses appends /CTR/bin/ and a jar name to it to
     * form the command for each external display program.
     */
    private String homeDir = Home.readHomeDirectory();
    private JPanel contentPane;
    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem exitItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem versionItem = new JMenuItem();
    private BorderLayout layout = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private JPanel inputPanel = new JPanel();
    private TitledBorder inputBorder;

    private JButton openButton = new JButton();
    private JLabel dirLabel = new JLabel();
    private JLabel filesLabel = new JLabel();
    private JPanel buttonPanel = new JPanel();
    private Border panelBorder;

    private JButton polefigureButton = new JButton();
    private Stringdisp stringDisplay = new Stringdisp();
    /**
     * Package-private so listeners in this package can read it. DirectionComboListener disables
     * directionCombo and resets it to its first entry whenever any entry but the first is chosen
     * here.
     */
    JComboBox orientationCombo = new JComboBox(new String[] {"Orthorombic", "Monoclinic(Top and bottom)","Monoclinic(Right and left)"});
    JComboBox directionCombo   = new JComboBox(new String[] {"Alfa Direction", "Beta Direction"});
  
    private JButton calcButton  = new JButton();
    private GetHomeDir homeDirHelper;
    private String[] fileNames  = null;     //file names in selected directory
    /**
     * Replaced on each launchProcesses call after the previous processes are destroyed, so only
     * the latest batch of windows stays open.
     */
    private Process[] displayProcesses;   //for selected files
    String[] selectedFiles = null;         //files selected from file list

    private int index;
    String selectedDir = null;            //selected directory

    Process[] contourProcesses = null; //contour display
    private JButton contourButton = new JButton();
    private JMenu manualMenu = new JMenu();
    private JMenuItem acrobatItem = new JMenuItem();
    private JMenuItem manualItem = new JMenuItem();
    
    //Construct the frame
    public MainFrame() {
        // Without this mask processWindowEvent would not be called for window events such as
        // closing.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Any exception during setup is only printed, so the frame can still appear with just the
        // controls configured before the failure.
        try {
        	contentPane = (JPanel)getContentPane();
            inputBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white, new Color(165, 163, 151)), "Input files(TXT2)");
            panelBorder =
                new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            contentPane.setLayout(this.layout);
            this.getContentPane().setBackground(Color.white);
            this.setSize(new Dimension(930, 265));
            this.setTitle("PoleSellaVo Ver1.00 by Example Lab");
            fileMenu.setBackground(Color.cyan);
            fileMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            fileMenu.setText("File");
            
            exitItem.setBackground(Color.cyan);
            exitItem.setFont(new java.awt.Font("Dialog", 0, 14));
            exitItem.setText("Exit");
            exitItem.addActionListener(new ExitListener(this));
            
            helpMenu.setBackground(Color.cyan);
            helpMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            helpMenu.setText("Help");
            
            versionItem.setBackground(Color.cyan);
            versionItem.setFont(new java.awt.Font("Dialog", 0, 14));
            versionItem.setText("Version");
            versionItem.addActionListener(new PlaceholderListener(this));
            
            menuBar.setBackground(Color.cyan);
            centerPanel.setBackground(Color.white);
            // centerPanel, inputPanel and buttonPanel all use null layouts, so every child needs
            // explicit bounds from setBounds or it gets no size on screen.
            centerPanel.setLayout(null);
            inputPanel.setBackground(Color.white);
            inputPanel.setBorder(inputBorder);
            inputPanel.setBounds(new Rectangle(6, 6, 906, 96));
            inputPanel.setLayout(null);
            openButton.setBounds(new Rectangle(18, 20, 60, 30));
            openButton.setIcon(new ImageIcon(MainFrame.class.getResource("openFile2.gif")));
            openButton.addActionListener(new OpenListener(this));
            dirLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            dirLabel.setText("");
            dirLabel.setBounds(new Rectangle(87, 22, 806, 28));
            filesLabel.setFont(new java.awt.Font("Dialog", 0, 14));
            filesLabel.setBounds(new Rectangle(20, 53, 877, 31));
            buttonPanel.setBackground(Color.white);
            buttonPanel.setBorder(panelBorder);
            buttonPanel.setBounds(new Rectangle(8, 107, 903, 68));
            buttonPanel.setLayout(null);
            polefigureButton.setBackground(SystemColor.control);
            polefigureButton.setBounds(new Rectangle(6, 14, 141, 30));
            polefigureButton.setEnabled(true);
            polefigureButton.setFont(new java.awt.Font("Dialog", 0, 14));
            polefigureButton.setText("Polefigure Disp");
            polefigureButton.addActionListener(new PoleDisplayListener(this));
            orientationCombo.setFont(new java.awt.Font("Dialog", 0, 14));
            orientationCombo.setBounds(new Rectangle(357, 15, 244, 30));
            // Each listener is handed this frame and calls back into it, for example into
            // selectDirectory or the launch methods, so the fields and methods they use must stay
            // package-visible.
            orientationCombo.addActionListener(new DirectionComboListener(this));
            directionCombo.setBackground(Color.white);
            directionCombo.setFont(new java.awt.Font("Dialog", 0, 14));
            directionCombo.setBounds(new Rectangle(610, 16, 170, 30));
            directionCombo.addActionListener(new UnusedListener(this));
            calcButton.setBackground(SystemColor.control);
            calcButton.setBounds(new Rectangle(791, 13, 96, 33));
            calcButton.setFont(new java.awt.Font("Dialog", 0, 14));
            calcButton.setText("Calc");
            calcButton.addActionListener(new RunListener(this));
            contourButton.setBounds(new Rectangle(154, 15, 194, 29));
            contourButton.setFont(new java.awt.Font("Dialog", 0, 14));
            contourButton.setText("ContourDisplay");
            contourButton.addActionListener(new ContourDisplayListener(this));
            manualMenu.setBackground(Color.cyan);
            manualMenu.setFont(new java.awt.Font("Dialog", 0, 14));
            manualMenu.setText("Manual");
            acrobatItem.setBackground(Color.cyan);
            acrobatItem.setFont(new java.awt.Font("Dialog", 0, 14));
            acrobatItem.setText("Acrobat");
            acrobatItem.addActionListener(new AcrobatListener(this));
            manualItem.setBackground(Color.cyan);
            manualItem.setFont(new java.awt.Font("Dialog", 0, 14));
            manualItem.setText("Manual");
            manualItem.addActionListener(new ManualListener(this));
            // Menus and panels are assembled only after every component is configured; setJMenuBar
            // attaches the finished bar last.
            fileMenu.add(exitItem);
            helpMenu.add(versionItem);
            helpMenu.addSeparator();
            helpMenu.add(manualMenu);
            menuBar.add(fileMenu);
            menuBar.add(helpMenu);
            contentPane.add(centerPanel, BorderLayout.CENTER);
            centerPanel.add(inputPanel, null);
            inputPanel.add(openButton, null);
            inputPanel.add(dirLabel, null);
            inputPanel.add(filesLabel, null);
            centerPanel.add(buttonPanel, null);
            buttonPanel.add(calcButton, null);
            buttonPanel.add(directionCombo, null);
            buttonPanel.add(orientationCombo, null);
            buttonPanel.add(polefigureButton, null);
            buttonPanel.add(contourButton, null);
            manualMenu.add(acrobatItem);
            manualMenu.addSeparator();
            manualMenu.add(manualItem);
            this.setJMenuBar(menuBar);
            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Destroys every kept display and contour process before ending the JVM, so windows started
     * from this frame do not outlive it; a null array means none were started.
     */
    public final void exitApplication() {
        if (displayProcesses != null) {
            for (int i = 0; i < displayProcesses.length; i++) {
                displayProcesses[i].destroy();
            }
        }
        if (contourProcesses != null) {
            for (int i = 0; i < contourProcesses.length; i++) {
                contourProcesses[i].destroy();
            }
        }
        System.exit(0);
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first; on WINDOW_CLOSING the whole application exits
        // rather than only hiding the frame.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            exitApplication();
        }
    }

    /**
     * Asks for a directory and stores the chosen file names in selectedFiles. Polefigure Disp,
     * ContourDisplay and Calc are enabled only when at least one name was kept.
     */
    final void selectDirectory() {
        File[] selectedFileObjs;

        // Created on first use and then reused, so the directory saved by one selection becomes
        // the start directory of the next dialog.
        if (homeDirHelper == null) {
            homeDirHelper = new GetHomeDir();
        }
        DirSelect dirSelect = new DirSelect();
        dirSelect.setStartDir(homeDirHelper.getHomeDirectory());
        dirSelect.showDialog(4);
        // The parent path of the chosen files becomes selectedDir; launchProcesses later joins it
        // with each file name using "/".
        selectedDir = dirSelect.getParentPath();
        homeDirHelper.saveHomeDirectory(selectedDir);
        
        selectedFileObjs = dirSelect.getSelectedFiles();
        // Sized to the number of chosen files; with none chosen it is empty, listText stays empty
        // and the buttons are disabled below.
        fileNames = new String[selectedFileObjs.length];
        // a file whose name starts with "real" rejects the whole selection
        label: for(int i=0; i<selectedFileObjs.length; i++) {
            File obj = selectedFileObjs[i];
            String name = obj.getName();
            if(name.startsWith("real")) {
            	// Dropping the array leaves selectedFiles null, even for names already stored;
            	// choosing a.txt and real1.txt stores a.txt at index 0, then discards everything
            	// at index 1.
            	fileNames = null;
            	break label;
            } else {
            	fileNames[i] = name;
            }
        }
        selectedFiles = fileNames;
        
        // Each name is followed by three spaces, so a.txt and b.txt give "a.txt   b.txt   " for
        // filesLabel.
        String listText = "";
        if(selectedFiles != null) {
            for(int k=0; k<selectedFiles.length; k++) {
                listText += selectedFiles[k] + "   ";
            }
        }
        // Empty text arises when selectedFiles is null or has no entries; both cases clear the
        // labels and disable the three action buttons.
        if(listText == "") {
            filesLabel.setText("");
            dirLabel.setText("");
            polefigureButton.setEnabled(false);
            contourButton.setEnabled(false);
            calcButton.setEnabled(false);
        } else {
            filesLabel.setText(listText);
            dirLabel.setText(selectedDir);
            homeDirHelper.saveHomeDirectory(selectedDir);
            polefigureButton.setEnabled(true);
            contourButton.setEnabled(true);
            calcButton.setEnabled(true); 
        }
    }

    /**
     * Starts one display process per selected file, tiling the windows
     * across the screen in up to three rows.
     */
    private void launchProcesses(final boolean display) {
        
        // Pole and contour launches share displayProcesses, so starting either kind closes every
        // window left open by the previous launch of either kind.
        if (displayProcesses != null) {
            for (int i = 0; i < displayProcesses.length; i++) {
                displayProcesses[i].destroy();
            }
        }
        
        int x  = 0;
        int y = 0;
        int incrX = 250;
        int incrY = 270;
        int incr = 0;
        boolean WindowsXP=false;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       // Relies on selectDirectory having set selectedFiles and selectedDir; one process slot and
       // one title name are made per file.
       displayProcesses = new Process[selectedFiles.length];
       String[] stripFileNames = new String[selectedFiles.length];

       
       HKLget hget = new HKLget();
       for(int k=0; k<selectedFiles.length; k++) {
               // The HKLget.stripCommas results are used only inside the window titles; the
               // command path still uses the unmodified file names.
               stripFileNames[k] = hget.stripCommas(selectedFiles[k]);
           }
          
           String sys = System.getProperty("os.name");
           WindowsXP = false;
           // When os.name ends in "10", incr becomes 15 and each column step shrinks from 250 to
           // 235 pixels, so neighbouring windows overlap by 15 pixels.
           if(sys.endsWith("10")) WindowsXP = true;
           if(WindowsXP != false) incr = 15; //must be 15 pixel
           
           // On a 1920-pixel-wide screen, 1920/250 gives 7 columns. Files 0 to 6 go on row y=0,
           // files 7 to 13 on y=270 restarting at x=0, and files from 14 on at y=540. With incr
           // 15, file 9 lands at x=250*2-15*2=470. Files beyond the third row keep extending along
           // it.
           for (int i = 0; i < selectedFiles.length; i++) {
               x  = incrX * i - incr * i;
               y = 0;
               
               if (i >= screenSize.width/incrX) {
                   x = incrX * (i-screenSize.width/incrX) - incr * (i-screenSize.width/incrX);
                   y = incrY;
               }
               if (i >= screenSize.width/incrX * 2) {
                   x = incrX * (i - screenSize.width/incrX * 2) - incr * (i - screenSize.width/incrX * 2);
                   y = incrY * 2;
               }
        	   String  pathName = selectedDir + "/" + selectedFiles[i]; //file path
               String[] command;
               String frameTitle = "("+stripFileNames[i]+") ";
               // Both commands pass the file path, the title, the computed position, 250 and 270
               // (the same values as incrX and incrY) and identical trailing arguments; only the
               // jar differs.
               if(display) {
                   command = new String[] {"java", "-jar", homeDir + "/CTR/bin/PoleDisplayTXT2.jar",
                                     pathName,frameTitle,
                                     String.valueOf(x), String.valueOf(y),
                                     "250","270","POLE","1","0.15","0"};
               } else {
                   command = new String[] {"java", "-jar",
                                     homeDir + "/CTR/bin/PoleFigureContourDisplayTXT2.jar",
                                     pathName,frameTitle,
                                     String.valueOf(x), String.valueOf(y),
                                     "250","270","POLE","1","0.15","0"};
             }
             // The Process from AppsExecList is kept by file index so the next launch and
             // exitApplication can destroy it.
             AppsExecList exec = new AppsExecList(command);
             displayProcesses[i] = exec.getProcess();
       }
    }

    
    /**
     * Starts the pole figure display jar for every selected file.
     */
    final void showPoleDisplay() {
        launchProcesses(true);
    }

    /**
     * Starts the contour display jar for every selected file, replacing any pole windows still
     * open.
     */
    final void showContourDisplay() {
        launchProcesses(false);
    }
}
