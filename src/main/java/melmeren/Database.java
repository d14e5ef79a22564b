package melmeren;

import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.TreeMap;

import stdlib.TXT2Read;

/**
 * The simulation database of one material: dataDir/DATA/&lt;Euler mode&gt;/&lt;orientation&gt;/&lt;hkl&gt;.TXT,
 * a simulated TXT2 pole figure per orientation and hkl. An orientation folder "110-001" is the
 * orientation "{110}&lt;001&gt;" (resultdisp turns the name back into the folder).
 */
class Database {

	String dataDir = "";

	/** orientation name -> its folders, one per Euler mode that holds it */
	private TreeMap<String, File[]> folders = new TreeMap<String, File[]>();
	/** simulated peaks at alpha above this are not counted */
	private double endX = 90.0;

	final void loadDirectory() {
		File[] modes = new File(dataDir + "/DATA").listFiles();
		if (modes == null) {
			return;
		}
		Arrays.sort(modes);
		for (int i = 0; i < modes.length; i++) {
			File[] orients = modes[i].listFiles();
			if (orients == null) {
				continue;
			}
			Arrays.sort(orients);
			for (int j = 0; j < orients.length; j++) {
				if (!orients[j].isDirectory()) {
					continue;
				}
				String name = toName(orients[j].getName());
				File[] old = folders.get(name);
				File[] all = old == null ? new File[1] : Arrays.copyOf(old, old.length + 1);
				all[all.length - 1] = orients[j];
				folders.put(name, all);
			}
		}
	}

	final String[] getNames() {
		return folders.keySet().toArray(new String[0]);
	}

	/** Only simulated peaks up to alpha endX (the end of the measured figures) are counted. */
	final void formatCounts(double endX) {
		this.endX = endX;
	}

	/** [hkl][orientation]: how many simulated peaks the orientation has in that hkl's figure. */
	final int[][] countMatches(String[] names, String[] bnames, double endX) {
		int[][] counts = new int[bnames.length][names.length];
		for (int i = 0; i < bnames.length; i++) {
			for (int j = 0; j < names.length; j++) {
				double[] peaks = peaks(names[j], bnames[i]);
				for (int k = 0; k < peaks.length; k += 3) {
					if (peaks[k] <= this.endX) {
						counts[i][j]++;
					}
				}
			}
		}
		return counts;
	}

	/** The simulated figure of an orientation for an hkl ("1,1,1" or "111"), or null. */
	final TXT2Read figure(String name, String hkl) {
		File[] dirs = folders.get(name);
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			TXT2Read txt = new TXT2Read();
			if (txt.load(dirs[i].getPath() + "/" + hkl.replace(",", "") + ".TXT")) {
				return txt;
			}
		}
		return null;
	}

	/** The simulated peaks (alpha, beta, level, ...) of an orientation for an hkl. */
	final double[] peaks(String name, String hkl) {
		TXT2Read txt = figure(name, hkl);
		if (txt == null) {
			return new double[0];
		}
		PeakSearch search = new PeakSearch();
		search.analyze(txt.getGrid(), txt.getBounds()[1], txt.getBounds()[0], txt.getBounds()[5]);
		StringTokenizer st = new StringTokenizer(search.findPeaks(), ",");
		double[] peaks = new double[st.countTokens()];
		for (int i = 0; i < peaks.length; i++) {
			peaks[i] = Double.valueOf(st.nextToken()).doubleValue();
		}
		return peaks;
	}

	/** "110-001" -> "{110}&lt;001&gt;": the last '-' that follows a digit divides hkl and uvw. */
	private static String toName(String folder) {
		int cut = folder.length() - 1;
		while (cut > 0 && !(folder.charAt(cut) == '-' && folder.charAt(cut - 1) != '-')) {
			cut--;
		}
		if (cut <= 0) {
			return "{" + folder + "}";
		}
		return "{" + folder.substring(0, cut) + "}<" + folder.substring(cut + 1) + ">";
	}
}
