/*
 * Checks for a registration key for a numeric version and, on success, keeps the user name and
 * organization. checkRegistration reads the key from the file "Program"+version and passes it to
 * Rad.lookupLicense with the same version. getUserInfo returns what that check filled in, or a
 * single space before any success. Set version before calling checkRegistration.
 */
package stdlib;

import java.io.File;

public class PFRad {

	private String  homeDirectory=Home.readHomeDirectory();
	int version=0;
		private String keyDirectory=homeDirectory+"\\CTR\\work\\PoletoLaboTex\\key";
    private String keyFileName="registrationkey.txt";
	private String userName="";
	private String organization="";

    public final String getUserInfo(){
	      return userName+" "+organization;
	}

	public final boolean checkRegistration(){
	       boolean fileExistFlag=false;
	       String key="";
			// Both fields are overwritten on each call; only version 522 switches the directory
			// back.
			this.keyDirectory=homeDirectory+"\\CTR\\mkey";
			this.keyFileName="Program"+version ;
			if (version==522){
			  this.keyDirectory=homeDirectory+"\\CTR\\work\\PoletoLaboTex\\key";
			  File file = null;
			  file=new File(keyDirectory+"\\"+"mkey522");
			  // For 522, a missing mkey522 returns true with no lookup, so user info stays empty.
			  if (file.exists()==false){
			     fileExistFlag=true;
				 return fileExistFlag;
				}
			}

			// The file "mkey"+version must exist, but the key itself is read from keyFileName.
			File file=new File(keyDirectory+"\\"+"mkey"+version);
			if (file.exists() ){
	  			key=(new FileRead(keyDirectory,keyFileName)).readFirstLine();

				Rad rad=new Rad();
				rad.setVersion(version);

				String values[]=null;
				values=rad.lookupLicense(key);
				// null means the key was not accepted, so the method returns false.
				if (values!=null){
						   userName=values[0];
						   organization=values[1];
						   fileExistFlag=true;
				}
   			}

			return fileExistFlag;

		}

	public static void main(String args[]){
		PFRad pfrad=new PFRad();
		pfrad.version=522;
                boolean bool=pfrad.checkRegistration();
		  System.out.println(bool);
System.out.println("["+pfrad.getUserInfo()+"]");
    }

}
