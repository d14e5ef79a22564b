/*
 * Copies one file to another path through the Windows command shell, creating missing directories
 * first. copyFile builds directories from a '/'-separated target and then calls ensureDirectories,
 * which handles '\'-separated targets and resolves relative ones against the home directory. It
 * then runs copy and waits for it.
 */
package stdlib;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public final class FileCopier {

	private String home = Home.readHomeDirectory();

	public final void copyFile(String fromFile, String toFile){

		// Creates each directory from the first two segments down to the parent, one mkdir at a
		// time, so "a/b/c.txt" makes "a/b".
		StringTokenizer st = new StringTokenizer(toFile, "/");

		int c2 = st.countTokens();

		String dirName = (toFile.startsWith("/") ? "/" : "") + st.nextToken();

		for(int i=1; i<=c2-2; i++){

			dirName = dirName + "/" + st.nextToken();

			File dirName2 = new File(dirName);

			if(!(dirName2.exists())){

				dirName2.mkdir();
			}
		}

		File toFile2 = new File(toFile);
		File fromFile2 = new File(fromFile);

		if(fromFile2.exists()){

			this.ensureDirectories(toFile);

			String[] buf = new String[5];
			buf[0] = "cmd.exe";
			buf[1] = "/c";
			buf[2] = "copy";
			buf[3] = fromFile;
			buf[4] = toFile;

			// Start failures and a failed copy are not reported, and the caller gets no result; an
			// interruption is kept for the caller.
			try{

				Process p = Runtime.getRuntime().exec(buf);

				try{

					p.waitFor();

				}catch(InterruptedException ie){

					Thread.currentThread().interrupt();
				}

			}catch(IOException ie){}
		}
	}

	private void ensureDirectories(String toDir){

		File toDir1 = new File(toDir);
		File toDir2 = null;

		if(!(toDir1.exists())){

			// With home H, "out\sub\f.txt" creates H\out and then H\out\sub; the last segment is
			// never created.
			StringTokenizer st = new StringTokenizer(toDir, "\\");
			String parentDir = st.nextToken();

			boolean bb = false;

			for(int i=0; i<parentDir.length(); i++){

				if(parentDir.charAt(i) == ':'){

					bb = true;
				}
			}

			// ドライブ指定がなければホームディレクトリ基準
			if(!(bb)){

				parentDir = this.home + "\\" + parentDir;

				if(st.hasMoreTokens() && !(new File(parentDir).exists())){

					new File(parentDir).mkdir();
				}
			}

			while(true){

				if(!(st.hasMoreTokens())){

					break;
				}

				if(!(st.countTokens() > 1)){

					break;
				}
				parentDir = parentDir + "\\" + st.nextToken();
				toDir2 = new File(parentDir);

				if(!(toDir2.exists())){

					toDir2.mkdir();
				}
			}
		}
	}
}
