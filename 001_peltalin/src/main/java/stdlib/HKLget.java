/*
 * Turns the leading digits and minus signs of a file name into comma-separated single-digit
 * values. extractNumbers does the parsing, and removeCommas runs it and then strips the commas.
 */
package stdlib;

public class HKLget {

	public HKLget() {}
	
	public String removeCommas(String str) {
		
		String str2="";
		// For a path ending "\\111-as123.asc" the values are "1,1,1", so the result is "111".
		String str3 = extractNumbers(str);
		
		for(int i=0; i<str3.length(); i++) {
			if(str3.charAt(i)!=',') {
				str2+=str3.charAt(i);
			}
		}	
		return str2;
	}
	
	//filePathのファイル名の先頭から連続する数字と-を読み取り、カンマ区切りで返す。
	//数字が無ければ"0,0,0"を返す。２桁以下の場合、頭に0を補って３桁とする。
	//先頭または数字の直後の-は負数の符号とみなす。末尾の-は無視する。
	public String extractNumbers(String filePath) {

		String hklnums="";
		String tempst="";
		
		char ch;

		int   i, ii;
		boolean flag=false;
		boolean afterDigit=false;

		//lastIndexOfは最後にあった文字の場所を返す、見つからなければ-1を返す
		ii = filePath.lastIndexOf("\\");
		// Only the part after the last backslash and before the last dot is scanned; with no
		// backslash, lastIndexOf gives -1 and the scan starts at index 0.
		i = filePath.lastIndexOf(".");

		if(i<0) i=filePath.length();

		int counter=0;
		int counter2=0;

		for(int j=ii+1; j<i; j++) {
			counter2++;
			
			ch=filePath.charAt(j);

			if(ch=='0'||ch=='1'||ch=='2'||ch=='3'||ch=='4'||ch=='5'||ch=='6'||ch=='7'||ch=='8'||ch=='9'||ch=='-') {
				tempst+=ch;
			    counter++;
			}
			
			//数字と-以外の文字が現れたら終了
			if(counter2!=counter) break;
		}

		int length = tempst.length();
		int numberLength;
		int baseExp = 0;
		int digitNum = 0;

		if(length==0) return "0,0,0";

		//最後が-ならば無視。正負の後ろに-はないので最後の-は無視する
		if(tempst.charAt(length-1)=='-') length--;
		if(length==0) return "0,0,0";

		if(length<3) {
			// "12" becomes "012", which gives "0,1,2".
			if(length==1) tempst="00"+tempst;
			if(length==2) tempst="0"+tempst;

			numberLength=3;
		}
		else {
			numberLength = length;
		}

		for(int i3=0; i3<numberLength; i3++) {
			if(tempst.charAt(i3)!='-') digitNum++;
		} 

		// Each digit becomes its own value and a sign attaches to the digit after it: "1-10" gives
		// "1,-1,0".
		for(i=0; i<numberLength; i++) {

			flag =true;

			ch=tempst.charAt(i);

			//先頭または数字の直後の-のみ、負数の符号とみなす。
			if(ch=='-') {
				if((i == 0) || afterDigit) {
				    hklnums += ch;
				    flag=false;
				    afterDigit=false;
				}
			}

			if(flag==true) {
				hklnums+=ch;
				if(i!=numberLength-1) {
					if(baseExp == digitNum-1) break;
					hklnums+=',';
					baseExp++;
				}
				afterDigit=true;
			}
		}
		return hklnums;
	}


	//メインメソッド (テスト用)
	public static void main(String[] args) {
	
		String home = Home.getHome();
	
		HKLget hg = new HKLget();
		
		String str1 = home+"\\111-as123.asc";
		System.out.println(hg.removeCommas(str1));
		
		str1 = "111T_chB_2.TXT";
		System.out.println(hg.extractNumbers(str1));
		
		
	}

}
