/*
 * Reads three integers from Dtcubin1.txt in a directory, splitting on spaces: the first token of
 * the first line, then the second and third tokens of the third line. When the file is missing,
 * all three stay 0.
 */
package lordevo;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.FileRead;

public class getInputABNumber {
	
	public static int[] readAbNumbers(String inputDir) {
		int[] abNumbers = new int[3];
		String dataInfo = inputDir + "/Dtcubin1.txt";
		File file = new File(dataInfo);
		if (file.exists()) {
			String[] text = new FileRead( dataInfo ).readLines();
			StringTokenizer str8 = new StringTokenizer(text[0], " ");
			abNumbers[0] = Integer.valueOf( str8.nextToken() );
			str8 = new StringTokenizer(text[2], " ");
			str8.nextToken();
			
			abNumbers[1] = Integer.valueOf( str8.nextToken() );
			abNumbers[2] = Integer.valueOf( str8.nextToken() );
		}

		return abNumbers;
		
	}
	public static void main(String[] args) {
		String inputDir = "C:\\ODF";
		int[] abs = readAbNumbers(inputDir);
		System.out.println("main() " + abs[0] + "\t" + abs[1] + "\t" + abs[2]);
	}

}
