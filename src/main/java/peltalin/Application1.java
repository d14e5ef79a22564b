/*
 * Starts the program. main sets the system look and feel, picks a start mode from the arguments
 * and builds one Application1, whose constructor does all the work. The constructor checks the
 * license level and forms a description text; in mode 1 it stops there, and main writes that text
 * as the version. In modes 0 and 2 it creates a PoleFigureFrame centred on screen and shows it
 * when licensed, or when DateCheck accepts the lock code, passing the file list only in mode 2.
 * Otherwise a LimitEndFrame is shown and the main frame is disposed.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.AppInfo;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.newLisence;

public class Application1
{
    private String version = "3.95";
    private String appName = "ODFPoleFigure2";
    private int licenseCode = 48;
    private boolean licensed = false;
    private AppInfo infoHelper = new AppInfo();
    /**
     * Read once at construction and checked by DateCheck only when the license check fails.
     */
    private String lockCode = infoHelper.getDateKey();
    private boolean limit = false;
    private String keyinfo = "";

    private Application1(int mode, String[] input){ // mode 0: normal start  1: version query  2: start with arguments
	newLisence license = new newLisence();
	license.setLevel(this.licenseCode);
	if(license.checkLicense()){ this.licensed = true ;}
	this.keyinfo = license.describeLicense(this.version) ;
	String frameName = this.appName + " " + this.keyinfo ;
	String dateinfo = "";
	if(mode == 0 || mode ==2 ){
		PoleFigureFrame frame = new PoleFigureFrame() ;
		frame.setIconImage((new ImageIcon(PoleFigureFrame.class.getResource("HTO-org-36.png"))).getImage());
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimensionframe = frame.getSize();
		// Clamps the size used for centring to the screen so the offsets below are never negative;
		// an 800x600 frame on a 1920x1080 screen is placed at (560, 240).
		if (dimensionframe.height > dimension.height) { dimensionframe.height = dimension.height; }
		if (dimensionframe.width > dimension.width)   { dimensionframe.width = dimension.width; }
		frame.setLocation((dimension.width - dimensionframe.width) / 2, (dimension.height - dimensionframe.height) / 2 );
		String frameName2 = "Program: " + this.appName;
		if(licensed){
			frame.setWorkingFile(frameName) ;
			if(mode == 2 ){ frame.setArguments(input); }
			frame.setVisible(true);
			}
		else{
			DateCheck datecheck = new DateCheck();
	    		if(datecheck.isValid(this.lockCode)){
				frame.setWorkingFile(this.appName + " " + this.infoHelper.formatVersion(this.version) + " by EXLAB");
				if(mode == 2 ){ frame.setArguments(input); }
				frame.setVisible(true);
	        		}
			else{
				LimitEndFrame limitend = new LimitEndFrame() ;
				// dateinfo is still empty here, so the status text ends with a space.
				frameName = frameName2 + " " + this.infoHelper.formatVersion(this.version) + " " + dateinfo;
				limitend.setStatusText(frameName);
				frame.setVisible(true);
				limitend.setLocation(300,300);
	        		limitend.show() ;
				frame.dispose();
					}
				}
			}
	return;
	}

    public static void main(String[] args) {
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	}
    	catch (Exception exception) {
    	  exception.printStackTrace();
    	}
	VersionCheck vchecker = new VersionCheck();
	int mode = 0; // normal:0 version mode:1 arg run:2
	String[] fileNames = args;
	if(fileNames.length > 0 && fileNames[0].equals("-version")){ mode = 1; }
	else if(args.length >= 3 && (args[0].equals("0") || args[0].equals("1") || args[0].equals("2") )){ mode = 2; }
	if(mode == 1){
		Application1 app = new Application1(mode, null);
    		vchecker.writeVersion(app.keyinfo);
    		return;
		}
	if(mode == 2){
		// args[1] is the number of file names that follow. A non-integer throws
		// NumberFormatException, and too few further arguments throw
		// ArrayIndexOutOfBoundsException.
		int items = Integer.valueOf(args[1]).intValue();
        	fileNames = new String[items + 1 ];
		int ptr = 0;
        	// The left index is taken first, so ptr is already 1 when args[ptr-1] is read and slot
        	// 0 gets args[0]; for args 1 2 a b the list becomes [1, a, b].
        	fileNames[ptr++] = args[ptr-1];
        	for(int i = 0; i < items; i++){ fileNames[ptr++] = args[i+2]; }
		Application1 app = new Application1(mode, fileNames);
		return;
		}
	mode = 0;
	Application1 app = new Application1(mode, null);
	return;
    }


}
