/*
 * Holds one private double, extent, set to zero; main only constructs an instance.
 */
package stdlib;

public class extansion
{
   private double  extent  = 0.0;

   public extansion(){
   }

   public static void main(String args[]){
      extansion ce = new extansion();

   }//main
}//class
