package stdlib;

public class HKLget
{
   private boolean enabled = false;
   public final String stripCommas(String filePath)
   {
      String result = "";
      String str = extractCodes( filePath );
      for( int i=0;i< str.length();i++)
      {
         if( str.charAt(i) != ',' )
            result = result +str.charAt(i);
      }
      return result;
   }
   public final String extractCodes( String filePath )
   {
      String result = "";
      int index = 0;
      int indexEND = 0;
      int numbers = 0;
      boolean first = true;
      boolean last = false;
      char chara = '\u0000';
      
      index = Math.max(filePath.lastIndexOf("\\"), filePath.lastIndexOf("/"));
           
      if( ( indexEND = filePath.lastIndexOf(".") ) < 0 )
         indexEND = filePath.length();
      String str ="";
      int end = 0;
      int totalLength = 0;
      int totalNum = 0;
      for( int i = index + 1;i < indexEND;i++ )
      {
         chara=filePath.charAt(i);
         totalLength++;
         if( ( chara == '0' )||( chara == '1' )||( chara == '2' )||( chara == '3' )||( chara == '4' )||( chara == '5' )||( chara == '6' )||( chara == '7' )||( chara == '8' )||( chara == '9' )||( chara == '-' ) )
         {
            str = str + chara;
            end = 0;
            totalNum++;
         }

         if( totalLength != totalNum )
            break;
      }

      int total = 0;
      int length;
      if( ( length = str.length() ) == 0)
         return "0,0,0";
      else if( str.charAt( length-1 ) == '-' )
         length --;

      if( length < 3 )
      {
         if( length == 0 )
            str = "000";
         if( length == 1 )
            str = "00"+str;
         if( length == 2 )
            str = "0"+str;
         length = 3;
      }


      for( int i=0;i< length ;i++ )
      {
         if( ( chara = str.charAt(i) ) != '-' )
            total++;
      }
      for( int i=0;i< length ;i++ )
      {
         boolean write = true;

         if( ( chara = str.charAt(i) ) == '-' )
         {
            if( ( ( first == true ) || ( last == true ) ) )
            {
               result = result + chara;
               write = false;
               last = false;
            }
         }
         if( write == true )
         {
            result = result + chara;
            if( i != ( length-1 ) )
            {
               if( numbers == total-1 )
                  break;
               result = result + ',';
               numbers++;
            }
            last = true;
         }

         first = false;
      }
      return result;
   }



   //テストメイン
   public static void main( String str[] )
   {
      // ホームディレクトリのパスを取得します。
      String filePath = Home.readHomeDirectory();
      HKLget lget = new HKLget();
      System.out.println(lget.stripCommas(filePath+"\\111-as123.asc"));
      System.out.println(lget.extractCodes("111T_chB_2.TXT"));
   }


}
