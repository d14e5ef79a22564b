package stdlib;

import java.io.IOException;

public class AppsExecList {
	Process process=null;
	public final Process getProcess() { return process; }
	/**
	 * Construtor - executa o comando
	 */
	public AppsExecList(final String[] command) {
		try {		 
			// The array is used as program plus arguments. On IOException p stays null, so callers
			// of getProcess must check for null.
			process=Runtime.getRuntime().exec(command);
		} catch(IOException ex){
			// falha ao iniciar: o processo fica nulo
		}
	}	
	/**
	 * Runs a command line; Runtime.exec splits it at white space.
	 */
	public AppsExecList(final String command) {
		try {
			process=Runtime.getRuntime().exec(command);
		} catch(IOException ex){
		}
	}
	public static void main(String[] args) {
		String h=Home.readHomeDirectory();
		String[] command={"java","-jar",h+"\\CTR\\bin\\InverseDisplay.jar"};
		new AppsExecList(command);
	}
}
