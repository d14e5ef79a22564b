package cymedex;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The start of cymedex: the main window with its icon, centred on the screen. The
 * window's own use counter (CTR/work/ODFDisplay/ODF2) decides whether Open can be used.
 */
public class Application1 {

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		MainFrame frame = new MainFrame();
		frame.setIconImage(new ImageIcon(MainFrame.class.getResource("HTO-org-36.png")).getImage());
		frame.validate();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
}
