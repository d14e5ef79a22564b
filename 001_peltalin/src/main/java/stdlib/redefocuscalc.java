/*
 * Reports a licence when PFRad key 108 passes or the newLisence time limit holds; both checks run
 * on every call before their results are combined.
 */
package stdlib;

public class redefocuscalc{
    public static boolean isLicensed(){
        PFRad rkr=new PFRad();
        boolean radLicense=false;
        rkr.keyNumber=108;
        radLicense=rkr.checkKey();
        boolean timeLicense=false;
        newLisence nl=new newLisence();
        timeLicense=nl.checkTimeLimit();
        if(radLicense==true||timeLicense==true){
            return true;
        }else{
            return false;
        }
    }

    public static void main(String[] args){
        System.out.println(redefocuscalc.isLicensed());
    }
}
