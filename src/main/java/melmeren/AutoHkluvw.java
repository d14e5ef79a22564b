package melmeren;

import stdlib.Marume;
import stdlib.TXT2Read;

/**
 * Auto HKLUVW search: compares each measured figure with the simulated figure of the same hkl of
 * every orientation in the database, without a peak search. A cell is the share of the simulated
 * points at or above the minimum level where the measured figure also reaches it (1 when the
 * database has no such points), so an orientation present in every figure has no 0 in its column.
 */
class AutoHkluvw {

	String databasePath = "";

	final String[] search(String dir, String[] hkls, String[] files, double min) {
		Database database = new Database();
		database.dataDir = databasePath;
		database.loadDirectory();
		String[] names = database.getNames();
		String[] lines = new String[files.length + 3 + hkls.length];
		int n = 0;
		lines[n++] = "**Auto HKLUVW**\tMinimum level\t" + min;
		for (int i = 0; i < files.length; i++) {
			lines[n++] = files[i] + "\t{" + hkls[i] + "}";
		}
		lines[n++] = "**Result**";
		lines[n] = "";
		for (int j = 0; j < names.length; j++) {
			lines[n] += "\t" + names[j];
		}
		n++;
		for (int i = 0; i < hkls.length; i++) {
			TXT2Read measured = new TXT2Read();
			measured.load(dir + "/" + files[i]);
			lines[n] = hkls[i];
			for (int j = 0; j < names.length; j++) {
				lines[n] += "\t" + Marume.roundTo(share(measured, database.figure(names[j], hkls[i]), min), 2);
			}
			n++;
		}
		return lines;
	}

	private static double share(TXT2Read measured, TXT2Read simulated, double min) {
		if (simulated == null) {
			return 1.0;
		}
		double[][] m = measured.getGrid();
		double[] mb = measured.getBounds();
		double[][] s = simulated.getGrid();
		double[] sb = simulated.getBounds();
		int high = 0;
		int found = 0;
		for (int i = 0; i < s.length; i++) {
			for (int j = 0; j < s[0].length; j++) {
				int mi = (int) Math.round((sb[0] + i * sb[2] - mb[0]) / mb[2]);
				int mj = (int) Math.round((sb[3] + j * sb[5] - mb[3]) / mb[5]);
				if (s[i][j] < min || mi < 0 || mi >= m.length || mj < 0 || mj >= m[0].length) {
					continue;
				}
				high++;
				if (m[mi][mj] >= min) {
					found++;
				}
			}
		}
		return high == 0 ? 1.0 : (double) found / high;
	}
}
