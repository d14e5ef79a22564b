/*
 * Combines a registration check, run with version set to 108, and a time-limit check into one
 * boolean that main prints.
 */
package stdlib;

public class redefocuscalc {

	//いずれかのライセンス確認が通ればtrue
	public static boolean checkLicense(){

		boolean flag = false;
		boolean check1 = false;
		boolean check2 = false;

		PFRad pfRad = new PFRad();
		// Both checks always run. Passing either one is enough.
		pfRad.version = 108;
		check1 = pfRad.checkRegistration();

		newLisence nuLisence = new newLisence();
		check2 = nuLisence.checkTimeLimit();

		if( !check1 && !check2 ){
			flag = false;
		}else{
			flag = true;
		}

		return flag;
	}

	public static void main(String[] args){
		// Prints true or false to standard output.
		System.out.println(checkLicense());
	}

}
