/*
 * Running main constructs one instance, which reads the home directory and discards the result.
 */
package telronix;

import stdlib.Home;

public class popLADataExtention80 {
   private Home home = new Home();

   public popLADataExtention80() {
      Home.readHomeDirectory();
   }

   public static void main(String[] args) {
      new popLADataExtention80();
   }
}
