/*
 * On each action, ends any process the target frame is still tracking, then opens the frame's
 * filePath through TextDisplayExec and stores the new process back on the frame.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.TextDisplayExec;

final class TextDisplayListener
	implements ActionListener
{
	private OrientationFrame target;


	TextDisplayListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		if(target.orientationProcess!=null) target.orientationProcess.destroy();
  	target.orientationProcess = new TextDisplayExec().openDocument(target.filePath,false);
	}
}
