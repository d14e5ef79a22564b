package peltalin;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import stdlib.D3files;
import stdlib.DefocusSession;
import stdlib.DirectX;
import stdlib.FileRead;
import stdlib.GetDate;
import stdlib.Home;

public class PoleFigureFrame
    extends JFrame
{
	String homeDir =  Home.getPath();
    private boolean d3Available;
    int currentIndex;
    private boolean busy;
    private boolean busy2;
    private int conditionState;
	private JPanel topPanel;
	private Border panelBorder;
	private TitledBorder fileSelectBorder;
	private JButton browseButtonTop;
	private JPanel centerPanel;
	private Border centerBorder;
	private JButton clearButtonTop;
	JComboBox crystalCombo;
	JComboBox modeCombo;
	JLabel defocusLabel;
	private JButton cancelButton;
	JTextField angleField2;
	private JPanel optionsPanel2;
	private JCheckBox autoCheck2;
	JTextField minField;
	JTextField maxField;
	JCheckBox normalizeCheck;
	JComboBox modeCombo2;
	private Border innerBorder;
	private JCheckBox checkOutput;
	private JRadioButton dualRadio;
	JRadioButton kTRadioButton;
	private JRadioButton altRadio;
	private JCheckBox autoSymCheck;
	private JMenu filesMenu;
	private JCheckBox confirmCheck;
	JCheckBox absCheck;
	JCheckBox extraCheck;
	String[] dataFiles;
	private int dataMode;
	private String dataFilePath;
	Process lastProcess;
	private JTextField commentField;
	JComboBox fitComboBox;
	private boolean autoSave;
	private JLabel dateLabel;
	JComboBox fileTypeComboBox;
	JComboBox interpCombo;
	JComboBox backgroundCombo;
	int bgMode;
	JCheckBox reverseCheck;
	JComboBox peakCombo;
	JCheckBox autoCheck;
	JComboBox axisCombo;
	JComboBox crossCombo;
	JComboBox sampleCombo;
	JComboBox detailCombo;
	private JCheckBox clipCheck;
	private JCheckBox enableCheck;
	private JTextField countField;
	private JButton browseButton;

	/**
	 * Fills every combo with its fixed or listed items. If busy is set, it then restores the saved
	 * selections from the condition file, and finally sets the availability flags and today's
	 * date.
	 */
	private void initControls()
	{
		// The condition file is read once here, before any combo is filled, because the crystal
		// list depends on currentIndex and its selection on dataMode. It is read again further
		// down, after the combos have items, to restore the other selections.
		if (busy)
		{
			Condition cond = new Condition();
        	String[] condState = cond.readConditionFile();

        	if (condState != null)
        	{
        		int condLength = condState.length;

        		if (condLength >= 26)
        		{
        			// Only "1" or "2" changes currentIndex. Any other value keeps the current one.
        			if (condState[25].equals("1")) currentIndex = 1;
        			if (condState[25].equals("2")) currentIndex = 2;
        		}

        		if (condLength >= 27)
        		{
        			dataMode = 0;
        			if (condState[26].equals("1")) dataMode = 1;
        		}

        		if (condLength >= 29)
        		{
        			if (condState[28].equals("1"))
        				confirmCheck.setSelected(true);
        			else
        				confirmCheck.setSelected(false);
        		}

        		if (condLength >= 30)
        		{
        			// endsWith, not equals. A false value never clears the box here.
        			if (condState[29].endsWith("1"))
        			{
        				extraCheck.setSelected(true);
        			}
        		}
        	}
		}

		int cc = crystalCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                // Items are removed from the last index down, so each index stays valid. For cc =
                // 3 this removes 2, then 1, then 0.
                crystalCombo.removeItemAt(cc - 1 -i);
            }
        }
        String[] sd = {"ASC(RINT-PC)", "ASC(RINT-HP)", "ASC(RAPID)"};
        if (currentIndex == 1) sd = new String[]{"MultiUXD", "MulTex3 *.uxd", "GADDS  *.raw"};
        if (currentIndex == 2) sd = new String[]{"PANaData", "PANaCSV"};

        for (int i=0; i<sd.length; i++)
            crystalCombo.addItem(sd[i]);
        // dataMode is only ever 0 or 1, and every list above has at least two items.
        crystalCombo.setSelectedIndex(dataMode);


        cc = modeCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                modeCombo.removeItemAt(cc - 1 -i);
            }
        }

         // Index 0 means no limit. Index k stands for 1.00 - 0.05*k, so index 2 is "0.90". The
         // mode index saved in field 1 selects from this list.
         String[] ff = new String[]{
                                    "Free(LimitValue=0.0)",
                                    "0.95",
                                    "0.90",
                                    "0.85",
                                    "0.80",
                                    "0.75",
                                    "0.70",
                                    "0.65",
                                    "0.60",
                                    "0.55",
                                    "0.50",
                                    "0.45",
                                    "0.40",
                                    "0.35",
                                    "0.30",
                                    "0.25",
                                    "0.20",
                                    "0.15",
                                    "0.10",
                                    "0.05"
        };

        for (int i=0; i<ff.length; i++)
        {
            modeCombo.addItem(ff[i]);
        }
        // default
        modeCombo.setSelectedIndex(0);

        int yf = 1;  // flag
        int vf = 4;  // default
        fillSeriesCombo(yf, vf);

		cc = fitComboBox.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
            	fitComboBox.removeItemAt(cc - 1 -i);
            }
        }

        String[] fit = new String[]{"Schulz reflection method",
        							"Decker transmission method",
        							"Schulz transmission method"};

        for (int i=0; i<fit.length; i++)
            fitComboBox.addItem(fit[i]);
        fitComboBox.setSelectedIndex(0);

		cc = fileTypeComboBox.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
            	fileTypeComboBox.removeItemAt(cc - 1 -i);
            }
        }
        String[] average = new String[]{"Arithmetic mean",
        							"Savitzky-Golay mean"};

        for (int i=0; i<average.length; i++)
        	fileTypeComboBox.addItem(average[i]);
        fileTypeComboBox.setSelectedIndex(0);

 		cc = interpCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                interpCombo.removeItemAt(cc - 1 -i);
            }
        }

        String[] interp = new String[]{
                                    "Interporation",
                                    "Cubic Spline"
        };

        for (int i=0; i<interp.length; i++)
            interpCombo.addItem(interp[i]);
        // default
        interpCombo.setSelectedIndex(0);

 		cc = backgroundCombo.getItemCount();
        if (cc > 0)
        {
            for (int i=0; i<cc; i++)
            {
                backgroundCombo.removeItemAt(cc - 1 -i);
            }
        }

        DefocusSession ds = new DefocusSession();
        // Only currentIndex 1 points the session at its own background folder. Other indexes list
        // whatever DefocusSession uses by default.
        if (currentIndex == 1) ds.setBackgroundDir(homeDir +
        		"\\CTR\\work\\ODFPoleFigure2\\Defocus\\BG1");
        String[] bg = ds.listFiles();

        // With no listing, the background combo stays empty and updateHEnabled is not called.
        if (bg != null)
        {
        	for (int i=0; i<bg.length; i++)
        		backgroundCombo.addItem(bg[i]);
        	updateHEnabled(true);
        }

        loadPeakFiles();

        loadTableFiles();

        fillUnitCombo();

        fillPCombo();

        fillQCombo();

        updateRunState();

        if (busy)
        {
	        // Restore the previous settings from the condition file.
	        Condition cond = new Condition();
        	String[] condState = cond.readConditionFile();

        	if (condState != null)
        	{
        		int condLength = condState.length;

		    	// only condition files of the known lengths are restored here
		    	if (condState != null &&
			         (condLength == 8 ||
			          condLength == 9 ||
			          condLength == 10 ||
			          condLength == 11 ||
			          condLength == 12 ||
			          condLength == 13 ||
			          condLength == 14 ||
			          condLength == 16 ||
			          condLength == 17 ||
			          condLength == 18 ||
			          condLength == 19 ||
			          condLength == 22 ||
			          condLength == 24 ||
			          condLength == 25 ||
			          condLength == 26 ||
			          condLength == 27 ||
			          condLength == 28 ||
			          condLength == 29 ||
			          condLength == 30 ||
			          condLength == 31 ||
			          condLength == 32 ||
			          condLength == 33 ||
			          condLength == 34 ||
			          condLength == 36))
			    {
			    	// Field 0 is the data file path. A path that no longer exists only blanks the
			    	// label and leaves the buttons as they are.
			    	File f = new File(condState[0]);
			    	if (f.exists())
			    	{
			    		defocusLabel.setText(condState[0]);
			    		dataFilePath = condState[0];
			    		browseButton.setEnabled(false);
			    		cancelButton.setEnabled(true);
			    	}
			    	else
			    		defocusLabel.setText("");

			    	// conditionState is applied here and again below, after the other controls are
			    	// set, so the later call is the one that holds.
			    	if (condLength >= 17)
			    	{
			    		conditionState = Integer.valueOf(condState[16]).intValue();
			    		setConditionState(conditionState);
			    	}

					// checkOutput may be changed again by field 14 and field 17. With field 17
					// present, the fit index alone decides it.
					if (condState[0].length() > 0)
						checkOutput.setSelected(true);

			        // Integer.valueOf throws NumberFormatException on a non-numeric field. That
			        // ends the restore at that point and leaves busy set.
			        int cond1 = Integer.valueOf(condState[1]).intValue();            // mode
			        modeCombo.setSelectedIndex(cond1);
			        if (condState[2].equals("1"))
			            normalizeCheck.setSelected(true);
			        else
			        	normalizeCheck.setSelected(false);
			        int cond3 = Integer.valueOf(condState[3]).intValue();
			        // A saved index beyond the current item count falls back to the first entry.
			        if (modeCombo2.getItemCount() > cond3)
			        {
			        	modeCombo2.setSelectedIndex(cond3);
			        	if (condState[8].equals("2"))
			        	{
			        		fillSeriesCombo(2, cond3);
			        	}
			        }
			        else
			        {
			        	modeCombo2.setSelectedIndex(0);
			        }

			        if (condState[4].equals("1"))
			        	autoCheck2.setSelected(true);
			        else
			        	autoCheck2.setSelected(false);
			        minField.setText(condState[5]);
			        maxField.setText(condState[6]);
			        crystalCombo.setSelectedIndex(Integer.valueOf(condState[7]).intValue());
			        if (condLength >= 9)
			        	fileTypeComboBox.setSelectedIndex(Integer.valueOf(condState[8]).intValue());
			        if (condLength >= 10)
			        	interpCombo.setSelectedIndex(Integer.valueOf(condState[9]).intValue());
			        if (condLength >= 12)
			        {
			        	int ccv = backgroundCombo.getItemCount();
			        	// The saved background index is used only if it is still in the list.
			        	// Otherwise the first item is used, or nothing when the list is empty.
			        	if ((ccv - 1) >= Integer.valueOf(condState[10]).intValue())
			        	{
			        	    backgroundCombo.setSelectedIndex(Integer.valueOf(condState[10]).intValue());
			        	}
			        	else if (ccv > 0)
			        	{
			        		backgroundCombo.setSelectedIndex(0);
			        	}
			        }
			        if (condLength >= 13)
			        {
			        	bgMode = Integer.valueOf(condState[12]).intValue();
			        	updateBgModeControls();
			        }
			        if (condLength >= 14)
			        {
				        if (condState[13].equals("1"))
				            reverseCheck.setSelected(true);
				        else
				        	reverseCheck.setSelected(false);
			        }
			     	if (condLength >= 15)
			     	{
			        	applyRunType(Integer.valueOf(condState[14]).intValue());
			        	checkOutput.setSelected(true);
			     	}
					if (condLength >= 16)
					{
						int peakIndex = Integer.valueOf(condState[15]).intValue();
			        	int peakComboIndexValue = peakCombo.getItemCount();
			        	if (peakIndex <= peakComboIndexValue &&
			        		peakComboIndexValue > 0)
			        	{
			        		peakCombo.setSelectedIndex(peakIndex);
			        	}
					}
		         	if (condLength >= 17)
			        {
			    		conditionState = Integer.valueOf(condState[16]).intValue();
			    		setConditionState(conditionState);
			    	}
				    if (condLength >= 18)
				    {
				    	int fitComboVal = Integer.valueOf(condState[17]).intValue();
				    	fitComboBox.setSelectedIndex(fitComboVal);
				    	if (fitComboVal == 0)
				    		checkOutput.setSelected(true);
				    	else
				    		checkOutput.setSelected(false);

				    }
				    if (condLength >= 19)
				    {
				    	int altConditionVal = Integer.valueOf(condState[18]).intValue();
				    	if (altConditionVal == 1)
				    		altRadio.setSelected(true);
				    	else
				    		altRadio.setSelected(false);

				    }
			        if (condLength >= 20)
				    {
				    	int autoOnConditionVal = Integer.valueOf(condState[19]).intValue();
				    	if (autoOnConditionVal == 1)
				    		autoCheck.setSelected(true);
				    	else
				    		autoCheck.setSelected(false);

				    }
			        if (condLength >= 22)
				    {
			        	int axisIndex = Integer.valueOf(condState[20]).intValue();
			        	selectComboIndex(axisCombo, axisIndex);
			        	int crossIndex = Integer.valueOf(condState[21]).intValue();
			        	selectComboIndex(crossCombo, crossIndex);
				    }

				    if (condLength >= 24)
				    {
			        	int sampleIndex = Integer.valueOf(condState[22]).intValue();
			        	selectComboIndex(sampleCombo, sampleIndex);
			        	int peakformatIndex = Integer.valueOf(condState[23]).intValue();
			        	// This replaces the peakCombo selection made from field 15.
			        	selectComboIndex(peakCombo, peakformatIndex);
				    }

				    if (condLength >= 25)
				    {
			        	int detailIndex = Integer.valueOf(condState[24]).intValue();
			        	selectComboIndex(detailCombo, detailIndex);
				    }


				  updateRunState();
			    }
			    if (condLength >= 28)
			    {
		    		// A value other than "1" leaves dualRadio unchanged.
		    		if (condState[27].equals("1")) dualRadio.setSelected(true);
		    	}
			    if (condLength >= 31)
			    {
			    	// This replaces the detailCombo selection made from field 24.
			    	detailCombo.setSelectedIndex(
			    			Integer.valueOf(condState[30]));
			    }

			    if (condLength >= 32)
			    {
			    	if (condState[31].equals("1"))
			    	{
			    		clipCheck.setSelected(true);
			    	}
			    	else
			    		clipCheck.setSelected(false);

			    	if (condLength >= 33)
			    	{
				    	commentField.setText(condState[32]);
			    	}

			    	if (condLength >= 34)
			    	{
			    		if (condState[33].equals("1"))
			    		{
			    			absCheck.setSelected(true);
			    		}
			    		else
			    			absCheck.setSelected(false);
			    	}

			    	if (condLength >= 36)
			    	{
			    		countField.setText(condState[34]);
			    		// Cleared first so that only a saved "1" leaves it selected.
			    		enableCheck.setSelected(false);

			    		if (condState[35].equals("1"))
			    		{
			    			enableCheck.setSelected(true);
			    		}
			    	}
			    }
        	}

			// Cleared so that later calls rebuild the combos without reading the condition file
			// again.
			busy = false;
		}

		DirectX d4x = new DirectX();
		// busy2 is only ever set here, never cleared.
		if (d4x.isAvailable()) busy2 = true;

		D3files d3av = new D3files();
		d3Available = d3av.isAvailable();

        updateScaleLabel(-1);

		GetDate gd = new GetDate();
		String today = gd.formatShortDate();
	    dateLabel.setText(today);
	}

	/**
	 * autoSymCheck is enabled only when the auto jar exists, autoSave is on, and at least one data
	 * file is listed. Otherwise it is unchecked and disabled. filesMenu is disabled in every
	 * branch.
	 */
	private void updateRunState()
	{
		boolean refActExists = false;
		String refActFile = dataFilePath;
		File tabFile = new File(refActFile);
		if (tabFile.exists())
		{
			refActExists = true;
			FileRead fr = new FileRead(refActFile);
			String[] data = fr.readLines();
			// The first line is skipped. Any later line with fewer than 12 comma-separated tokens
			// clears the flag. StringTokenizer merges consecutive commas, so empty fields are not
			// counted.
			if (data.length > 1)
			{
				for (int i=1; i<data.length; i++)
				{
					StringTokenizer stCTR = new StringTokenizer(data[i], ",");
					if (stCTR.countTokens() < 12)
					{
						refActExists = false;
					}
				}
			}
		}
		String chkCTR;
		// Built with Windows separators under the home directory.
		chkCTR = homeDir + "\\CTR\\bin\\CTRODFauto.jar";
		File f = new File(chkCTR);
		if (f.exists() && autoSave)
		{
			if (dataFiles != null)
			{
				if (dataFiles.length >= 1)
				{
			        filesMenu.setEnabled(false);  // deactivate option
			        autoSymCheck.setEnabled(true);
				}
				else
				{
			        filesMenu.setEnabled(false);   // deactivate option
			        autoSymCheck.setSelected(false);
			        autoSymCheck.setEnabled(false);
				}
			}
			else
			{
			    filesMenu.setEnabled(false);    // deactivate option
			    autoSymCheck.setSelected(false);
			    autoSymCheck.setEnabled(false);
			}
		}
		else
		{
            filesMenu.setEnabled(false);      //deactivate option
            autoSymCheck.setSelected(false);
            autoSymCheck.setEnabled(false);
		}
	}


}
