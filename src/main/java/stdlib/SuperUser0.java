/*
 * Verifies a key through Rad, using version 521 and the key directory under
 * CTR\work\PoleToLabotex\key. It returns {name, organization, key} only when Rad reports the same
 * key back, and null otherwise. main tries a sample key, then asks getDiskInfo for a disk serial
 * and a match result.
 */
package stdlib;

/**    <br>
  <br>
  &nbsp;&nbsp;SuperUser key check<br>
*/
public class SuperUser0 {
////////////////////////////////////
//
//         Constructor    
//
////////////////////////////////////
  public  SuperUser0(){

  }
////////////////////////////////////
//
//            check Validity      
//
////////////////////////////////////
  public static String[] lookupVerifiedUser(String key){
  		String user[]=null;
      		String homeDir= Home.readHomeDirectory();
                String mkey="";
      		mkey=homeDir+"\\CTR\\work\\PoleToLabotex\\key";
            // setVersion(521) keeps this directory; only 522 would replace it.
            Rad labo=new Rad(mkey);
            labo.setVersion(521);
            String values[]=labo.lookupLicense(key);

	 // The returned key must equal the input, since Rad's port-based path can return any third
	 // field.
	 if (values!=null && key.equals(values[2])){
            user=new String[3];
            user[0]=values[0];
            user[1]=values[1];
            user[2]=values[2];
         }
		return user;
  }



////////////////////////////////////
//
//            Test Main       
//
////////////////////////////////////
 static public void main(String args[]){

               String user[]=null;
               user=SuperUser0.lookupVerifiedUser("1234567891");
               if (user!=null){
               	   for (int i=0;i<3;i++){
               	   	   System.out.println(user[i]);
               	   }
               }

              getDiskInfo diskInfo=new getDiskInfo();
              boolean valid=false;
              // isDiskMatch is consulted only when a serial is available; otherwise the printed
              // result is false.
              if (diskInfo.getDiskSerial()!=null){
                  valid=diskInfo.isDiskMatch();
              }
              System.out.println(valid);
	};

}
