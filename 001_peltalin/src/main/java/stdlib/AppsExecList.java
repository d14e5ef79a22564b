package stdlib;

import java.io.IOException;

public class AppsExecList {
	Process p=null;
	public final Process getProcess() { return p; }
	/**
	 * Construtor - executa o comando
	 */
	public AppsExecList(final String[] command) {
		try {		 
			// The array is used as program plus arguments. On IOException p stays null, so callers
			// of getProcess must check for null.
			p=Runtime.getRuntime().exec(command);
		} catch(IOException ex){
			// falha ao iniciar: o processo fica nulo
		}
	}	
	public static void main(String[] args) {
		String h=Home.getHomeDir();
		String[] command=new String[1];
		command[0]="java -jar "+h+"\\CTR\\bin\\InverseDisplay.jar";
		new AppsExecList(command);
	}
}
