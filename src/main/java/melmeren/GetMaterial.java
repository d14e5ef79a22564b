package melmeren;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import stdlib.Home;

/**
 * The materials of the material combo: "Cubic" (database folder ORG) and one per database folder
 * ORG&lt;name&gt; under CTR/work/PoleHKLUVWSearch.
 */
class GetMaterial {

	final Object[] listMaterials() {
		Vector<String> names = new Vector<String>();
		names.add("Cubic");
		String[] dirs = new File(Home.readHomeDirectory() + "/CTR/work/PoleHKLUVWSearch").list();
		if (dirs != null) {
			Arrays.sort(dirs);
			for (int i = 0; i < dirs.length; i++) {
				if (dirs[i].startsWith("ORG") && dirs[i].length() > 3) {
					names.add(dirs[i].substring(3));
				}
			}
		}
		return names.toArray();
	}
}
