/*
 * Plots absorption data for the frame's current pole file in a separate process. Any process left
 * by a previous click is destroyed first. The current file's angles and radius, plus the fit,
 * min/max, detail and kT settings, then pass through an AbsGraphdisp into AbsoGraph, which exports
 * AbsoGraph.txt into the frame's workDir. MultiDisp.jar is started on that file, and its process
 * is kept in owner.converterProcess so the next click can end it.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AppsExecList;

final class RunGraphListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    RunGraphListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        final PoleFigureFrame owner = this.owner;
        if (owner.converterProcess != null) {
            owner.converterProcess.destroy();
        }
        final AbsGraphdisp absGraphdisp = new AbsGraphdisp();
        final double i = owner.poleFiles[owner.fileIndex].startAngle;
        final double j = owner.poleFiles[owner.fileIndex].stopAngle;
        final double k = owner.poleFiles[owner.fileIndex].angleStep;
        final int selectedIndex = owner.fitComboBox.getSelectedIndex();
        final double r = owner.poleFiles[owner.fileIndex].radius;
        // Non-numeric text in either field throws NumberFormatException after the old process has
        // already been destroyed, and no new one is started.
        final double minValue = Double.valueOf(owner.minField.getText());
        double maxValue = Double.valueOf(owner.maxField.getText());
        final int selectedIndex2 = owner.detailCombo.getSelectedIndex();
        // Detail index 1, 2 or 3 divides the max by 10, 1e4 or 1e7. For example, max 50 at index 2
        // becomes 0.005. Any other index leaves the max as typed.
        if (selectedIndex2 == 1) {
            maxValue /= 10.0;
        }
        if (selectedIndex2 == 2) {
            maxValue /= 10000.0;
        }
        if (selectedIndex2 == 3) {
            maxValue /= 10000000.0;
        }
        final boolean selected = owner.kTRadioButton.isSelected();
        // The field names do not match the content: yMin carries the angle step, yMax the radius,
        // and scaleX and scaleY the min and max values.
        absGraphdisp.xMin = i;
        absGraphdisp.xMax = j;
        absGraphdisp.yMin = k;
        absGraphdisp.yMax = r;
        absGraphdisp.count = selectedIndex;
        absGraphdisp.visible = selected;
        absGraphdisp.scaleX = minValue;
        absGraphdisp.scaleY = maxValue;
        final String workDir = owner.workDir;
        final String fileName = "AbsoGraph.txt";
        final String title = "AbsoGraph";
        final AbsGraphdisp display = absGraphdisp;
        final AbsoGraph absoGraph = new AbsoGraph();
        AbsoGraph.setRange(display.xMin, display.xMax, display.yMin);
        absoGraph.setParameters(display.yMax, display.scaleX, display.scaleY, display.count, display.visible);
        AbsoGraph.setTitles(title, workDir, fileName);
        absoGraph.exportData(workDir, fileName);
        final String graphPath = workDir + "/" + fileName;
        final String[] command = { "java", "-jar", absGraphdisp.title + "/CTR/bin/MultiDisp.jar", graphPath };
        owner.converterProcess = new AppsExecList(command).getProcess();
    }
}
