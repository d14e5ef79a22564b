/*
 * Launches ODFPoleFigure through AppsExec with arguments 1 and 3, followed by three fixed pole
 * data paths, all joined into one space-separated command string.
 */
package peltalin;

import stdlib.AppsExec;
import stdlib.Home;

public class testprogram {

	/*
	「AppsExecから呼び出すテスト」
	*/
	public static void main(String[] args) {
		String homedir=Home.getHome();
		String[] filePath=new String[3];
		filePath[0]="c:\\tmp\\111-7mm.asc";
		filePath[1]="c:\\tmp\\311-7mm.asc";
		filePath[2]="c:\\tmp\\220-7mm.asc";

		String command="java -jar "+homedir+"\\CTR\\bin\\ODFPoleFigure 1 3";
		for(int i=0;i<3;i++){
			command=command+" "+filePath[i];
		}
		new AppsExec(command);

	}
}
