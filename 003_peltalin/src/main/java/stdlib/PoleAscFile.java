/*
 * Reads the text lines of an *.asc pole figure file and fills this object with the scan geometry
 * (alpha and beta start, stop and step), the method, background, slit and sample values, and a
 * grid of intensities with one row per alpha step. parseLines makes two passes. The first pass
 * finds the method, alpha step and 2theta, and inserts a default 2theta line when there is none.
 * The second pass handles each keyed line, allocates the grid at the first *COUNT line and reads
 * the comma-separated data after each *COUNT. Many key lines carry a flag before their last comma:
 * with refraction set only flag 1 lines are used, otherwise only flag 0 lines. setAngleMargin must
 * come before parseLines to affect the transmission stop limit.
 */
package stdlib;

import java.util.StringTokenizer;

public class PoleAscFile{
  public final double getBSpeedValue(){
    return bSpeed;
  }
  public final double getThickness(){
    return thickness;
  }
  /**
   * Stays null until a *SLIT_SPEC line is parsed; the returned array is the field itself, not a
   * copy.
   */
  public final String[] getSlitSpecs(){
    return slitSpecs;
  }
  private Home home = new Home();
  private boolean loaded = false;
  private boolean modified = false;
  private double intensities[][] = null;
  /**
   * Number of columns per row, taken from the count on the first *COUNT line.
   */
  private int noPolytropicAngles;
  private int noOrientations;
  private double[][] backgroundLevels = null;
  private double[][] deviations = null;
  private String[] lines = null;
  private int lineCount = 0;
  private String methodName = "Schulz reflection method";
  private boolean refraction = true;
  private double  twoThetaAngle;
  private double aStartAngle;
  private double aStopAngle;
  private double aStepAngle;
  private double bStartAngle;
  private double bStopAngle;
  private double bStepAngle;
  /**
   * Defaults to 1 when the file has no *SPEED line.
   */
  private double bSpeed = 1.;
  private String[] slitSpecs = null;
  private boolean slitCapture = true;
  /**
   * Starts as the size of the slitSpecs array, then is reset to 0 and reused as its fill count.
   */
  private int slitSpecCount = 4;
  private double rsSlit = 10.;
  private double lowBack;
  private double highBack;
  private double lowSlit = 10.;
  private double lowSpeed = 1.;
  private double highSpeed = 1.;
  private double mu;
  private double thickness;
  private boolean inFeet;

  public PoleAscFile(){
    Home.readHomeDirectory();
  }

  public final boolean getInFeet(){
    return inFeet;
  }
  public final boolean getRefraction(){
    return refraction;
  }

  public final String getMethodName(){
    return methodName;
  }
  public final double getRsSlit(){
    return rsSlit;
  }
  public final double getLowBack(){
    return lowBack;
  }
  public final double getHighBack(){
    return highBack;
  }
  public final double getHighSpeed(){
    return highSpeed;
  }
  public final double getLowSlit(){
    return lowSlit;
  }
  public final double getLowSlitValue(){
    return lowSlit;
  }
  public final double getMu(){
    return mu;
  }

  public final double getTwoThetaAngle(){
    return twoThetaAngle;
  }
  public final double getAStartAngle(){
    return aStartAngle;
  }
  public final double getAStopAngle(){
    return aStopAngle;
  }
  public final double getAStepAngle(){
    return aStepAngle;
  }
  public final double getBStartAngle(){
    return bStartAngle;
  }
  public final double getBStopAngle(){
    return bStopAngle;
  }
  public final double getBStepAngle(){
    return bStepAngle;
  }
  public final double getBSpeed(){
    return bSpeed;
  }
  /**
   * Holds empty strings until an *INDEX line has been parsed; each call returns a new array.
   */
  public final String[] getTriplet(){
    String[] triplet = new String[3];
    triplet[0] = tripletFirst;
    triplet[1] = tripletSecond;
    triplet[2] = tripletThird;
    return triplet;
  }
  /**
   * Null until parseLines meets a *COUNT line; rows follow alpha steps, columns follow the data
   * values of one row.
   */
  public final double[][] getIntensities(){
    return intensities;
  }
  public final double[][] getBackgroundLevels(){
    return backgroundLevels;
  }
  /** Parse the lines of an *.asc pole figure file
   **/
  public final void parseLines(String[] lines){
    double dl;
    String s;
    boolean thereAreTwoParts2Theta = false;
    // The copy lets the default 2theta line below overwrite an entry without changing the caller's
    // array.
    this.lines = new String[lines.length];
    for(int i = 0; i < this.lines.length; i++){
      this.lines[i] = lines[i];
    }
    lineCount = this.lines.length;
    //first look for 2theta
    for(int i = 0; i < this.lines.length; i++){
      s = this.lines[i];
      if(s.startsWith(methodKey)){
        parseMethod(s);
      }
      if(s.startsWith(this.aStepKey)){
        parseAStep(s);
      }
      if(s.startsWith(this.twoThetaKey)){
        if(refraction){
          if(parseFlag(s) == 1){
            dl = parseDoubleAfterComma(s);
          }
          else dl = 0.;
        }
        else{
          if(parseFlag(s) == 0){
            dl = parseDoubleAfterComma(s);
          }
          else dl = 0.;
        }
        // A value of 0 or below keeps the earlier angle, yet the line still counts as present.
        if(dl > 0.) this.twoThetaAngle = dl;
        thereAreTwoParts2Theta = true;
      }
    } //end of for loop for 2theta
    // With no 2theta line, the line just before the first "*BEGIN" is replaced by a flag 1 line
    // with angle 0.
    if(!thereAreTwoParts2Theta){ //no 2theta line
      for(int i = 0; i < this.lines.length; i++){
        s = this.lines[i];
        if(s.startsWith("*BEGIN")){
          this.lines[i - 1] = "*PF_2THANGLE\t=  1, 0.000000";
          break;
        }
      }
    }
    //now get the intensities and the rest
    int dataIndex = 0;
    boolean readingLines = false;
    double b0 = 0.;
    double b1 = 0.;
    // rowsExpected stays 0 until the first data block is read, and the loop ends once that many
    // rows are stored.
    for(int i = 0; i < lineCount && (rowsExpected == 0 || rowsRead < rowsExpected); i++){
      s = this.lines[i];
      if(s.startsWith(formatKey)){
        parseIntValue(s);
      }
      if(s.startsWith(this.endKey)){
        readingLines = false;
      }
      // The *LOW and *HIGH values are held until the next *COUNT line stores them for the current
      // row.
      if(s.startsWith(this.lowKey)){
        b0 = parseDoubleValue(s);
      }
      if(s.startsWith(this.highKey)){
        b1 = parseDoubleValue(s);
      }
      // readingLines is set by a *COUNT line, so reading starts on the line after it and runs over
      // as many following lines as one row needs.
      if(readingLines){
        int k = i;
        {
          String txt = "";
          StringTokenizer st;
          readingLines = true;
          dataIndex = 0;
          // Example: alpha from 0 to 75 in steps of 5 gives 15 + 1.05 = 16.05, so 16 rows; the
          // extra 0.05 keeps a quotient like 14.9999 from losing a row.
          rowsExpected = (int)((aStopAngle - aStartAngle) / aStepAngle + 1.050);
          while(true){
            st = new StringTokenizer(this.lines[k],",");
            while(st.hasMoreTokens()){
              txt = st.nextToken();
              // A block ends on a "*END" token, a token starting with "*PF_AANGLE", or when all
              // expected rows are in.
              if(txt.equals("*END") || txt.startsWith("*PF_AANGLE") || rowsRead >= rowsExpected){ //this is the end of block
                readingLines = false;
              }
              if(readingLines){
                intensities[rowsRead][dataIndex++] = Double.valueOf(txt).doubleValue();
                // Once a row is full the rest of the line is skipped; the next line must end the
                // block, or its values would index past the row.
                if(dataIndex == noPolytropicAngles){
                  break;
                }
              }
            } //while there are tokens on the line
            k++;
            if(!readingLines){
              break;
            }
          } // while there are lines to read
          // The outer loop then goes on after the line that ended the block, and rowsRead moves to
          // the next row.
          i = k - 1;
          rowsRead++;
        }
      }
      if(s.startsWith(this.thicknessKey)){
        thickness = parseDoubleValue(s);
      }
      if(s.startsWith(this.muKey)){
        mu = parseDoubleValue(s);
      }
      if(s.startsWith(this.waveLengthKey)){
        dl = parseDoubleValue(s);
      }
      // Up to four slit lines are kept verbatim, and after the fourth none are stored; rsSlit is
      // updated from every slit line that has a "= 2," flag.
      if(s.startsWith(this.slitSpecKey)){
        if(slitSpecs == null){
          slitSpecs = new String[slitSpecCount];
          slitSpecCount = 0;
        }
        if(slitSpecCount < 4){
          if(slitCapture) slitSpecs[slitSpecCount++] = s;
        }
        if(slitSpecCount == 4) slitCapture = false;
        dl = parseRsSlit(s);
      }
      if(s.startsWith(this.methodKey)){
        parseMethod(s);
      }
      if(s.startsWith(this.lowBackKey)){
        dl = parseDoubleAfterComma(s);
        lowBack = dl;
      }
      if(s.startsWith(this.highBackKey)){
        dl = parseDoubleAfterComma(s);
        highBack = dl;
      }
      if(s.startsWith(this.lowSlitKey)){
        dl = parseDoubleAfterComma(s);
        lowSlit = dl;
      }
      if(s.startsWith(this.lowSpeedKey)){
        dl = parseDoubleAfterComma(s);
        lowSpeed = dl;
      }
      if(s.startsWith(this.highSpeedKey)){
        dl = parseDoubleAfterComma(s);
        highSpeed = dl;
      }
      if(s.startsWith(this.highSlitKey)){
        dl = parseDoubleAfterComma(s);
      }
      // In transmission a negative start becomes 0 and its size is kept in aStartOffset: start -10
      // and stop 60 give start 0 and stop 70, so the start line must come before the stop line.
      if(s.startsWith(this.aStartKey)){
        if(refraction){
          if(parseFlag(s) == 1){
            dl = parseDoubleAfterComma(s);
            aStartAngle = dl;
          }
        }
        else{
          if(parseFlag(s) == 0){
            dl = parseDoubleAfterComma(s);
            aStartAngle = dl;
            if(aStartAngle < 0.){
              this.aStartOffset = -aStartAngle;
              aStartAngle = 0.;
            }
          }
        }
      }
      if(s.startsWith(this.aStopKey)){
        if(refraction){
          if(parseFlag(s) == 1){
            dl = parseDoubleAfterComma(s);
            aStopAngle = dl;
          }
        }
        else{ //transmission
          if(parseFlag(s) == 0){
            dl = parseDoubleAfterComma(s);
            aStopAngle = dl;
            aStopAngle += this.aStartOffset;
            // Example: 2theta 40 and margin 30 give a limit of 40; with step 3 a larger stop
            // becomes (int)(13.33) * 3 = 39.
            double maxAngle = (90. - twoThetaAngle / 2) - this.angleMargin;
            if(aStopAngle > maxAngle){
              aStopAngle = ((int)(maxAngle / aStepAngle)) * aStepAngle;
            }
          }
        }
      }
      if(s.startsWith(this.aStepKey)){
        parseAStep(s);
      }
      if(s.startsWith(this.bStartKey)){
        dl = parseDoubleValue(s);
        bStartAngle = dl;
      }
      if(s.startsWith(this.bStopKey)){
        dl = parseDoubleValue(s);
        bStopAngle = dl;
      }
      if(s.startsWith(this.bStepKey)){
        dl = parseDoubleValue(s);
        bStepAngle = dl;
      }
      if(s.startsWith(this.indexKey)){
        parseTriplet(s);
      }
      // "*SPEED_DIM" also starts with "*SPEED", so it is excluded here; the same applies to
      // "*COUNTER" below.
      if(s.startsWith(this.bSpeedKey) && !s.startsWith(this.speedDimKey)){
        dl = parseDoubleValue(s);
        bSpeed = dl;
      }
      // The grid is sized at the first *COUNT line from the alpha range read so far, so the alpha
      // lines must come before it.
      if(s.startsWith(this.countKey) && !s.startsWith(this.counterKey)){
        int k = parseIntValue(s);
        if(intensities == null){
          allocateGrid(k);
        }
        backgroundLevels[rowsRead][0] = b0;
        backgroundLevels[rowsRead][1] = b1;
        readingLines = true;
      }
      if(s.startsWith(this.measModeKey)){
        // Set only when the line ends with "FT".
        inFeet = s.endsWith("FT")? true : false;
      }
    } // while in the lines loop
    // Example: 73 columns with a beta step of 5 give 72 * 5 = 360, so the first and last columns
    // are the same position and both get their mean; the test is an exact equality.
    int nn = intensities[0].length - 1;
    // a full circle: first and last columns are the same position
    if(nn * bStepAngle == 360.){
      for(int i = 0; i < intensities.length; i++){
        dl = (intensities[i][0] + intensities[i][intensities[0].length - 1]) / 2.;
        intensities[i][0] = dl;
        intensities[i][intensities[0].length - 1] = dl;
      }
    }
  }
  /**
   * Rows come from the alpha range; the added 0.01 absorbs rounding, so 0 to 75 in steps of 5
   * gives 15 + 1 = 16 rows.
   */
  private void allocateGrid(int n){
    noOrientations = (int)((aStopAngle - aStartAngle) / aStepAngle + 0.01) + 1;
    noPolytropicAngles = n;
    intensities = new double[noOrientations][noPolytropicAngles];
    backgroundLevels = new double[noOrientations][2];
    deviations = new double[noOrientations][2];
    for(int i = 0; i < noOrientations; i++){
      for(int j = 0; j < noPolytropicAngles; j++){
	intensities[i][j] = 0.;
      }
      backgroundLevels[i][0] = 0.;
      backgroundLevels[i][1] = 0.;
      deviations[i][0] = 0.;
      deviations[i][1] = 0.;
    }
  }
  public final void setAngleMargin(double value){
    this.angleMargin = value;
  }
  /**
   * Shift applied in transmission when the start angle is negative; it is added to the stop angle.
   */
  private double aStartOffset = 0.;
  /**
   * Uses the same flag rule as the other alpha values: flag 1 with refraction, flag 0 without.
   */
  private void parseAStep(String s){
    if(refraction){
      if(parseFlag(s) == 1){
	aStepAngle = parseDoubleAfterComma(s);
      }
    }
    else{
      if(parseFlag(s) == 0){
	aStepAngle = parseDoubleAfterComma(s);
      }
    }
  }
  /**
   * Subtracted from the transmission stop limit; 30 unless setAngleMargin is called.
   */
  private double angleMargin = 30.;
  /**
   * Only lines with a "= 2," flag found past index 5 are read; otherwise rsSlit is unchanged and
   * 10 is returned. Collection starts after the first comma and stops at 'm', so "= 2, 0.5mm"
   * gives 0.5; a negative result becomes 10.
   */
  private double parseRsSlit(String s){
    String ss;
    char p;
    boolean beginToCollect = false;
    int k = s.lastIndexOf("=  2,");
    if(k < 0){
      k = s.lastIndexOf("= 2,");
    }
    double dl = 10.;
    ss = "";
    if(k > 5){
      for(int i = k + 1; i < s.length(); i++){
	p = s.charAt(i);
	if(p == ','){
	  beginToCollect = true;
	}
	if(p == 'm') break;
	if(isNumericChar(p) && beginToCollect == true) ss = ss + p;
      } // end of tokens scan
      dl = Double.valueOf(ss).doubleValue();
      if(dl < 0.) dl = 10.;
      rsSlit = dl;
    }
    return dl;
  }
  private String tripletFirst = "";
  private String tripletSecond = "";
  private String tripletThird = "";
  /**
   * Set by a flag 0 "Unknown" method line and never reset, so it carries over from the first pass
   * into the second.
   */
  private boolean unknownSeen = false;
  /**
   * Scanning from the last '=', each part gathers any '-' signs and then exactly one digit, so "=
   * 1 -1 0" gives "1", "-1" and "0"; a two-digit index would be split across parts.
   */
  private void parseTriplet(String s){
    char p;
    int k;
    int i;
    k = s.lastIndexOf("=");
    boolean firstDone = false;
    boolean secondDone = false;
    boolean thirdDone;
    thirdDone = false;
    tripletFirst = "";
    tripletSecond = "";
    tripletThird = "";
    i = k;
    while(i < s.length()){
      boolean scanPart = true;
      p = s.charAt(i);
      if(firstDone == false){
	if(p == '-') tripletFirst = tripletFirst + p;
	if(p >= '0' && p <= '9'){
	  tripletFirst = tripletFirst + p;
	  scanPart = false;
	  firstDone = true;
	}
      }
      if(scanPart && firstDone && secondDone == false){
	if(p == '-') tripletSecond = tripletSecond + p;
	if(p >= '0' && p <= '9'){
	  tripletSecond = tripletSecond + p;
	  scanPart = false;
	  secondDone = true;
	}
      }
      if(scanPart && firstDone && secondDone && thirdDone == false){
	if(p == '-') tripletThird = tripletThird + p;
	if(p >= '0' && p <= '9'){
	  tripletThird = tripletThird + p;
	  scanPart = false;
	  thirdDone = true;
	}
      }
      i++;
    }
  }
  /**
   * A flag 1 "Unknown" line means transmission, unless a flag 0 "Unknown" line was seen earlier,
   * which gives Decker reflection; a line ending in a full method name sets that method directly.
   */
  private void parseMethod(String s){
    String ss = s;
    if(s.endsWith("Unknown")){
      if(parseFlag(ss) == 0) unknownSeen = true;
      if(parseFlag(ss) == 1){
	refraction = false;
	if(unknownSeen){
	  refraction = true;
	  methodName = "Decker reflection method";
	}
      }
    }
    if(ss.endsWith("Decker transmission method")){
      methodName = "Decker transmission method";
      refraction = false;
    }
    if(ss.endsWith("Schulz transmission method")) {
      methodName = "Schulz transmission method";
      refraction = false;
    }
    if(ss.endsWith("Schulz reflection method")) {
      methodName = "Schulz reflection method";
      refraction = true;
    }
  }
  /**
   * Every numeric-looking character after the last '=' is joined, even across gaps, so "= 1 2"
   * gives 12; no such character makes Integer.valueOf throw NumberFormatException.
   */
  private int parseIntValue(String s){
    String ss;
    char p;
    int k = s.lastIndexOf("=");
    ss = "";
    for(int i = k + 1; i < s.length(); i++){
      p = s.charAt(i);
      if(isNumericChar(p)) ss = ss + p;
    } // end of tokens scan
    return Integer.valueOf(ss).intValue();
  }
  private double parseDoubleValue(String s){
    double dl;
    String ss;
    char p;
    int k = s.lastIndexOf("=");
    ss = "";
    for(int i = k + 1; i < s.length(); i++){
      p = s.charAt(i);
      if(isNumericChar(p)) ss = ss + p;
    } // end of tokens scan
    dl = Double.valueOf(ss).doubleValue();
    return dl;
  }
  /**
   * Same as parseDoubleValue, but the value is read after the last comma, which skips the flag
   * that comes before it.
   */
  private double parseDoubleAfterComma(String s){
    double dl;
    String ss;
    char p;
    int k = s.lastIndexOf(",");
    ss = "";
    for(int i = k + 1; i < s.length(); i++){
      p = s.charAt(i);
      if(isNumericChar(p)) ss = ss + p;
    } // end of tokens scan
    dl = Double.valueOf(ss).doubleValue();
    return dl;
  }
  /**
   * Reads the numeric characters between the last '=' and the last comma, so "=  1, 0.000000"
   * gives 1.
   */
  private int parseFlag(String s){
    String ss;
    char p;
    int k = s.lastIndexOf("=");
    int k1 = s.lastIndexOf(",");
    ss = "";
    for(int i = k; i < k1; i++){
      p = s.charAt(i);
      if(isNumericChar(p)){
	if(s.charAt(i) == ',') break;
	ss = ss + p;
      }
    } // end of tokens scan
    return Integer.valueOf(ss).intValue();
  }
  /**
   * Digits, sign, decimal point and exponent letters all count, so words holding 'e' or 'E' after
   * a marker add to the number.
   */
  private static boolean isNumericChar(char c){
    boolean b = false;
    if((c >= '0' && c <= '9') || c == '-' || c == '.' || c == 'E' || c == 'e') b = true;
    return b;
  }
  private String formatKey = "*FORMAT";
  private String methodKey = "*PF_METHOD";
  private String aStartKey = "*PF_ASTART";
  private String aAngleKey = "*PF_AANGLE";
  private String aStopKey  = "*PF_ASTOP";
  private String aStepKey  = "*PF_ASTEP";
  private String lowBackKey  = "*PF_LOWBACK";
  private String lowSlitKey  = "*PF_LOWSLIT";
  private String lowSpeedKey  = "*PF_LOWSPEED";
  private String highBackKey = "*PF_HIGHBACK";
  private String highSlitKey  = "*PF_HIGHSLIT";
  private String highSpeedKey  = "*PF_HIGHSPEED";
  private String twoThetaKey = "*PF_2THANGLE";
  private String bStartKey = "*START";
  private String bStopKey = "*STOP";
  private String bStepKey = "*STEP";
  private String bSpeedKey = "*SPEED";
  private String speedDimKey = "*SPEED_DIM";
  private String thicknessKey = "*THICKNESS";
  private String muKey = "*MU";
  private String slitSpecKey = "*SLIT_SPEC";
  private String lowKey = "*LOW";
  private String highKey = "*HIGH";
  private String indexKey = "*INDEX";
  private String countKey = "*COUNT";
  private String counterKey = "*COUNTER";
  private String endKey = "*END";
  private String measModeKey = "*MEAS_MODE";
  private String waveLengthKey = "*WAVE_LENGTH1";
  private int rowsRead = 0;
  private int rowsExpected = 0;

  /**
   * Parses one file under the home directory with a margin of 30 and prints the parsed fields; the
   * last print needs at least 8 rows and 46 columns.
   */
  public static void main(String[] args){
    new Home();
    String path2 = Home.readHomeDirectory()+"\\CTR\\DATA\\ODFPoleFigure\\111-OSC.ASC";
    FileDataAllRead myReader = new FileDataAllRead(path2);
    String[] lines = myReader.readAllLines();
    System.out.println("main() "+lines.length);
    PoleAscFile probOldFile = new PoleAscFile();
    probOldFile.setAngleMargin(30.);
    probOldFile.parseLines(lines);
    System.out.println("Refraction? = "+probOldFile.refraction);
    System.out.println("MethodString= "+probOldFile.methodName);
    System.out.println("Astart-angle= "+probOldFile.aStartAngle);
    System.out.println("Astop-angle= "+probOldFile.aStopAngle);
    System.out.println("Astep-angle= "+probOldFile.aStepAngle);
    System.out.println("Bstart-angle= "+probOldFile.bStartAngle);
    System.out.println("Bstop-angle= "+probOldFile.bStopAngle);
    System.out.println("Bstep-angle= "+probOldFile.bStepAngle);
    System.out.println("Bspeed= "+probOldFile.bSpeed);
    System.out.println("2Theta angle ="+probOldFile.twoThetaAngle);
    System.out.println("RSSlit ="+probOldFile.rsSlit);
    System.out.println("MU="+probOldFile.mu);
    System.out.println("Thickness="+probOldFile.thickness);
    System.out.println("BG="+probOldFile.backgroundLevels[0][0]);
    System.out.println(probOldFile.intensities[7][45]);
  }
}
