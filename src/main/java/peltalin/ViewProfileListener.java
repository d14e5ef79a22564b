/*
 * Closes any viewer process still running, writes the current pole entry to multidisp.txt under
 * the home folder, and starts MultiDisp.jar with java -jar on that file. Its process is kept in
 * owner.processX, so the next click destroys it. Entries with spare equal to 7 always get averaged
 * data; otherwise the background checkbox chooses between the option format, which also uses the
 * compact setting, and the plain one.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AppsExecList;

final class ViewProfileListener implements ActionListener{

  private MainFrame owner    = null;
	ViewProfileListener(MainFrame owner) {
		this.owner = owner;
	}

public final void actionPerformed(ActionEvent e) {

	if(owner.processX != null) owner.processX.destroy();


	PoleProfileDisp disp = new PoleProfileDisp();



	final String[] command = new String[4];

	String pPath = "";

	pPath   = owner.homeDir+"\\CTR\\work\\ODFPoleFigure2\\multidisp.txt";
	disp.fullCircle = owner.bgCheck.isSelected();
	disp.compactMode = owner.visibleOption;

	RintPoleFile myRint=owner.poleFiles[owner.currentIndex];
	String myPh = owner.outputDir+"\\"+owner.poleNames[owner.currentIndex];

	if(myRint.spare ==7){

		PoleStructuretoMulti15.writeAveragedData(myRint,myPh,pPath);
	}else{
	if(disp.fullCircle){
		PoleStructuretoMulti15.writePoleDataOption(myRint,myPh,pPath,
			disp.compactMode
			);
	}else{
		PoleStructuretoMulti15.writePoleData(myRint,myPh,pPath);
	}
	}



	command[0] = "java";
	command[1] = "-jar";
	command[2] =  disp.baseDir +"\\CTR\\bin\\MultiDisp.jar";
	command[3] = pPath;

	owner.processX = (new AppsExecList(command)).getProcess();

}
}
