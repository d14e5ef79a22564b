/*
 * Declares an entry point whose main method does nothing when run.
 */
package peltalin;

public class makeFiber{

  public static void main(String[] argv) {

  }

}
