/*
 * Opens a profile graph for the current pole file using the file named in the defocus label. Angle
 * range, step, inversion and level percent are set before launch. Any earlier graph process is
 * destroyed first, and if no new one starts, the status line reports it.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProfileGraphAction implements ActionListener {
	private MainFrame owner;

	ProfileGraphAction(MainFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame frame=owner; 
		String val=frame.defocusLabel.getText();
		if (!"".equals(val)) {
			final DefocusGraphdisp graph = new DefocusGraphdisp();
			double start = frame.poleFiles[frame.currentIndex].startAngle;
			double end = frame.poleFiles[frame.currentIndex].stopAngle;
			double step = frame.poleFiles[frame.currentIndex].angleStep;
			String title = frame.poleFiles[frame.currentIndex].objectName;
			boolean invert = frame.raRadio.isSelected();
		
			double scale = 0;
			int index = frame.conditionCombo.getSelectedIndex();
			if (index > 0) {
				scale = 1 - 0.05 * index;
			}
			
			scale = scale * 100;
			
			String textfilename=frame.defocusLabel.getText();
			
			String graphFileDir=frame.homeDir;
			
			graph.minAngle = start;
			graph.maxAngle = end;
			graph.angleStep = step;
			graph.inverseLevels = invert;
			graph.levelPercent = scale;
			// Destroys the old process before launching, so only one profile display process is
			// held in processB.
			if (frame.processB != null)
				frame.processB.destroy();
			frame.processB = graph.launchDisplay(textfilename,title,graphFileDir);
				
			// launchDisplay returns null when no process is started; the status line then names
			// the missing profile.
			if(frame.processB==null){
				frame.statusLabel
				.setText("The profile of {" + title + "} isn't found.");				
			}
				
		}
	}
}
