/*
 * Main window for coarsening the step of grid text files and viewing them as pole figures. The
 * open button leads to openDirectory. It records the chosen directory and file names, reads the
 * current step from the first file, and fills stepBox with coarser steps that are multiples of it.
 * It then launches display processes on the files. The Change button leads to changeStep, which
 * needs openDirectory to have run first. It resamples every file at the selected step, writes the
 * results into a "new" subdirectory and relaunches the displays on them. The running processes are
 * kept in p and destroyed before each relaunch and on exit.
 */
package telmelix;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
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

import stdlib.DirSelect;
import stdlib.GetHomeDir;
import stdlib.Home;
import stdlib.TXT2FileMake;
import stdlib.TXT2Polesdisp;
import stdlib.TXT2Read;

public class MainFrame extends JFrame {
	private Home h=new Home();
    private JPanel contentPane;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem exitItem;
    private JMenu helpMenu;
    private JMenuItem versionItem;
    private BorderLayout borderLayout;
    private JPanel centerPanel;
    private JPanel inputPanel;
    private Border etchedBorder;
    private TitledBorder selectBorder;
    private JButton openButton;
    private JLabel pathLabel;
    private JLabel fileLabel;
    private String dirPath;
    private String[] fileNames;
    /**
     * Grid step of the loaded files, taken from bounds index 2. It starts at 5 until a file is
     * opened.
     */
    private double step;
    /**
     * Created lazily on the first open and reused afterwards.
     */
    private GetHomeDir homeDir;
    /**
     * Processes of the currently running pole-figure displays. It stays null until the first
     * launch.
     */
    private Process[] p;
    private JPanel stepPanel;
    private TitledBorder stepBorder;
    private JLabel stepLabel;
    private JComboBox stepBox;
    private JButton changeButton;
    private JMenu manualMenu;
    private JMenuItem acrobatItem;
    private JMenuItem manualItem;

    //Construct the frame
    public MainFrame() {
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitItem = new JMenuItem();
        helpMenu = new JMenu();
        versionItem = new JMenuItem();
        borderLayout = new BorderLayout();
        centerPanel = new JPanel();
        inputPanel = new JPanel();
        openButton = new JButton();
        pathLabel = new JLabel();
        fileLabel = new JLabel();
        dirPath=null;
        fileNames=null;
        step=5;
        homeDir=null;
        p=null;
        stepPanel=new JPanel();
        stepLabel=new JLabel();
        stepBox=new JComboBox();
        changeButton=new JButton();
        manualMenu=new JMenu();
        acrobatItem=new JMenuItem();
        manualItem=new JMenuItem();

        // Enabling window events lets processWindowEvent see WINDOW_CLOSING without a registered
        // listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // If initialization throws, the trace is printed and the frame keeps whatever
            // components were set up before the failure.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        contentPane=(JPanel) this.getContentPane();
        etchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
        selectBorder = new TitledBorder(etchedBorder, "TXT2 select");
        BorderFactory.createEmptyBorder();
        stepBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)), "Step chenger");

        contentPane.setLayout(borderLayout);
        // Application1 centres the window using this size.
        this.setSize(new Dimension(661, 326));
        this.setTitle("フレーム タイトル");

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
        versionItem.setText("バージョン情報");
        versionItem.addActionListener(new AboutListener(this));

        centerPanel.setBackground(Color.white);
        // With a null layout, every child of these panels is placed only by its setBounds
        // rectangle.
        centerPanel.setLayout(null);
        inputPanel.setBackground(Color.white);
        inputPanel.setBorder(selectBorder);
        inputPanel.setBounds(new Rectangle(11, 3, 637, 90));
        inputPanel.setLayout(null);
        openButton.setBounds(new Rectangle(13, 20, 70, 31));
        // The icon is loaded as a class-path resource relative to MainFrame's package.
        openButton.setIcon(new ImageIcon(MainFrame.class.getResource("openFile2.gif")));
        openButton.addActionListener(new OpenListener(this));
        pathLabel.setFont(new java.awt.Font("Dialog", 0, 14));
        pathLabel.setBounds(new Rectangle(92, 20, 528, 26));
        fileLabel.setFont(new java.awt.Font("Dialog", 0, 14));
        fileLabel.setText("");
        fileLabel.setBounds(new Rectangle(92, 53, 535, 28));
        stepPanel.setBackground(Color.white);
        stepPanel.setBorder(stepBorder);
        stepPanel.setBounds(new Rectangle(13, 94, 634, 74));
        stepPanel.setLayout(null);
        stepLabel.setFont(new java.awt.Font("Dialog", 0, 14));
        stepLabel.setBounds(new Rectangle(10, 26, 133, 32));
        stepBox.setFont(new java.awt.Font("Dialog", 0, 14));
        stepBox.setBounds(new Rectangle(157, 34, 78, 22));
        changeButton.setBounds(new Rectangle(287, 33, 97, 26));
        changeButton.setFont(new java.awt.Font("Dialog", 0, 14));
        changeButton.setToolTipText("");
        changeButton.setText("Change");
        changeButton.addActionListener(new ChangeListener(this));
		menuBar.setBackground(Color.cyan);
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
        fileMenu.add(exitItem);
        helpMenu.add(versionItem);
        helpMenu.addSeparator();
        // The Acrobat and Manual items live in a submenu nested inside Help, not on the menu bar.
        helpMenu.add(manualMenu);
        menuBar.add(fileMenu);
        menuBar.add(helpMenu);

        contentPane.add(centerPanel, BorderLayout.CENTER);
        inputPanel.add(openButton, null);
        inputPanel.add(pathLabel, null);
        inputPanel.add(fileLabel, null);
        // Both bordered panels sit in centerPanel at fixed positions: the file panel on top, the
        // step panel below it.
        centerPanel.add(stepPanel, null);
        stepPanel.add(stepLabel, null);
        stepPanel.add(stepBox, null);
        stepPanel.add(changeButton, null);
        centerPanel.add(inputPanel, null);
        manualMenu.add(acrobatItem);
        manualMenu.addSeparator();
        manualMenu.add(manualItem);
        
        this.setJMenuBar(menuBar);
    }
    //Stop the launched displays and exit
    public final void exit() {
    	// The display processes are destroyed first, because System.exit would otherwise leave
    	// them running.
    	destroyProcesses();
        System.exit(0);
    }
	
    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent evt) {
        // The superclass is called first so normal window handling still takes place before the
        // application quits on close.
        super.processWindowEvent(evt);
        if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
        	this.exit();
            return;
        }
    }
    
    final void openDirectory(){
		DirSelect ds=new DirSelect();

		if(homeDir==null){
			homeDir=new GetHomeDir();
		}
		// The dialog opens at the directory returned by GetHomeDir.
		ds.setStartDir(homeDir.getHomeDirectory());

		ds.showDialog(4);
		// The parent path of the selection becomes the base path for both opening and writing
		// files.
		dirPath=ds.getParentPath();
		if(dirPath!=""){
			// The chosen directory is passed to saveHomeDirectory so the next dialog can start
			// there.
			if(homeDir!=null) homeDir.saveHomeDirectory(dirPath);
			
			File[] files=ds.getSelectedFiles();
			fileNames=new String[files.length];
			String files2="";
			for(int j=0;j<fileNames.length;j++){
				fileNames[j]=files[j].getName();
				// The label text is the names joined with a trailing space, for example "a.txt
				// b.txt ".
				files2=files2+fileNames[j]+" ";
			}
			pathLabel.setText(dirPath);
			fileLabel.setText(files2);
			
			//ステップを取得して、選択可能なステップをボックスに表示させる
			TXT2Read tr=new TXT2Read();
			// The step is read from the first file only, so all chosen files are taken to share
			// it.
			tr.load(dirPath+"/"+fileNames[0]);
			// Bounds are laid out as x start, x end, x step, y start, y end, y step, so index 2 is
			// the x step.
			step=tr.getBounds()[2];
			stepLabel.setText("Step: "+step);
			// The box is cleared so steps from an earlier selection do not pile up.
			stepBox.removeAllItems();
			// Only multiples of the current step are offered, since resampling keeps only existing
			// points. For any other step the box stays empty, so getSelectedItem returns null and
			// changeStep returns at once.
			if(step==1) addStepItems(new String[]{"1","2","5","10"});
			if(step==2.5) addStepItems(new String[]{"2.5","5","10"});
			if(step==5) addStepItems(new String[]{"5","10"});
			// The original files are displayed right away.
			showPoleFigures(files);
		}
	}
    
    private void addStepItems(String[] strings){
    	for(int i=0;i<strings.length;i++){
    		stepBox.addItem(strings[i]);
    	}
    }

    private void showPoleFigures(File[] files){
		// This local shadows the field. It takes the first file's parent, so new files are read
		// from their "new" subdirectory.
		String dirPath=files[0].getParent();
		String[] names=new String[files.length];
		for(int i=0;i<files.length;i++){
			names[i]=files[i].getName();
		}

	    // Old displays are stopped before new ones start, so only the latest set keeps running.
	    destroyProcesses();
	    
	    TXT2Polesdisp td=new TXT2Polesdisp();
	    // The returned processes replace p and are the ones destroyed next time.
	    p=td.launchDisplays(false, dirPath, names, 0);
    }
    
    private void destroyProcesses(){
    	if(p!=null){
    		for(int i=0;i<p.length;i++){
    			p[i].destroy();
    		}
    	}    	
    }
    
    /**
     * Does nothing until openDirectory has set dirPath and fileNames and an item is selected in
     * stepBox.
     */
    final void changeStep(){
    	//新しいステップを持ってくる
    	String s=(String)stepBox.getSelectedItem();
    	if(s==null || fileNames==null) return;
    	// Items come only from the fixed lists in openDirectory, so the text parses as a number.
    	double newStep= new Double(s).doubleValue();
    	//dirPathとfileNamesを利用する
    	int files=fileNames.length;
    	// Collects the written output files for the final display call.
    	File[] fs=new File[fileNames.length];
    	
    	for(int i=0; i < files; i++){
    		TXT2Read t=new TXT2Read();
    		// Each file is reloaded from disk, so the resample always starts from the source file.
    		t.load(dirPath+"/"+fileNames[i]);
    		double[][] grid=t.getGrid();

    		// This local p is the bounds array and shadows the process field within this loop.
    		double[] p=t.getBounds();
    		double x1=p[0];
    		double x2=p[1];
    		double ds=p[2];
    		double y1=p[3];
    		double y2=p[4];
    		double dt=p[5];

    		// Points per axis equal the span divided by the new step, plus one. The extra 0.005
    		// before truncation keeps a quotient like 8.9999 from dropping a point. Example: x1=0,
    		// x2=90, newStep=10 gives 10.005, so 10 points.
    		int newGrid11=(int)((x2-x1)/newStep+1.005);
    		int newGrid12=(int)((y2-y1)/newStep+1.005);

    		double[][] newGrid=new double[newGrid11][newGrid12];
    		
    		int i0=0;
    		int j0=0;
    		double q=0;
    		double r=0;
    		// The source grid is walked row by row, and a point is copied only when its
    		// coordinates exactly equal the next expected new-grid position. Example: ds=5 and
    		// newStep=10 keep x=0, 10, 20 and y=0, 10, 20. The expected position advances only
    		// after a match, filling newGrid row-major.
    		for(int j=0; j < grid.length; j++){
    			q=x1+j*ds;
    			for(int k=0; k < grid[0].length; k++){
    				r=y1+k*dt;
    				double s1=x1+newStep*i0;
    				double s2=y1+newStep*j0;
    				if(!(s1==q && s2==r)){
    					continue;
    				}else{
        					newGrid[i0][j0]=grid[j][k];
        					j0++;
        					// When a row of newGrid12 values is full, filling wraps to the start
        					// of the next row.
        					if(j0>=newGrid12){
        						i0++;
        						j0=0;
        					}
    				}
    			}
    		}
    		String newDirPath=dirPath+"/new";
    		File newDir=new File(newDirPath);
    		// The output folder is created under the source directory when it does not yet exist.
    		if(!newDir.exists()) newDir.mkdir();
    		// Each output keeps its source file name, so a later run overwrites it.
    		String newFilePath=dirPath+"/"+"new"+"/"+fileNames[i];
    		TXT2FileMake q1=new TXT2FileMake(newFilePath);
    		// Both step arguments are newStep, and x1 and y1 are the source grid's starting
    		// coordinates.
    		q1.writeGrid(newGrid,newStep,x1,newStep,y1);
    		File f=new File(newFilePath);
    		fs[i]=f;
    	}

    	//新しく作成したファイルをpolesdispで開く
    	showPoleFigures(fs);
    }
}
