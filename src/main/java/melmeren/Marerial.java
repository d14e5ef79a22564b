package melmeren;

import java.io.File;

import stdlib.FileRead;
import stdlib.Home;

/**
 * The material mode file: "0" for the cubic database (FCC/BCC items), "1" for another material.
 */
class Marerial {

	String materialPath = Home.readHomeDirectory() + "/CTR/work/PoleHKLUVWSearch/Material.txt";

	/** The saved mode, "0" when none is saved. */
	final String readMaterial() {
		String mode = null;
		if (new File(materialPath).exists()) {
			mode = new FileRead(materialPath).readFirstLine();
		}
		return mode == null ? "0" : mode;
	}
}
