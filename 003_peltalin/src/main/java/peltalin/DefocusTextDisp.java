/*
 * Declares a class whose main method does nothing when run.
 */
package peltalin;

public class DefocusTextDisp{

	public static void main(String a[]){
	}
}
