/*
 * Holds only an empty constructor and an empty main, with no state or behavior.
 */
package peltalin;

public class DispString{

   public DispString(){
   }

   public static void main(String[] args){

   }

}
