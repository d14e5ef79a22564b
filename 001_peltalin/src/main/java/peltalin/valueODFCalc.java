/*
 * Constructing it only calls Home.getHome and discards the result; main does this once.
 */
package peltalin;

import stdlib.Home;

public class valueODFCalc {

	public valueODFCalc() {
		Home.getHome();
	}


	public static void main(String[] args)
	{
		new valueODFCalc();
	}

}
