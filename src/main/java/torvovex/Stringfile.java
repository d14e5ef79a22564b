/*
 * Empty class with a no-argument constructor and an empty main method.
 */
package torvovex;

public class Stringfile  {
    public Stringfile() {
    }
    public static void main(String args[]){
        }
      }
