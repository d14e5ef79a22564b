package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PfToOdfConvertListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    PfToOdfConvertListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

	// hand the PFtoODF3 program to the runner.
    public final void actionPerformed(ActionEvent e)
    {
		// Each action creates and initialises a new runner before asking it to run PFtoODF3.
		stdlib.ProgramRunner pfToOdf = new stdlib.ProgramRunner();
		pfToOdf.init();
		pfToOdf.run("PFtoODF3");
    }

}
