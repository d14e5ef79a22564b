/*
 * Contains only an empty main method, so running it does nothing.
 */
package norvedor;

public class DispString{

    public static void main(String[] args) {
        
    }
        
}
