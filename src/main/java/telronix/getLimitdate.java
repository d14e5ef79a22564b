/*
 * Entry point with an empty main; running it does nothing and returns at once.
 */
package telronix;

public class getLimitdate {
   public static void main(String[] args) {
   }
}
