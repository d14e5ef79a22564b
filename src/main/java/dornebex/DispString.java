/*
 * Holds only an empty constructor and an empty main method.
 */
package dornebex;

/**
 * <p>Title: DispString</p>
 */
public class DispString {

  public DispString() {
  }
  public static void main(String [] args){
  }

}
