/*
 * Constructing one creates a Home and reads the home directory; main only constructs one.
 */
package peltalin;

import stdlib.Home;

public class valueODFCalc
{
    private Home home;
    
    public valueODFCalc() {
        this.home = new Home();
        final String homePath = Home.readHomeDirectory();
    }
    
    public static void main(final String[] args) {
        new valueODFCalc();
    }
}
