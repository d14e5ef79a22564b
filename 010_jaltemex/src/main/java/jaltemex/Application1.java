/*
 * Starts the program: main sets the system look and feel, then checks whether the first argument
 * is -version. If it is, main builds an instance with req 1 and passes its license text to
 * writeVersion. Otherwise it builds an instance with req 0, which shows the main orientation
 * window. The constructor always reads the license first. With req 0 it centers the frame and then
 * takes one of three paths: licensed, unlicensed with a passing DateCheck, or a LimitEndFrame
 * notice after which the main frame is disposed.
 */
package jaltemex;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.gl;
import stdlib.newLisence;

public class Application1 {

  private String version ="1.04S";
  private String appName = "JalteMex";
  private int licenseCode = 95;
  private boolean licensed = false;
  private gl machineInfo = new gl();
  /**
   * Field initializers run before the constructor body, so machineId is set by the time the
   * DateCheck call uses it.
   */
  private String machineId = machineInfo.getMachineId();
  private String licensedTo = "";


 //Construct the application; req 0 opens the main frame, any other value only reads the license
  private Application1(int req) {
    // The license is read whatever req is, so the -version path can still report licensedTo.
    newLisence l = new newLisence();
    l.setLicenseCode(licenseCode);

    if (l.isLicensed()) licensed = true;
    licensedTo = l.getLicenseText(version);

    String title = appName + " " + licensedTo;

    if(req == 0) {
      OrientationFrame frame = new OrientationFrame();

      frame.setIconImage(new ImageIcon(OrientationFrame.class.getResource(
                                      "HTO-org-36.png")).getImage());

      //Validate frames that have preset sizes
      frame.validate();

      //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = frame.getSize();
      // Each dimension is capped at the screen size so the centering offsets never go negative;
      // for example, a frame 2000 wide on a screen 1920 wide is placed at x 0.
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      frame.setLocation( (screenSize.width - frameSize.width) / 2,
                        (screenSize.height - frameSize.height) / 2);

      //Show the application
      String progTitle = "Program: " + appName;

      // A licensed copy gets the license text in its title; an unlicensed copy falls back to the
      // DateCheck result for this machine.
      if (licensed) {
        frame.setTitle(title);
        frame.setVisible(true);
      } else {
        if (new DateCheck().isValid(machineId)) {
          frame.setTitle(appName + " " + machineInfo.getVersionText(version) + " by ExampleCo");
          frame.setVisible(true);
        } else {
          LimitEndFrame leFrame = new LimitEndFrame();
          leFrame.setNoteText(progTitle + " " + machineInfo.getVersionText(version) + " " +
                          "  by copyright ExampleCo");
          frame.setVisible(true);
          leFrame.setLocation(300,300);
          leFrame.show();
          frame.dispose();
        }
      }

    }
  }

  //Main method
  public static void main(String[] args) {
    try {
      // If the look and feel cannot be set, the exception is only printed and startup continues.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    //Version request?
		VersionCheck vc = new VersionCheck();
		boolean versionOnly = false;
		// The length check comes first so that an empty argument list goes straight to the main
		// window.
		if(args.length>0) {
			if(args[0].equals("-version")) versionOnly = true;
		}
		if(versionOnly) {
			// The req 1 instance never opens a window; main uses only its licensedTo text.
			vc.writeVersion(new Application1(1).licensedTo);
		} else {
			new Application1(0);
		}
  }

}
