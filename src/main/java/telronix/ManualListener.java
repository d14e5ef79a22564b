package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManualListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    ManualListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

	// hand the PFtoODF3 program to the runner.
    public final void actionPerformed(ActionEvent e)
    {
		// Each action opens the PFtoODF3 manual with the reader chosen in Help > Manual > Acrobat.
		stdlib.AcrobatSelectDialog pfToOdf = new stdlib.AcrobatSelectDialog();
		pfToOdf.openManual("PFtoODF3");
    }

}
