/*
 * Holds default axis ranges, scale factors, a count, a visibility flag and a title taken from
 * Home.readHomeDirectory(); main only creates one.
 */
package peltalin;

import stdlib.Home;

public class AbsGraphdisp
{
    private Home home = new Home();
    /**
     * Needs home declared above, since field initializers run in order.
     */
    String title = home.readHomeDirectory();
    double xMin=0;
    double xMax=0;
    double yMin=0;
    double yMax=0;
    int count=0;
    boolean visible=true;
    double scaleX=1;
    double scaleY=1;

    public AbsGraphdisp(){
    }
    public static void main(String[] args){
	AbsGraphdisp abso = new AbsGraphdisp();
    }
}
