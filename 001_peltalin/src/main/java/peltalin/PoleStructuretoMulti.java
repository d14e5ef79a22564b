/*
 * Holds only a main method whose body is empty.
 */
package peltalin;

public class PoleStructuretoMulti {

	public static void main( String[] args ) {
	}
}
