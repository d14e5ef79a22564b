package melmeren;

import java.util.StringTokenizer;
import java.util.Vector;

import stdlib.FileRead;

/**
 * Manual HKLUVW search: matches the measured peaks of PEAK.TXT with the peaks of the simulated
 * figures of every orientation in the database.
 */
class hkluvwSearch {

	String databasePath = "";

	/**
	 * PEAK.TXT again, block by block ("&lt;hkl&gt;\taangle\tbangle\tPolelevel", then one line per
	 * peak), each peak line followed by the orientations that have a simulated peak of that hkl
	 * within limit degrees of it.
	 */
	final String[] processFile(String peakFile, double limit) {
		String[] lines = new FileRead(peakFile).readLines();
		Database database = new Database();
		database.dataDir = databasePath;
		database.loadDirectory();
		String[] names = database.getNames();
		Vector<String> out = new Vector<String>();
		double[][] simulated = new double[names.length][];
		for (int i = 0; i < lines.length; i++) {
			StringTokenizer st = new StringTokenizer(lines[i], "\t");
			if (lines[i].indexOf("aangle") >= 0) {
				String hkl = st.nextToken();
				for (int j = 0; j < names.length; j++) {
					simulated[j] = database.peaks(names[j], hkl);
				}
				out.add(lines[i]);
				continue;
			}
			if (st.countTokens() < 4) {
				continue;
			}
			st.nextToken();
			double a = Double.valueOf(st.nextToken()).doubleValue();
			double b = Double.valueOf(st.nextToken()).doubleValue();
			String line = lines[i];
			for (int j = 0; j < names.length; j++) {
				for (int k = 0; k < simulated[j].length; k += 3) {
					if (PeakSearch.distance(a, b, simulated[j][k], simulated[j][k + 1]) <= limit) {
						line += "\t" + names[j];
						break;
					}
				}
			}
			out.add(line);
		}
		return out.toArray(new String[0]);
	}

	/** The hkl of a cubic family in one form: "0,-2,2" -> "2,2,0" (sizes, largest first). */
	static String normalizeSymmetry(String hkl) {
		StringTokenizer st = new StringTokenizer(hkl, ",");
		int[] index = new int[st.countTokens()];
		for (int i = 0; i < index.length; i++) {
			index[i] = Math.abs(Integer.parseInt(st.nextToken().trim()));
		}
		java.util.Arrays.sort(index);
		String text = "";
		for (int i = index.length - 1; i >= 0; i--) {
			text += index[i] + (i > 0 ? "," : "");
		}
		return text;
	}
}
