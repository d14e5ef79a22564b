package stdlib;

public class Marume
{
   public static double roundTo(double dData, int digit)
   {
      /**
       * @param dData		処理対象の値
       * @param digit		指定桁
       * @return			４捨５入の結果
       */
      String str = String.valueOf(dData);
      if( Math.abs(dData) < 0.00001 )
         dData = 0;

      // Exponent-form values return unrounded; tiny ones like 1.0E-6 return 0, because the text is
      // taken before the zeroing.
      if( (str.lastIndexOf("E")> 0) || (str.lastIndexOf("e")> 0) )
      {
         return dData;
      }

      double d = 0;
      double dSc = Math.pow(10, digit);
      // The long cast truncates toward zero: 1.236 at digit 2 gives (long)124.1 / 100 = 1.24. (An
      // int cast overflowed from 21.47 on at 8 places.)
      d = (long)((dData * dSc) + 0.5) / dSc;


      if( dData < 0 )
      {
         d = (long)((dData * dSc) - 0.5) / dSc;
      }

      return d;
   }

   /**
    * 設定された値をこえない
    * 指定桁に関わらず小数点以下4桁で切り捨てる
    */
   public static double truncate( double dVal, int i )
   {
      double d = 0;
      String dStr;
      dStr = String.valueOf( dVal );
      if( ( dStr.lastIndexOf( "E" ) > 0 ) || ( dStr.lastIndexOf( "e" ) > 0 ) )
      {
         return dVal;
      }

      int point = 0;
      dStr = String.valueOf( dVal );
      point = dStr.lastIndexOf(".");
      int sLength = dStr.length();
      String result = "";
      // Keeps four decimals whatever i is: 3.14159 gives 3.1415.
      for (int index = 0; index <= point + 4; index++)
      {
         if (index < sLength)
            result = result + dStr.charAt(index);
      }
      d = Double.valueOf(result);
      return d;
   }

  public static void main(String[] args)
   {
      //テスト記述
      System.out.println(Marume.roundTo(1.234567891234E08,4) );
   }
}
