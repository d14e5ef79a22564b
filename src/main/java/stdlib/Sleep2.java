/*
 * Pauses the caller up to time milliseconds; an interrupt ends it silently.
 */
package stdlib;

public class Sleep2{
    public final synchronized void pause(long time){
        try{
            wait(time); 
        }
        catch(InterruptedException e){}
    }
  public Sleep2() {
  }
  public static void main(String[] args){
  }
  }
