/*
 * Holds only an empty main method, so running it does nothing.
 */
package lordevo;

public class makeFiber {

	public static void main(String[] args) {
	}

}
