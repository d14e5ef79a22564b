/*
 * Holds only an empty constructor and an empty main method.
 */
package dornebex;

/**
 * <p>Title: DefocusTextDisp </p>
 */

public class DefocusTextDisp {
  public DefocusTextDisp() {
  }

  public static void main(String[] args) {
  }
}
