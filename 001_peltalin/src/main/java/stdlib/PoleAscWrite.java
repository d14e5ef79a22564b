package stdlib;

public class PoleAscWrite {
	private int sectionCount = 0;
	private double startAngle = 0.0;
	private double angleStep = 0.0;
	private double twoThetaAngle = 0.0;
	private int pointCount = 0;
	private double scanStart = 0.0;
	private double scanStep = 0.0;
	/**
	 * Copy of the grid given to writeFile, indexed [section][point]; buildSections reads it, so it
	 * needs at least sectionCount rows of at least pointCount values.
	 */
	private double intensities[][];
	/**
	 * Row 0 holds the low and row 1 the high background value for each section, indexed by section
	 * number.
	 */
	private double[][] limits = null;
	private boolean applyCorrection = false;
	/**
	 * Used only when applyCorrection is set: 0 uses both limits, 1 the smaller one, 2 only the low
	 * one, 3 only the high one, and 4 prints raw values but keeps the limits in the block.
	 */
	private int correctionMode = 0;
	private double thickness = 0.0;
	private double mu = 0.0;
	private String[] slitSpecs = null;
	private String index = null;
	private boolean transmission = false;
	/**
	 * Size of the header array, which writeFile fills at exactly indices 0 to 19; buildSections
	 * also uses it to size its workspace.
	 */
	private int headerLength = 20;
	/**
	 * When true, every block reports zero limits and no point is corrected, whatever setCorrection
	 * set.
	 */
	private boolean zeroBounds = false;

	public final void setIndex(String v) {
		index = v;
	}

	public final void setThicknessAndMu(double t, double m) {
		thickness = t;
		mu = m;
	}

	/**
	 * Needs at least four entries when not null; the first entry alone decides whether all four
	 * are written as given or get the *SLIT_SPEC key prefixed.
	 */
	public final void setSlitSpecs(String[] s) {
		slitSpecs = s;
	}

	public final void setCorrection(double[][] l, boolean a, int m) {
		limits = l;
		applyCorrection = a;
		correctionMode = m;
	}

	public final void setTransmission(boolean b) {
		transmission = b;
	}

	public final void setTwoThetaAngle(double a) {
		twoThetaAngle = a;
	}

	public final void setSectionParams(
		int sc,
		double sa,
		double as,
		int pc,
		double ss,
		double st
	) {
		sectionCount = sc;
		startAngle = sa;
		angleStep = as;
		pointCount = pc;
		scanStart = ss;
		scanStep = st;
	}

	public final void writeFile(String name, double[][] intensities) {
		String rtn[];
		if (true) {
			// The caller's array is copied row by row into a new one, so the truncation below
			// never changes it; the column count comes from row 0, so an empty grid fails here.
			this.intensities = intensities;
			int i = intensities.length, j = this.intensities[0].length;
			this.intensities = new double[i][j];
			for (int x = 0; x < i; x++) {
				for (int y = 0; y < j; y++) {
					this.intensities[x][y] = intensities[x][y];
				}
			}
		}
		{
			// Every copied value is replaced by Marume.truncateDecimals(value, 8) before any text
			// is built from it.
			for (int x = 0; x < this.intensities.length; x++) {
				for (int y = 0; y < this.intensities[0].length; y++) {
					this.intensities[x][y] =
						Marume.truncateDecimals(this.intensities[x][y],8);
				}
			}
		}

		String header[] = new String[headerLength];
		rtn = null;
		header[0] = "*TYPE\t=  Raw";
		header[1] = "*CLASS\t=  Polefig";
		header[2] = "*SAMPLE\t=";
		header[3] = "*COMMENT\t=";
		header[4] = "*FNAME\t=";
		header[5] = "*DATE\t=";
		header[6] = "";
		header[7] = "*GROUP_COUNT\t=  1";
		header[8] = "*THICKNESS\t= 0, " + thickness;
		header[9] = "*MU\t\t= 0, " + mu;
		header[10] = "*MEAS_MODE\t=  Continuous Scanning";
		header[11] = "*SPEED_DIM\t=  sec./step";
		header[12] = "*YUNIT\t\t=  counts";
		header[13] = "*SEC_COUNT\t=  " + sectionCount;

		String p;

		// The leading 0 or 1 in this and each following *PF_ line is 0 for transmission and 1 for
		// reflection.
		if (transmission)
			header[14] = "*PF_METHOD\t= 0, Decker transmission method";
		else
			header[14] = "*PF_METHOD\t= 1, Schulz reflection method";

		p = String.valueOf(sectionCount);
		if (transmission)
			header[15] = "*PF_PCOUNT\t= 0," + p;
		else
			header[15] = "*PF_PCOUNT\t= 1," + p;

		p = String.valueOf(startAngle);
		if (transmission)
			header[16] = "*PF_ASTART\t= 0," + p;
		else
			header[16] = "*PF_ASTART\t= 1," + p;

		// Last tilt angle: for example, start 0, step 5 and 19 sections give 0 + 5 * 18 = 90.
		p = String.valueOf(startAngle + angleStep * (sectionCount - 1));
		if (transmission)
			header[17] = "*PF_ASTOP\t= 0," + p;
		else
			header[17] = "*PF_ASTOP\t= 1," + p;

		p = String.valueOf(angleStep);
		if (transmission)
			header[18] = "*PF_ASTEP\t= 0," + p;
		else
			header[18] = "*PF_ASTEP\t= 1," + p;

		p = String.valueOf(twoThetaAngle);
		if (transmission)
			header[19] = "*PF_2THANGLE\t= 0," + p;
		else
			header[19] = "*PF_2THANGLE\t= 1," + p;

		// Lines are laid out as header, section lines, then *EOF; every slot gets filled, so
		// trimTrailingNulls finds no trailing null and returns the array unchanged.
		String sections[] = buildSections();
		String file[] = new String[header.length + sections.length + 1];
		int sw = 0;
		for (int x = 0; x < header.length; x++)
			file[sw++] = header[x];
		for (int y = 0; y < sections.length; y++)
			file[sw++] = sections[y];
		file[sw] = "*EOF";
		file = trimTrailingNulls(file);
		FileLineWriter fw = new FileLineWriter(name);
		fw.writeLines(file);
	}

	/**
	 * Counts null entries backwards from the end, stopping at the first non-null one; when there
	 * are none it returns the same array.
	 */
	private static String[] trimTrailingNulls(String s[]) {
		int i = s.length, count = 0;
		for (int a = 0; a < i; a++) {
			if (s[i - 1 - a] == null)
				count++;
			else
				break;
		}
		if (count != 0) {
			String re[] = new String[i - count];
			for (int u = 0; u < i - count - 1; u++)
				re[u] = s[u];
			return re;
		}
		return s;
	}

	public final void setZeroBounds(boolean b) {
		zeroBounds = b;
	}

	private String[] buildSections() {
		// Each section writes at most 19 fixed lines plus one per point: 7 opening lines, 4 slit
		// lines, 2 limit lines, 5 angle/index/count lines and *END. That fits in headerLength +
		// pointCount + 7, and the final 1 holds the *EOF sentinel.
		int limit =
			sectionCount
				* (headerLength + pointCount + 2 + 1 + 4)
				+ 1;
		int u = 0;
		String re[] = null, workspace[] = new String[limit];
		int state = 0;
		for (int a = 0; a < sectionCount; a++) {
			workspace[state++] = "";
			workspace[state++] = "*BEGIN";
			workspace[state++] = "*GROUP\t= 0";
			String sa = String.valueOf(scanStart);
			workspace[state++] = "*START\t= " + sa;
			int abc = 0;
			sa = String.valueOf(scanStart + scanStep * (pointCount - 1));
			workspace[state++] = "*STOP\t= " + sa;
			sa = String.valueOf(scanStep);
			workspace[state++] = "*STEP\t= " + sa;
			workspace[state++] = "*SPEED\t= 1.0";
			if (slitSpecs != null) {
				if (slitSpecs[0].startsWith("*SLIT_SPEC")) {
					workspace[state++] = slitSpecs[0];
					workspace[state++] = slitSpecs[1];
					workspace[state++] = slitSpecs[2];
					workspace[state++] = slitSpecs[3];
				} else {
					workspace[state++] = "*SLIT_SPEC\t= " + slitSpecs[0];
					workspace[state++] = "*SLIT_SPEC\t= " + slitSpecs[1];
					workspace[state++] = "*SLIT_SPEC\t= " + slitSpecs[2];
					workspace[state++] = "*SLIT_SPEC\t= " + slitSpecs[3];
				}
			}
			int br = 0;

			// Zero limits when zeroBounds is set, when limits is null, or when corrected points
			// follow; otherwise the section's own limits, which happens when no correction is
			// applied or in mode 4.
			if (zeroBounds) {
				workspace[state++] = "*LOW\t= 0";
				workspace[state++] = "*HIGH\t= 0";
			} else if ((!applyCorrection ||
				(correctionMode == 4)) && limits != null) {
				String b = String.valueOf(limits[0][a]);
				workspace[state++] = "*LOW\t= " + b;
				b = String.valueOf(limits[1][a]);
				workspace[state++] = "*HIGH\t= " + b;
			} else {
				workspace[state++] = "*LOW\t= 0";
				workspace[state++] = "*HIGH\t= 0";
			}

			workspace[state++] = "*FULL_SCALE\t= 1000";
			// Section a lies a steps after startAngle: start 0, step 5 and a = 3 give 15.
			String b = String.valueOf(startAngle + angleStep * a);
			workspace[state++] = "*PF_AANGLE\t= " + b;
			workspace[state++] = "*PF_BANGLE\t= 0.0";

			// Without setIndex the index is written as 0,0,0.
			if (index != null)
				workspace[state++] = "*INDEX\t= " + index;
			else
				workspace[state++] = "*INDEX\t= " + 0 + "," + 0 + "," + 0;

			b = String.valueOf(pointCount);
			workspace[state++] = "*COUNT\t= " + b;

			for (int j = 0; j < pointCount; j++) {
				if (applyCorrection && limits != null && !zeroBounds) {
					// Limits are divided by the number of steps in a full turn: step 5 gives 360 /
					// 5 = 72, so a low limit of 720 makes ary 10.
					double ary = limits[0][a] / (360 / scanStep);
					double bry = limits[1][a] / (360 / scanStep);
					// Mode 0: when both are positive, subtract their mean (ary 10 and bry 6
					// subtract 8); when only one is positive, subtract twice it; when neither is,
					// print the value unchanged.
					if (correctionMode == 0) {
						if (ary > 0.0 && bry > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- (ary + bry) / 2.0);
						if (ary > 0.0 && bry <= 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- ary * 2.0);
						if (ary <= 0.0 && bry > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- bry * 2.0);
						if (ary <= 0.0 && bry <= 0.0)
							workspace[state++] = String.valueOf(intensities[a][j]);
					}
					// Mode 1 subtracts twice the smaller of two nonzero limits, or twice the
					// positive one when the other is zero. For example, ary 10 and bry 6 subtract
					// 12. The value stays unchanged when ary is zero and bry is not positive, or
					// when bry is zero and ary is negative.
					if (correctionMode == 1) {
						if (ary != 0.0 && bry != 0.0)
							if (ary >= bry)
								workspace[state++] =
									String.valueOf(
										intensities[a][j]
											- bry * 2.0);
						if (ary == 0.0 && bry > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- bry * 2.0);
						if (ary != 0.0 && bry != 0.0)
							if (ary < bry)
								workspace[state++] =
									String.valueOf(
										intensities[a][j]
											- ary * 2.0);
						if (bry == 0.0 && ary > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- ary * 2.0);
						if (ary == 0.0 && bry <= 0.0 || bry == 0.0 && ary < 0.0)
							workspace[state++] = String.valueOf(intensities[a][j]);
					}
					// Mode 2 subtracts twice a positive low limit; mode 3 below does the same with
					// the high limit.
					if (correctionMode == 2) {
						if (ary > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- ary * 2.0);
						else
							workspace[state++] = String.valueOf(intensities[a][j]);
					}
					if (correctionMode == 3) {
						if (bry > 0.0)
							workspace[state++] =
								String.valueOf(
									intensities[a][j]
										- bry * 2.0);
						else
							workspace[state++] = String.valueOf(intensities[a][j]);
					}
					if (correctionMode == 4)
						workspace[state++] = String.valueOf(intensities[a][j]);
				} else
					workspace[state++] = String.valueOf(intensities[a][j]);
			}
			workspace[state++] = "*END";
		}
		// Marks the end of the lines actually written; the scan below copies everything before the
		// first *EOF into an array of exact length, dropping the unused workspace slots.
		workspace[state] = "*EOF";
		for (int i = 0; i < workspace.length; i++) {
			if (workspace[i].equals("*EOF")) {
				re = new String[i];
				for (int j = 0; j < i; j++)
					re[j] = workspace[j];
				return re;
			}
		}
		return re;
	}

	public static void main(String s[]) {
		new PoleAscWrite();
	}

}
