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
		String val=frame.profileField.getText();
		// An empty profile field makes the click do nothing.
		if (!"".equals(val)) {
			final DefocusGraphdisp graph = new DefocusGraphdisp();
			double start = frame.samples[frame.currentIndex].startAngle;
			double end = frame.samples[frame.currentIndex].endAngle;
			double step = frame.samples[frame.currentIndex].stepAngle;
			String title = frame.samples[frame.currentIndex].comment;
			boolean invert = frame.invertCheck.isSelected();
		
			double scale = 0;
			int index = frame.scaleBox.getSelectedIndex();
			// Index 0 gives scale 0. Index n gives (1 - 0.05n) * 100, so index 2 gives 90.
			if (index > 0) {
				scale = 1 - 0.05 * index;
			}
			
			scale = scale * 100;
			
			String textfilename=frame.textFileField.getText();
			
			String graphFileDir=frame.graphDir;
			
			graph.startAngle = start;
			graph.endAngle = end;
			graph.stepAngle = step;
			graph.invert = invert;
			graph.scale = scale;
			// The previous graph is destroyed before the new one is launched, so only one stays
			// referenced.
			if (frame.graph != null)
				frame.graph.destroy();
			frame.graph = graph.launchGraph(textfilename,title,graphFileDir);
				
			// A null result means no profile was found, and it is reported only in the status
			// label.
			if(frame.graph==null){
				frame.statusLabel
				.setText("The profile of {" + title + "} isn't found.");				
			}
				
		}
	}
}
