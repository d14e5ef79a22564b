/*
 * Starts the Swing program: main sets the system look and feel, then acts on the first argument.
 * "-version" builds the object in mode 1 and hands its licenseText to VersionCheck.writeVersion,
 * "RESET" writes the single line "1" through FileLineWriter to a fixed path, and no arguments
 * builds it in mode 0. Any other argument does nothing. The constructor always fills licenseText
 * from the newLisence checker, but only mode 0 builds MainFrame. It titles and shows the frame
 * according to the licensed flag or DateCheck.isValid, and otherwise shows a LimitEndFrame and
 * disposes the main frame.
 */
package lordevo;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.AppInfo;
import stdlib.LimitEndFrame;
import stdlib.FileLineWriter;
import stdlib.VersionCheck;
import stdlib.getDiskInfo;
import stdlib.newLisence;

public class Application1 {

    private String version = "1.04S";
    private String appName = "LordeVo";
    private int trialDays = 99;
    private boolean licensed = false;
    private AppInfo keyHelper = new AppInfo();
    /**
     * Field initializers run in declaration order, so keyHelper already exists when this line
     * runs.
     */
    private String machineKey = keyHelper.getDateKey();
    private boolean checked = false;
    private String licenseText = "";

    /**
     * Mode 0 builds and shows the window; any other mode only sets licensed and licenseText.
     */
    private Application1(int mode) {

        newLisence licenseChecker = new newLisence();
        licenseChecker.setLevel(trialDays);
        if (licenseChecker.checkLicense()) {
            licensed = true;
        }

        // Runs whether or not checkLicense succeeded, so licenseText is always set for the
        // "-version" path.
        licenseText = licenseChecker.describeLicense(version);

        String versionTitle2 = appName + " " + licenseText;

        if (mode == 0) {

            MainFrame frame = new MainFrame();

            ImageIcon img = new ImageIcon(
                    frame.getClass().getResource("HTO-org-36.png"));
            frame.setIconImage(img.getImage());

            frame.validate();
            // Clamping changes only the local frameSize copy used for positioning; the frame
            // itself is not resized.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            // Pins the frame to the top-right corner: a 1920-wide screen and an 800-wide frame
            // give x = 1120, y = 0.
            frame.setLocation(
                    (screenSize.width - frameSize.width),
                    0);

            String titleString0 = "Program: " + appName;

            if (licensed) {

                frame.setTitle(versionTitle2);

                frame.setVisible(true);

            } else {

                DateCheck dateChecker = new DateCheck();

                if (dateChecker.isValid(machineKey)) {
                    String versionTitle = appName + " " + keyHelper.formatVersion(version) +
                            " by ExampleWorks";
                    frame.setTitle(versionTitle);
                    frame.setVisible(true);

                } else {

                    LimitEndFrame endFrame = new LimitEndFrame();
                    endFrame.setStatusText(titleString0 + " " + keyHelper.formatVersion(version) + " " +
                            "  by copyright ExampleWorks");
                    // The main frame is shown and then disposed right after endFrame appears, so
                    // only endFrame stays open.
                    frame.setVisible(true);

                    endFrame.setLocation(300, 300);
                    endFrame.show();
                    frame.dispose();
                }

            }


            // Runs on every mode-0 path after the title choice; the returned result is not used.
            getDiskInfo diskAccess = new getDiskInfo();
            diskAccess.isDiskMatch();
        }

    }

    public static void main(String[] args) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        VersionCheck callLogFile = new VersionCheck();

        boolean versionDispray = false;
        if (args.length > 0) {
            // Case-sensitive exact match; "-Version" falls through to the argument checks below.
            if (args[0].equals("-version")) {
                versionDispray = true;
            }
        }
        if (versionDispray) {
            Application1 application1 = new Application1(1);
            callLogFile.writeVersion(application1.licenseText);

        } else {
            // With arguments present, only "RESET" has an effect.
            if (args.length > 0) {
                if (args[0].equals("RESET")) {
                    FileLineWriter exclFileWriter = new FileLineWriter(
                            "C:/CTR/work/ODFDisplay/ODF");
                    String[] exclListString = new String[1];

                    exclListString[0] = String.valueOf(1);
                    exclFileWriter.writeLines(exclListString);

                }
            }else{
            Application1 application1 = new Application1(0);
            }
        }

    }
}
