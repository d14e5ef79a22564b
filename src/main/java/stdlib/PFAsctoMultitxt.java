/*
 * Declares a main entry point whose body is empty.
 */
package stdlib;

public class PFAsctoMultitxt{

	public static void main(String[] args) {
	}

}
