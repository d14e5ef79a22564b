/*
 * Prints, one per line, the space-separated tokens of Labstatu.bin in a fixed directory, and does
 * nothing when that file does not exist.
 */
package stdlib;

import java.io.File;

public class getLicenseFile
{
  public static void main(String[] args)
  {
	String dir = "F:laboTex2";
	String fil = "Labstatu.bin";
	String fullPath = dir + "\\" + fil;
	File f = new File(fullPath);
	if (!f.exists()) return; // no license file found

	FileRead fr = new FileRead(dir, fil);
	fr.separator = " "; // token separator for readTokens()
	String[] tokens = fr.readTokens();
	int n = tokens.length;
	for (int i = 0; i < n; i++)
	{
	  System.out.println(tokens[i]);
	}

  }
}
