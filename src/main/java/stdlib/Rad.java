/*
 * Looks a key up and returns {name, organization, key}, or null. lookupLicense first tries
 * findKnownUser, which checks the built-in knownUsers table and then a record decoded from the
 * file mkey+offset. If that fails and RadFile.jar exists, it starts the jar, waits on port 4568,
 * sends the key to port 4567, and parses the comma-separated reply. Call setVersion before a
 * lookup, since offset picks the key file and enters the decoding.
 */
package stdlib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

/** User key query. <br>
   return Values. <br>
  
     unlicense key ---- return null. <br>
*/
public class Rad{


	private String  homeDirectory=Home.readHomeDirectory();

	/**
	 * Version number; it is both the key file suffix and a term in readLicenseRecord's sum.
	 */
	private int offset=0;
	/**
	 * Rows are name, organization, key; the key column must match exactly.
	 */
	private String knownUsers[][]={{"user1","Example Corporation","KEY_PLACEHOLDER"}};
                                   
	private String initialKey=null;

	private String radJarPath=homeDirectory+"\\CTR\\bin\\RadFile.jar";
	/**
	 * These values are used only by readLicenseRecord on the numeric lines of the key file.
	 */
	private long addendFirst=13579;
	private long addendSecond=86420;
	private long addendThird=53712;
	private long addendFourth=95142;
	private long addendFifth=75364;
	private long divisorFirst=65485;
	private long divisorSecond=47837;
	private long divisorThird=72373;
	private long divisorFourth=88515;
	private long divisorFifth=39596;
	private long divisorSixth=65456;
	private String keyFilePath=homeDirectory+"\\CTR\\mkey";
	private String keyFilePrefix="mkey";
	private String altKeyFilePath=homeDirectory+"\\CTR\\work\\PoleToLabotex\\key";
  
	public Rad(){}
	/**
	 * The argument becomes the key file directory.
	 */
	public Rad(String homeDirectory){
		this.initialKey=homeDirectory;
		keyFilePath=this.initialKey;
	}


  public final void setVersion(int offset){
      this.offset=offset;
      // Version 522 overrides any directory given to the constructor.
      if (this.offset==522){
           keyFilePath= altKeyFilePath;
      }
  }


////////////////////////////////////////////////////////////////////////////////
//
//              check password
//
///////////////////////////////////////////////////////////////////////////////
  public final String[] lookupLicense(String password ){
  		String values[]=null;
  		values=findKnownUser(password);
  		if (values!=null) return values;
     File file= new File(radJarPath);
		if (file.exists()==true){
			String command[]=new String[3];
			command[0]="java";
			command[1]="-jar";
			command[2]=radJarPath;
			 AppsExecList execList = new AppsExecList(command);

			// Whatever this first connection sends is read and discarded before the key is sent.
			awaitServerDone();
		    return  queryLicenseServer(password);

		}else{
			return findKnownUser(password);
		}
	}
	
private void awaitServerDone(){  
	
		try {
			String REPLY="";
			Socket sock2=new Socket("localhost",4568);
			InputStream istream=sock2.getInputStream();
			int d=-1;
			while( (d = istream.read()) != -1 ) {
				 REPLY+=(char)d;
		    }

		    istream.close();
		    sock2.close(); 

		}catch(IOException  e){
			// Any I/O failure, such as nothing listening on the port, ends the JVM with status 0.
			System.exit(0);
		}	
}	
////////////////////////////////////////////////////////////////////////////////
	private String[] queryLicenseServer(String password){ 
	  String values[]=null;
	  String REPLY="";
	  try {
			Socket sock=new Socket("localhost",4567);
			OutputStream ostream=sock.getOutputStream();
	        // write(int) sends only the low 8 bits of each char; closing the stream ends the key.
	        int len2=password.length();
	        for (int i=0;i<len2;i++){
	       	  int d=password.charAt(i);
	       	  ostream.write(d);
	        }
	        ostream.close();
	        sock.close(); 
			Socket sock2=new Socket("localhost",4568);
			InputStream istream=sock2.getInputStream();
			REPLY="";
			int d=-1;
			while( (d = istream.read()) != -1 ) {
				 REPLY+=(char)d;
		    }

		    istream.close();
		    sock2.close(); 

		}catch(IOException  e){
			System.exit(0);
		}

		// The reply "ERROR" yields null.
		if (REPLY.equals("ERROR")==false){
			 StringTokenizer st = new StringTokenizer(REPLY,",") ;
			 values=new String[3];
			 values[0]="";
			 values[1]="";
			 values[2]="";
			 int i=0;
			 while (i<3){

				 if (st.hasMoreElements()){
                                      values[i]=st.nextToken();
     				      // Any of the first three fields shorter than 2 chars yields null;
     				      // "A,Org,key" fails. Missing fields stay "".
     				      if (values[i].length()<2){
						 values=null; 
     					         break; 
                                      }
                                 }
                                 i++;
			 }
		 }

		return values;
	}

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

  
   /**
     Looks the key up in the built-in list, then in the key file. <br>
     (unlicense key ---- return null)<br>
  */

 private String[] findKnownUser(String password ){
    String[] values=null;
    for (int i=0; i<knownUsers.length;i++){
      if (password.equals(knownUsers[i][2])){
       		values=new String[3];
			values[0]=knownUsers[i][0];
			values[1]=knownUsers[i][1];
			values[2]=knownUsers[i][2];
        break;
      }
    }
   String v[]=null;
   if (values==null ){
	    v=readLicenseRecord(offset);
        // A key-file record is accepted only if its decoded key matches. When a fourth field
        // exists, that field must also equal offset as text.
        if (v!=null && password.equals(v[2])){
		   String verString=String.valueOf(offset);
		   if (v.length>3){
				if (verString.equals(v[3])) values=v;
		   }
		   if (v.length==3) values=v;
		}
	}
	return values;
  }
///////////////////////////////////////
//
//
//   RAD File Reader
//
///////////////////////////////////////
   private static String nonZeroString(long i){
	   // Zero becomes empty, so it drops out of the concatenation in readLicenseRecord.
	   String value="";
	   if (i!=0){
		   value=String.valueOf(i);
	   }
	   return value;
  }
  private static long codeSum(String in ){
	    long count=0;
	    int len=in.length();
	    for (int i=0;i<len;i++){
                  // Sums char codes; "AB" gives 65+66=131.
                  count=count+in.charAt(i);
            }
            return count;
   }
 
  private String[] readLicenseRecord(int version){
	String name="";
	String acct="";
	String tel="";
	String country="";
	String mail="";
        String fileName="";
        fileName=keyFilePrefix+version;
        FileRead file=new FileRead(keyFilePath,fileName);
	    String values[]=null;
	    values=file.readLines();
	    if (values!=null){
	  	    long v3=Long.valueOf(values[2]);
	  	    long v6=Long.valueOf(values[3]);
	  	    long v4=Long.valueOf(values[4]);
	  	    long v1=Long.valueOf(values[5]);
	  	    long v5=Long.valueOf(values[6]);
	  	    long v2=Long.valueOf(values[7]);

		    // Integer division truncates each result.
		    v3=(v3+addendFirst)/divisorFirst;
		    v6=(v6+this.addendSecond)/divisorSecond;
		    v4=(v4+this.addendThird)/divisorThird;
		    v1=(v1+this.addendFourth)/divisorFourth;
		    v5=(v5+this.addendFifth)/divisorFifth;
		    v2=(v2+this.addendFifth)/divisorSixth;

                    // If every part is zero, val is "" and Long.valueOf below throws.
                    String val=nonZeroString(v6)+nonZeroString(v3)+nonZeroString(v5)+nonZeroString(v1)+nonZeroString(v4);
             	    long l1=codeSum(values[0]);
             	    long l2=codeSum(values[1]);
                    // For name "AB" (131), account "A" (65) and offset 28, l3 is 94, which is
                    // added to val.
                    long l3=l1-l2+this.offset;
                    String v=String.valueOf(Long.valueOf(val).longValue()+l3);
                    name=values[0];
                    acct=values[1];
                    values=new String[4];
                    values[0]=name;
                    values[1]=acct;
                    values[2]=v;
                    // findKnownUser compares this fourth field with the offset.
                    values[3]=String.valueOf(v2-1);
		 }
            return values;
  }

 static public void main(String args[]){
    Rad labo=new Rad();

    String values[]=labo.readLicenseRecord(28);
    for (int i=0;i<values.length;i++){
    	System.out.println(values[i]);
  	}  


  }

// end class
};
